// Stand-in for the CPCN payment SDK (com.cpcn.cpcn_pay_sdk): told the outcome of an Alipay payment.
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {
    void onResult(PayResult result);
}
