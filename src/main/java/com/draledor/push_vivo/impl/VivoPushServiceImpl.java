/*
 * Connects IVivoPushApi to vivo's PushClient, fetched per call from PushClient.getInstance.
 * turnOnPush must initialize the client before turning push on; on success it reads the
 * registration id and passes it to the listener. subscribe and stopPush pass callbacks that ignore
 * the resulting state, and getRegId returns the id PushClient currently holds.
 */
package com.draledor.push_vivo.impl;

import android.content.Context;

import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.push_vivo.IVivoPushApi;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VivoPushServiceImpl implements IVivoPushApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public void turnOnPush(Context context, OnRegIdGetListener listener) {
        // If initialize throws, the exception is logged and push is not turned on.
        PushClient pushClient = null;
        try {
            // getInstance is given the application context here and for turnOnPush, while the
            // callback and the other methods pass the context as given.
            pushClient = PushClient.getInstance(context.getApplicationContext());
            pushClient.initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
            LogUtil.e("vivo push init failed: " + e.getMessage());
            return;
        }
        PushClient.getInstance(context.getApplicationContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 is success; any other state is logged with its code and the listener is
                // not called.
                if (state == 0) {
                    String regId = PushClient.getInstance(context).getRegId();
                    if (listener != null) {
                        listener.onRegIdGet(regId);
                    }
                } else {
                    LogUtil.e("vivo regid init failed, code:" + state);
                }
            }
        });
    }

    @Override
    public void subscribe(Context context, String phoneNumber) {
        PushClient.getInstance(context).setTopic(phoneNumber, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {

            }
        });
    }

    @Override
    public void stopPush(Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {

            }
        });
    }

    @Override
    public String getRegId(Context context) {
        return PushClient.getInstance(context).getRegId();

    }
}
