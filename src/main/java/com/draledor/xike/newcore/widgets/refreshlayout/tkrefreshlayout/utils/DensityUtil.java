/*
 * Both conversions round to the nearest int by adding 0.5 before truncating, e.g. 10 dp at density
 * 2.75 gives 27.5 + 0.5 = 28 px.
 */
package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils;

import android.content.Context;

/**
 * dp/px conversion with the given context's display density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
