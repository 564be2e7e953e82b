package com.draledor.xike.newcore.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen width, from the system display metrics (no context needed).
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / metrics().density + 0.5f);
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }
}
