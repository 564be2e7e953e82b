// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): its logger, which the app also uses
// as a general one; writes to android.util.Log under the tag "RxGalleryFinal".
package cn.finalteam.rxgalleryfinal.utils;

import android.util.Log;

public class Logger {

    public static final String TAG = "RxGalleryFinal";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
