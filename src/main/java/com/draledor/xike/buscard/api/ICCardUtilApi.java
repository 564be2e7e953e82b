/*
 * Service contract for the bus-card module that mixes configuration, screen launching and card
 * queries, and is obtained through ARouter as an IProvider. Several calls come as setter and
 * getter pairs, such as the base URL, the open-HCE info and the register flag. Results reach the
 * caller either as return values or through RequestCallBack.
 */
package com.draledor.xike.buscard.api;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface ICCardUtilApi extends IProvider {
    /**
     * 当前使用的URL
     * @return
     */
    public String getBaseUrl();

    public void setBaseUrl(String url);

    public void checkKaiLiWxSign(RequestCallBack callBack);

    public void deleteDb();

    public void queryOPenCardCoupon(String cardNo ,String orderNo,boolean isFirst);

    public void startCBBWallet(Activity reqActivity);

    /**
     * Used by checkKaiLiWxSign and getActive; success receives an untyped Object that the caller
     * must cast.
     */
    interface RequestCallBack {
        public void success(Object object);
        public void fail(String msg);
    }

    public void startHCEActivity(Activity reqActivity,String concentType,boolean isRepayment);

    public String initRequestDatas(String url);

    public void setActiveDetail(Object activeListResult);

    /**
     * Raw List with no declared element type, so callers cast each item.
     */
    public List certificateList();

    /*查询卡片*/
    public List searCards(String mCardList, Object o);

    public void getCloudCardInfo();

    void setRegister(boolean buscardSDKfeedBack);
    /** 获取HCE核心参数*/
    String getOpenHceInfo();

    /*HCE失败保存记录参数*/
    public void setOpenHceInfo(String mOpenHce);

    /**维护订单信息*/
    void updateMsg(Object resultData);

    void updateCCBPaySuccess(String orderId);

    void wxSignContract(String realName, String identityCard, String mobilePhone, String requestCode);

    /**
     * The result goes to callBack rather than a return value, and requestType is a plain int code.
     */
    void getActive(String orderNo, int requestType, boolean isMustOpen,
                   String key, RequestCallBack callBack);

    public String HceManagerCardNo();

    public void setOrderId(String orderId);

    void setDefaultPayNFC(Activity reqActivity);

    boolean getRegister();

    String getAppId();

    String getCloudCardNo();

    String getCardNo(String cardType);

    /**
     * 返回行业码个数
     * @return
     */
    public int getCloudCardCount();
    }
