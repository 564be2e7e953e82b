// Stand-in for the CCB wallet entry SDK (com.ralmetra.api): the wallet is not available in this
// build, so initSDK reports failure through SDKInitListener.onFailed (in the SDK's JSON form)
// and no wallet page is opened.
package com.ralmetra.api;

import android.app.Activity;
import android.util.Log;

import com.ralmetra.entity.ExtensionConfig;

import java.util.Map;

public class RALMETRA {

    private static final String TAG = "RALMETRA";
    private static final RALMETRA INSTANCE = new RALMETRA();

    public static RALMETRA instance() {
        return INSTANCE;
    }

    public void initSDK(Activity activity, String appKey, String bPublicUrl, String bPublicKey, String sPublicUrl, String sPublicKey, SDKInitListener listener) {
        listener.onFailed("{\"Head\":{\"Txn_Rsp_Inf\":\"wallet SDK not available\"}}");
    }

    public static void configureExtendFuncParam(ExtensionConfig config) {
        Log.d(TAG, "configureExtendFuncParam " + config);
    }

    public static void setSpecialRequirements(Map<String, String> params) {
        Log.d(TAG, "setSpecialRequirements " + params);
    }

    public void intoCustomizedH5Activity(Activity activity, String module, String page, Map<String, String> params, String activityClassName) {
        Log.w(TAG, "not available, " + module + "/" + page + " not opened");
    }
}
