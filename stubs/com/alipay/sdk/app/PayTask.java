// Stand-in for the Alipay SDK (com.alipay.sdk.app): Alipay can't be reached from this build, so
// every payment ends as cancelled by the user (resultStatus "6001"); nothing is ever paid. Only a
// test may set another answer (resultStatus), to play Alipay's side.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus every payment is answered with: "6001", cancelled. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order orderInfo; answers {resultStatus, result: "", memo}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
