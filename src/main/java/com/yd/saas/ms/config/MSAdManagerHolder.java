/*
 * Builds the ad SDK config from the app id, sets test and debug mode from LogcatUtil.isDebug, and
 * initialises the SDK.
 */
package com.yd.saas.ms.config;

import android.content.Context;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.yd.saas.config.utils.LogcatUtil;

public class MSAdManagerHolder {

    /**
     * Any exception from building the config or from init is caught and printed, so a failed init
     * never reaches the caller.
     */
    public static void init(Context context, String appId) {
        try {
            MSAdConfig adConfig = new MSAdConfig.Builder()
                    .appId(appId)
                    .isTest(LogcatUtil.isDebug)
                    .enableDebug(LogcatUtil.isDebug)
                    .downloadConfirm(1).build();
            AdSdk.init(context, adConfig);
            LogcatUtil.d("YdSDK-MS", "init finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
