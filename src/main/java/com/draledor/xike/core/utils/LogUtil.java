package com.draledor.xike.core.utils;

import com.draledor.xike.newcore.utils.DebugLog;

/**
 * One-argument app log under the tag "LogUtil" (any value, printed as text); prints only when
 * DebugLog is switched on.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void d(Object msg) {
        DebugLog.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        DebugLog.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        DebugLog.e(TAG, String.valueOf(msg));
    }
}
