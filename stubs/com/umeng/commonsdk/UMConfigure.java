// Stand-in for the Umeng common SDK (com.umeng.commonsdk): initialises nothing; calls are only
// written to the log (tag "UMConfigure") while logging is enabled.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.d(TAG, "init " + appkey + " " + channel + " device " + deviceType);
        }
    }

    public static void setProcessEvent(boolean processEvent) {
        if (logEnabled) {
            Log.d(TAG, "setProcessEvent " + processEvent);
        }
    }
}
