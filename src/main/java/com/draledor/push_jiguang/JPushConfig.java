/*
 * Stores the registration listener read by the receiver and starts JPush, resuming it if it was
 * stopped.
 */
package com.draledor.push_jiguang;

import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.draledor.xike.push_jiguang.IJPushApi;

public class JPushConfig {
    public static IJPushApi.OnRegisterIdListener sListener;
    public static void init(Context context,IJPushApi.OnRegisterIdListener listener,boolean debug) {
        // Set before JPush starts, so callbacks fired once init runs already see the listener.
        sListener = listener;
        JCollectionAuth.setAuth(context, false);
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

}
