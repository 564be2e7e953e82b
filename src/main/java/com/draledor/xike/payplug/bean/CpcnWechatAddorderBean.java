package com.draledor.xike.payplug.bean;

/**
 * Results of /pay-center/cpcnWechat/beginPayment with payType 微信. authCode is the JSON object of
 * WeChat pay parameters the CPCN SDK takes (serialised again with Gson before it is passed on).
 */
public class CpcnWechatAddorderBean {

    private Object authCode;

    public Object getAuthCode() {
        return authCode;
    }
}
