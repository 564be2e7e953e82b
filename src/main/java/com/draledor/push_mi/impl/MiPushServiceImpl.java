/*
 * Thin adapter from IMiPushApi to the Xiaomi SDK. Registration goes through MiPushMessageConfig,
 * so its main-process check and silent logger apply, while the other calls go straight to
 * MiPushClient with the phone number used as a topic; init is empty.
 */
package com.draledor.push_mi.impl;

import android.content.Context;

import com.draledor.push_mi.MiPushMessageConfig;
import com.draledor.xike.push_mi.IMiPushApi;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushServiceImpl implements IMiPushApi {
    @Override
    public void init(Context context) {

    }

    @Override
    public void registerPush(Context context, String appId, String appKey, OnRegisterIdRefreshListener listener) {
        MiPushMessageConfig.init(context, appId, appKey, listener);
    }

    @Override
    public void stopPush(Context context) {
        MiPushClient.disablePush(context);
    }

    @Override
    public void subscribe(Context context, String phoneNumber) {
        // The null argument leaves the topic subscription without a category.
        MiPushClient.subscribe(context, phoneNumber, null);
    }

    @Override
    public String getRegisterId(Context context) {
        return MiPushClient.getRegId(context);
    }
}
