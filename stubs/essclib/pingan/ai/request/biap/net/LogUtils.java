// Stand-in for the Ping An e-social-security card SDK (essclib.pingan.ai.request.biap.net): its
// debug logger, on android.util.Log.
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
