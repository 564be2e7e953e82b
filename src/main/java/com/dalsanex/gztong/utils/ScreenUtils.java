package com.dalsanex.gztong.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen helpers (dp to px, screen height, a view's place in its window), reached through the
 * singleton INSTANCE like a Kotlin object. Sizes come from the given context's display metrics,
 * so they follow the density set by com.draledor.xike.core.utils.ScreenUtils' screen adaptation.
 */
public class ScreenUtils {

    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return the view's left and top in its window, as {x, y}
     */
    public int[] getViewLocationInWindow(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }
}
