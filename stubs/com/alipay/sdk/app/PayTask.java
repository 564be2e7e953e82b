// Stand-in for the Alipay SDK (com.alipay.sdk.app): Alipay can't be reached from this build, so
// every payment ends as cancelled by the user (resultStatus "6001"); nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order orderInfo; answers {resultStatus: "6001", result: "", memo: ...}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
