// Stand-in for the CCB wallet SDK (com.ccb.ccbwalletsdk): the wallet is not available in this
// build; pages are not opened, and calls with a listener answer NOT_AVAILABLE through it.
package com.ccb.ccbwalletsdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class CCBWalletSDK {

    private static final String TAG = "CCBWalletSDK";
    /**
     * The answer every call with a listener gets.
     */
    public static final String NOT_AVAILABLE = "{\"code\":\"-1\",\"msg\":\"CCB wallet SDK not available\"}";

    public static void intoCustomizedH5Activity(Activity activity, String module, String page, Map<String, String> params, String activityClassName) {
        Log.w(TAG, "not available, " + module + "/" + page + " not opened");
    }

    public static void openOcrFront(Activity activity, CCBWalletSDKResultListener listener) {
        listener.onResult(NOT_AVAILABLE);
    }

    public static void openOcrBack(Activity activity, CCBWalletSDKResultListener listener) {
        listener.onResult(NOT_AVAILABLE);
    }

    public static void openOcrBankCard(Activity activity, CCBWalletSDKResultListener listener) {
        listener.onResult(NOT_AVAILABLE);
    }
}
