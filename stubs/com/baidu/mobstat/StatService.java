// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): sends nothing anywhere; each call
// is only written to the log (tag "StatService").
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";

    public static void setAuthorizedState(Context context, boolean authorized) {
        Log.d(TAG, "setAuthorizedState " + authorized);
    }

    public static void autoTrace(Context context) {
        Log.d(TAG, "autoTrace");
    }

    public static void setOn(Context context, int exceptionType) {
        Log.d(TAG, "setOn " + exceptionType);
    }

    public static void setDebugOn(boolean debugOn) {
        Log.d(TAG, "setDebugOn " + debugOn);
    }

    /**
     * The WebView and its client are left untouched, whereas the Baidu SDK adds its JavaScript
     * bridge to the WebView to count page views.
     */
    public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
        Log.d(TAG, "bindJSInterface");
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.d(TAG, "onEvent " + eventId + " " + label + " x" + acc + " " + attributes);
    }
}
