package com.draledor.xike.payplug.bean;

import java.util.Map;

/**
 * Result map returned by the Alipay SDK's payV2: resultStatus ("9000" paid, "6001" cancelled, other
 * codes failed) and result, the signed text to be verified.
 */
public class ALiPayResult {

    private String resultStatus;
    private String result;

    public ALiPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
