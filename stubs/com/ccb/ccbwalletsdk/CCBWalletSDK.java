// Stand-in for the CCB wallet SDK (com.ccb.ccbwalletsdk): wallet pages open the app's page class as the entry SDK
// (com.ralmetra.api.RALMETRA) does; the OCR scanners are not available, and calls with a listener answer
// NOT_AVAILABLE through it.
package com.ccb.ccbwalletsdk;

import android.app.Activity;

import com.ralmetra.api.RALMETRA;

import java.util.Map;

public class CCBWalletSDK {

    /**
     * The answer every call with a listener gets.
     */
    public static final String NOT_AVAILABLE = "{\"code\":\"-1\",\"msg\":\"CCB wallet SDK not available\"}";

    public static void intoCustomizedH5Activity(Activity activity, String module, String page, Map<String, String> params, String activityClassName) {
        RALMETRA.instance().intoCustomizedH5Activity(activity, module, page, params, activityClassName);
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
