/*
 * Adapts IJPushApi to the JPush SDK: registration goes through JPushConfig with the build's debug
 * flag, while tagging, stopping and id lookup call JPushInterface directly. Because init is empty,
 * registerPush is what starts the SDK.
 */
package com.draledor.push_jiguang.impl;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.draledor.push_jiguang.JPushConfig;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.push_jiguang.IJPushApi;

import java.util.HashSet;

public class JPushServiceRouterImpl implements IJPushApi {


    @Override
    public void init(Context context) {

    }

    @Override
    public void registerPush(Context context, OnRegisterIdListener listener) {
        JPushConfig.init(context, listener, CoreBuildConfig.APP_DEBUG);
    }

    @Override
    public void subscribe(Context context, String phoneNumber) {
        // Wraps the phone number as a one-element tag set, the form setTags takes, sent with
        // sequence 0.
        final HashSet<String> tags = new HashSet<>();
        tags.add(phoneNumber);
        JPushInterface.setTags(context, 0, tags);
    }

    @Override
    public void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    @Override
    public String getRegisterId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
