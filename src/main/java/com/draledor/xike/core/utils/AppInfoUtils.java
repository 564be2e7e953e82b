package com.draledor.xike.core.utils;

import android.os.Build;

/**
 * Device model, OS version and current user id sent with bus-card requests.
 */
public class AppInfoUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUserID() {
        return UserInfoUtils.getUserID();
    }
}
