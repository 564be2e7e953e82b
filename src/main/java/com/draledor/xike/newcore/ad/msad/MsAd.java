/*
 * Keeps one shared instance, created when the class loads. Its init reads the activity's screen
 * width and density from the display metrics.
 */
package com.draledor.xike.newcore.ad.msad;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MsAd {
    public static MsAd instance = new MsAd();


    public void init(Activity activity) {

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float screenDensity = dm.density;
        int widthPix = dm.widthPixels;
        float density = dm.density;
    }
}
