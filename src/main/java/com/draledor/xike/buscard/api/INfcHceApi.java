package com.draledor.xike.buscard.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider for NFC and HCE card operations; results for balance and signing arrive
 * through OnRemainMoneyCallback.
 */
public interface INfcHceApi extends IProvider {
    /**
     * 判断卡片是否开通
     * @param cardNo 卡片排重号
     * @param isNFC 是否nfc
     * @return true表示卡片开通
     */
    boolean isCardOpen(String cardNo, boolean isNFC);
    /**
     * An overload without isNFC; which mode it uses is decided by the implementation.
     */
    boolean isCardOpen(String cardNo);
    /**
     * 查询银行卡余额
     * @param callback 回调
     */
    void getRemainMoney(OnRemainMoneyCallback callback);
    /**
     * 判断当前卡片是否签约
     * @param callback
     * @param bankCardNo  银行卡号
     * @param isNFC 是否NFC
     */
    void checkCCBSign(OnRemainMoneyCallback callback, String bankCardNo, boolean isNFC);

    /**
     * The balance arrives as a String, so parse it before doing any arithmetic.
     */
    interface OnRemainMoneyCallback {
        void onSuccess(String money);
        void onFail(String msg);
    }
    /**
     * 初始化数据库
     */ void initDb();
    /**
     * 更新占时数据库中的数据
     */
    void updateDb(String concentType);

    /**
     * object is untyped, so any value compiles; the implementation decides what it accepts.
     */
    void isThereMoneyNoPayInCard(Context context, Object object, String concentType);
    /**
     * NFC圈存跳转
     */
    void jumpToMetroPayCode();
    /***
     * 行业码NFC提醒付款
     */
    void remindUserPay(Context context, String concentType, String s);

    /**
     * This takes the same five arguments as encodeData; keep the two signatures in step.
     */
    String decodeData(int operType, String xzDataStr, String workKey, String fixKey, String orderNo);
    String encodeData(int operType, String xzDataStr, String workKey, String fixKey, String orderNo);

    void logoutAction(Context context, boolean certifyType);
    /**
     * Get the CertifiedMsg
     */
    String getCertifiedMsg();

    boolean getCloudState();
    /**
     * 判断当前的cardNo 是不是行业码
     */
    void checkCloudCard(Context context);
    /**
     * 获取云闪付行业码数据;
     */
    void getCloudCardInfo(Context context);
    /**
     * 云闪付匹配-----#获取匹配的行业码
     */
    String getCloudCardCode();

    /**
     * 卡片挂失
     */
    void reportLossOfCard(String cardNo);

    /**
     * 同步cloudcard 最新一笔的待补传金额
     */
    void setCloudCardMoney();
}
