// Stand-in for the CCB wallet entry SDK (com.ralmetra.api): the SDK and its servers can't be had. initSDK answers
// success at once, unless test code has set the failure the SDK would answer instead (failNextInit), and
// intoCustomizedH5Activity opens the app's page class (a CCBBaseWebViewActivity) by its name, as the SDK does, with
// the module, page and parameters as extras. Nothing is ever paid through it.
package com.ralmetra.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralmetra.entity.ExtensionConfig;
import com.ralmetra.ui.activity.CCBBaseWebViewActivity;

import java.util.Map;

public class RALMETRA {

    private static final String TAG = "RALMETRA";
    private static final RALMETRA INSTANCE = new RALMETRA();
    private static String failure;

    public static RALMETRA instance() {
        return INSTANCE;
    }

    /** Test code only: the message the next initSDK fails with, once; null for success. */
    public static void failNextInit(String msg) {
        failure = msg;
    }

    public void initSDK(Activity activity, String appKey, String bPublicUrl, String bPublicKey, String sPublicUrl, String sPublicKey, SDKInitListener listener) {
        if (failure != null) {
            String msg = failure;
            failure = null;
            listener.onFailed(msg);
            return;
        }
        listener.onSuccess("{\"Head\":{\"Txn_Rsp_Inf\":\"\"}}");
    }

    public static void configureExtendFuncParam(ExtensionConfig config) {
        Log.d(TAG, "configureExtendFuncParam " + config);
    }

    public static void setSpecialRequirements(Map<String, String> params) {
        Log.d(TAG, "setSpecialRequirements " + params);
    }

    public void intoCustomizedH5Activity(Activity activity, String module, String page, Map<String, String> params, String activityClassName) {
        Intent intent = new Intent().setClassName(activity, activityClassName)
                .putExtra(CCBBaseWebViewActivity.EXTRA_MODULE, module)
                .putExtra(CCBBaseWebViewActivity.EXTRA_PAGE, page);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        activity.startActivity(intent);
    }
}
