package com.draledor.xike.core.utils;

import com.draledor.xike.newcore.utils.DebugLog;

/**
 * Log of the location module (debug builds only).
 */
public class LocationLog {

    public static void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }
}
