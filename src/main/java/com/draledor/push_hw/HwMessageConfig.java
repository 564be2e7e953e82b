package com.draledor.push_hw;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.push_hw.IHwPushApi;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 * Holds the HMS push token. init asks HMS for it off the main thread (HmsInstanceId.getToken blocks) with the app
 * id of the manifest's meta-data com.huawei.hms.client.appid ("appid=..."), keeps it in Token and hands it to the
 * listener on the main thread.
 */
public class HwMessageConfig {
    public static String Token;

    public static void init(Context context, final IHwPushApi.OnTokenRefreshListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                    String appId = info.metaData == null ? null : info.metaData.getString("com.huawei.hms.client.appid");
                    final String token = HmsInstanceId.getInstance(app).getToken(appId == null ? null : appId.replace("appid=", ""), "HCM");
                    Token = token;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTokenRefresh(token);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("hw getToken failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
