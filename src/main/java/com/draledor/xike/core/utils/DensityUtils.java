package com.draledor.xike.core.utils;

import android.app.Activity;

import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils.DensityUtil;

/**
 * dp to px with the activity's display density.
 */
public class DensityUtils {

    public static int dp2px(Activity activity, float dpValue) {
        return DensityUtil.dp2px(activity, dpValue);
    }
}
