package com.dalsanex.gztong.utils;

import android.util.Log;

/**
 * Log helper of the old version's utils.
 */
public class LogUtils {

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
