package com.zalsatro.cectracksdk;

import android.util.Log;

/**
 * Log of the tracking SDK: writes to the Android log only while debug is on (TrackEvent.setDebug).
 */
public class TrackLog {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    public static void printStackTrace(Throwable e) {
        if (debug) {
            Log.e("TrackLog", "", e);
        }
    }
}
