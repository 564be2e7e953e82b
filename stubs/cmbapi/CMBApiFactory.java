// Stand-in for the China Merchants Bank pay SDK (cmbapi): the bank's app is never installed and
// its H5 page can't be reached here, so every request is answered as cancelled (respCode 8). The
// answer waits for the next handleIntent; when the activity the api was made for is itself a
// CMBEventHandler it is handed to it at once (on the main thread). Nothing is ever paid.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class CMBApiFactory {

    private CMBApiFactory() {
    }

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        return new Api(activity);
    }

    private static class Api implements CMBApi {
        private final Activity activity;
        private CMBResponse pending;

        Api(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean handleIntent(Intent intent, CMBEventHandler handler) {
            CMBResponse response = pending;
            if (response == null || handler == null) {
                return false;
            }
            pending = null;
            handler.onResp(response);
            return true;
        }

        @Override
        public void sendReq(CMBRequest request) {
            if (TextUtils.isEmpty(request.requestData)
                    || (TextUtils.isEmpty(request.CMBJumpAppUrl) && TextUtils.isEmpty(request.CMBH5Url))) {
                throw new IllegalArgumentException("requestData and CMBJumpAppUrl or CMBH5Url are required");
            }
            CMBResponse response = new CMBResponse();
            response.respCode = 8;
            response.respMsg = "取消支付";
            pending = response;
            if (activity instanceof CMBEventHandler) {
                new Handler(Looper.getMainLooper()).post(() -> handleIntent(null, (CMBEventHandler) activity));
            }
        }

        @Override
        public boolean isCMBAppInstalled() {
            return false;
        }
    }
}
