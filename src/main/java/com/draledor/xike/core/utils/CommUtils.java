package com.draledor.xike.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App version, network state and time text used by requests and H5 bridges.
 */
public class CommUtils {

    /**
     * The app's version name ("" if unknown).
     */
    public static String getAPPVersin(Context context) {
        return UserInfoUtils.getVersionName(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getCurrentWholeDateEx() {
        return TimeUtil.getCurrentWholeDateEx();
    }

    /**
     * Milliseconds since the epoch (as text) to "yyyy-MM-dd"; other text is returned unchanged.
     */
    public static String timeStamp2Date(String millis) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
