package com.draledor.xike.payplug.bean;

/**
 * Results of /pay-center/cpcnWechat/beginPayment with payType 支付宝. authCode is the JSON object
 * the CPCN SDK takes (serialised again with Gson before it is passed on).
 */
public class CpcnAlipayAddorderBean {

    private Object authCode;

    public Object getAuthCode() {
        return authCode;
    }
}
