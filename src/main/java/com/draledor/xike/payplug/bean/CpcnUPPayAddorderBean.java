package com.draledor.xike.payplug.bean;

/**
 * Results of /pay-center/cpcnWechat/beginPayment with payType 银联. authCode is the UnionPay
 * transaction number (tn) handed to UPPayAssistEx.startPay.
 */
public class CpcnUPPayAddorderBean {

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
