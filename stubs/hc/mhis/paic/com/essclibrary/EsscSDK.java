// Stand-in for the Ping An e-social-security card SDK (hc.mhis.paic.com.essclibrary): the SDK's
// pages are not in this build, so init only records the service url and startSdk opens nothing
// (the callback gets no result).
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

public class EsscSDK {

    private static final String TAG = "EsscSDK";
    private static final EsscSDK INSTANCE = new EsscSDK();
    private static String serviceUrl;

    public static void init(Application application, String url) {
        serviceUrl = url;
        essclib.pingan.ai.request.biap.Biap.getInstance().setMainUrl(url);
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Activity activity, String url, ESSCCallBack callBack) {
        Log.w(TAG, "not available, " + url + " not opened (service " + serviceUrl + ")");
    }
}
