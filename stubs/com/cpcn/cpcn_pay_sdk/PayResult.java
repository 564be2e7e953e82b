// Stand-in for the CPCN payment SDK (com.cpcn.cpcn_pay_sdk): the outcome of an Alipay payment
// made through CPCN, in Alipay's terms (resultStatus "9000" paid, "6001" cancelled).
package com.cpcn.cpcn_pay_sdk;

public class PayResult {

    private final String resultStatus;
    private final String memo;

    public PayResult(String resultStatus, String memo) {
        this.resultStatus = resultStatus;
        this.memo = memo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
