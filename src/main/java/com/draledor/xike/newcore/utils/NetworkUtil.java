package com.draledor.xike.newcore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draledor.xike.core.utils.CommUtils;

/**
 * Network state: whether a network is connected, and the type name of the active one.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return CommUtils.isNetworkAvailable(context);
    }

    /**
     * "WIFI", "MOBILE" ... of the active network, or "" without one.
     */
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }
}
