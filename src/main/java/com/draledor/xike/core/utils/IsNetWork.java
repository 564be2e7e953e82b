package com.draledor.xike.core.utils;

import android.content.Context;

/**
 * Whether the phone has a connected network.
 */
public class IsNetWork {

    public static boolean isNetworkConnected(Context context) {
        return CommUtils.isNetworkAvailable(context);
    }
}
