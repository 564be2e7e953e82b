/*
 * Sends log lines to android.util.Log only while a shared static flag is on. The flag starts
 * false, so nothing is printed until setDebug(true) is called.
 */
package com.draledor.xike.newcore.utils;

import android.util.Log;

/**
 * App log that prints only in debug builds; CoreApplication switches it on with setDebug(APP_DEBUG).
 */
public class DebugLog {
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // Concatenating with "" turns a null msg into the text "null", so Log always receives
            // a non-null string.
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, "" + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, "" + msg);
        }
    }
}
