// Stand-in for the Ping An e-social-security card SDK (hc.mhis.paic.com.essclibrary): the SDK's
// pages are not in this build, so init only records the service url and startSdk opens nothing.
// The callback gets no result, unless test code has set the one the SDK's pages would hand back
// after the user's session there (setResult).
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final String TAG = "EsscSDK";
    private static final EsscSDK INSTANCE = new EsscSDK();
    private static String serviceUrl;
    private static String result;

    public static void init(Application application, String url) {
        serviceUrl = url;
        essclib.pingan.ai.request.biap.Biap.getInstance().setMainUrl(url);
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    /** Test code only: the JSON text the SDK's pages hand back on the next start, once; null for none. */
    public static void setResult(String json) {
        result = json;
    }

    public void startSdk(Activity activity, String url, ESSCCallBack callBack) {
        Log.w(TAG, "not available, " + url + " not opened (service " + serviceUrl + ")");
        if (result != null) {
            String handed = result;
            result = null;
            callBack.onESSCResult(handed);
        }
    }
}
