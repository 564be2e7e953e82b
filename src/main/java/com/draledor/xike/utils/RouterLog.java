package com.draledor.xike.utils;

import android.util.Log;

/**
 * Router logging, printed only while {@link #debug} is on (CoreApplication sets it from APP_DEBUG).
 */
public class RouterLog {
    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, "" + msg);
        }
    }
}
