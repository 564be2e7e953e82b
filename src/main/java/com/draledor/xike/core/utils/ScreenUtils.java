/*
 * Rescales density so that a design size of sizeInPx pixels spans the screen width or height,
 * writing the new values into both the activity's and the application's DisplayMetrics. The last
 * arguments are kept in ADAPT_SCREEN_ARGS so restoreAdaptScreen can reapply them to the
 * application metrics. cancelAdaptScreen resets both sets of metrics to the system values.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.draledor.xike.core.base.BaseApplication;

public class ScreenUtils {

    /**
     * 最近一次适配所用的参数，供restoreAdaptScreen恢复
     */
    final static AdaptScreenArgs ADAPT_SCREEN_ARGS = new AdaptScreenArgs();


    /**
     * 垂直滑动适配
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int sizeInPx) {
        adaptScreen(activity, sizeInPx, true);
    }


    private static void adaptScreen(Activity activity, int sizeInPx, boolean isVerticalSlide) {
        final DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        final DisplayMetrics appDm = BaseApplication.getContext().getResources().getDisplayMetrics();
        final DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();
        //以sizeInPx为宽来适配宽（竖滑）或高（横滑）
        if (isVerticalSlide) {//竖滑
            // Example: widthPixels 1080 and sizeInPx 360 give a density of 3.0, so 360 dp span the
            // full width, and densityDpi becomes 480.
            activityDm.density = activityDm.widthPixels / (float) sizeInPx;
        } else {//横滑
            activityDm.density = activityDm.heightPixels / (float) sizeInPx;
        }
        // Keeps the user's font scale: if the system ratio scaledDensity/density is 1.15,
        // scaledDensity becomes 3.45 at density 3.0.
        activityDm.scaledDensity = activityDm.density * (systemDm.scaledDensity / systemDm.density);
        activityDm.densityDpi = (int) (activityDm.density * 160);

        appDm.density = activityDm.density;
        appDm.scaledDensity = activityDm.scaledDensity;
        appDm.densityDpi = activityDm.densityDpi;

        // The arguments are recorded so restoreAdaptScreen can repeat the same adaptation.
        ADAPT_SCREEN_ARGS.sizeInPx = sizeInPx;
        ADAPT_SCREEN_ARGS.isVerticalSlide = isVerticalSlide;

    }

    /**
     * 取消适配
     *
     * @param activity Activity
     */
    public static void cancelAdaptScreen(Activity activity) {
        final DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        final DisplayMetrics appDm = BaseApplication.getContext().getResources().getDisplayMetrics();
        final DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();

        // adaptScreen never changes the system metrics, so they serve as the original values here.
        activityDm.density = systemDm.density;
        activityDm.scaledDensity = systemDm.scaledDensity;
        activityDm.densityDpi = systemDm.densityDpi;

        appDm.density = systemDm.density;
        appDm.scaledDensity = systemDm.scaledDensity;
        appDm.densityDpi = systemDm.densityDpi;
    }


    /**
     * Reapplies the adaptation to the application metrics only, using the application's own pixel
     * size. Call it only after adaptScreen4VerticalSlide, because sizeInPx stays 0 until then and
     * the division would not give a finite density.
     */
    public static void restoreAdaptScreen() {
        final DisplayMetrics systemDm = Resources.getSystem().getDisplayMetrics();
        final DisplayMetrics appDm = BaseApplication.getContext().getResources().getDisplayMetrics();

        if (ADAPT_SCREEN_ARGS.isVerticalSlide) {//竖滑
            appDm.density = appDm.widthPixels / (float) ADAPT_SCREEN_ARGS.sizeInPx;
        } else {//横滑
            appDm.density = appDm.heightPixels / (float) ADAPT_SCREEN_ARGS.sizeInPx;
        }
        appDm.scaledDensity = appDm.density * (systemDm.scaledDensity / systemDm.density);
        appDm.densityDpi = (int) (appDm.density * 160);
    }

    static class AdaptScreenArgs {
        boolean isVerticalSlide;
        int sizeInPx;
    }
}
