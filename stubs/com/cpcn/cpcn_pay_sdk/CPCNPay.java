// Stand-in for the CPCN payment SDK (com.cpcn.cpcn_pay_sdk): neither Alipay nor WeChat can be
// reached through it here. An Alipay payment is answered, on the main thread, as cancelled
// (resultStatus "6001"); a WeChat payment opens nothing. Nothing is ever paid.
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CPCNPay {

    private CPCNPay() {
    }

    public static void zhifubaoPay(Activity activity, String authCode, final ZhifubaoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new PayResult("6001", "用户中途取消")));
    }

    public static void weixinPay(Activity activity, String wxAppId, String authCode) {
        Log.w("CPCNPay", "WeChat pay not available, nothing paid");
    }
}
