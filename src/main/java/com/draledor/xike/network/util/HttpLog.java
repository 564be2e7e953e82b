/*
 * Thin wrappers over android.util.Log that write only while the static debug flag is true, off by
 * default; String.valueOf makes a null message print as the text null.
 */
package com.draledor.xike.network.util;

import android.util.Log;

/**
 * Log of the network layer. Nothing is written unless debug is on (HttpClient.Builder.setLogDebug).
 */
public class HttpLog {

    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        HttpLog.debug = debug;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }
}
