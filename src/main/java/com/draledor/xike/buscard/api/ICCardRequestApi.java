/*
 * Declares cloud-card requests that return nothing and report their outcome through a
 * CloudCardCallback. Each method is generic in T, which the caller fixes when it builds the
 * callback.
 */
package com.draledor.xike.buscard.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICCardRequestApi extends IProvider {
    /**
     * 校验身份证号
     * @param name 姓名
     */
    public <T> void toVerifyId(String name, CloudCardCallback<T> callBack);

    /**
     * 退卡
     * @param <T>
     * @param cardNo
     * @param callBack
     */
    public <T> void getQuiteCardMsg(String cardNo, CloudCardCallback<T> callBack);
    /**
     * 提交退款申请
     */
    public <T> void submitRefundApply(String phoneNo, CloudCardCallback<T> callBack);
    /**
     * 退款申请保存
     */
    public <T> void refundApply(String orderId, CloudCardCallback<T> callBack);
    /**
     * 取消退款申请
     */
    public <T> void cancleRefundApply(String orderNo, CloudCardCallback<T> callBack);


    /**
     * Abstract class, so each caller subclasses it and implements both outcomes; onFail receives
     * the error code and message as strings.
     */
    abstract class CloudCardCallback<T> {

        public abstract void onSuccess(T data);
        public abstract void onFail(String errorCode, String errorMsg);
    }
}
