/*
 * Holds the route path strings for the pay module's screens, each under the /pay group. The class
 * has only public static final String constants and no behaviour.
 */
package com.draledor.xike.pay;

public class PayRouter {
    public static final String PRECHARGE_ACTIVITY = "/pay/PreChargeActivity";
    public static final String ZHPAYRESULTACTIVITY="/pay/ZhPayResultActivity";
    public static final String ZHPAYACTIVITY = "/pay/ZhPayActivity";
    public static final String PAY_SETTING_ACTIVITY = "/pay/PaySettingActivity";
    public static final String REFUND_ACTIVITY = "/pay/RefundActivity";
    public static final String ONLINE_AMOUNT_ACTIVITY = "/pay/OnlineAmountActivity";
    public static final String RE_CHANGE_SUCCESS_ACTVITY = "/pay/RechangeSuccessActvity";
}
