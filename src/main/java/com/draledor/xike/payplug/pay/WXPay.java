/*
 * Starts a WeChat payment for an order. After showing a progress dialog, it asks the backend
 * through addOrderWeixin to create the order with the order id, the coupon card id and a signature
 * from WeiXinUtils.serviceSign. On success, the response's app id and partner id are saved in
 * shared preferences, and a PayReq built from the same response is sent through the WeChat open
 * SDK. On failure the dialog is closed, and error codes 601 and 600 get their own handling.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.widget.Toast;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.ServiceWXResultBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.utils.WeiXinUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay extends PayType {
    /**
     * Replaced on every payment attempt and read later inside the success callback to build the
     * request.
     */
    private WeiXinUtils weiXinUtils;

    @Override
    public void placeOnOderOver(final Activity activity, final OderInfo oderInfo, final DiscountCouponBean.DatasBean datasBean) {
        ProgressDialogView.showProgressDialog(activity, "请稍等...");
        weiXinUtils = new WeiXinUtils();
        // datasBean is dereferenced here, so callers must pass a non-null coupon object.
        PayPlugRequestUtils.addOrderWeixin(oderInfo.getOderId(), datasBean.getCardId(),
                WeiXinUtils.serviceSign(oderInfo), new JsonResponseCallback<ServiceWXResultBean.ResultsBean>() {
                    @Override
                    public void onSuccess(ServiceWXResultBean.ResultsBean resultsBean) {
                        ProgressDialogView.hideProgress();
                        // Marks that a payment attempt has already been made for the repeated-pay
                        // logic.
                        RepeatedPayUtils.isFirstPay = false;
                        SharedPreferencesUtil.getInstance().putData(BaseConstant.WEIXIN_APPID, resultsBean.getAppid());
                        SharedPreferencesUtil.getInstance().putData(BaseConstant.PARTNER_ID, resultsBean.getPartnerid());
                        PayReq payReq = weiXinUtils.genPayReq(resultsBean);
                        // The API object is created for the app id carried in the PayReq, so the
                        // backend's app id decides which WeChat app receives the request.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, payReq.appId);
                        api.sendReq(payReq);
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable e) {
                        super.onFailure(error, e);
                        ProgressDialogView.hideProgress();
                        // Error 601 hands the same order to RepeatedPayUtils.RepeatedPay; 600
                        // shows a failure toast; any other code only closes the dialog after the
                        // base handling.
                        if (error.getErrorCode().equals("601")) {
                            error.showToast(false);
                            RepeatedPayUtils.RepeatedPay(activity, oderInfo);
                        } else if (error.getErrorCode().equals("600")) {
                            error.showToast(false);
                            Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
