/*
 * Connects IOppoPushApi to the Heytap push SDK. registerPush first initialises the SDK with the
 * build's debug flag, then registers only when the device supports it. The registration callback
 * hands the id to the listener on response code 0 and otherwise asks the SDK for the registration
 * again. init is empty, and stopPush unregisters from the SDK.
 */
package com.draledor.push_oppo.impl;

import android.content.Context;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.push_oppo.IOppoPushApi;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

public class OppoPushServiceImpl implements IOppoPushApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public void registerPush(Context context, String appKey, String appSecret, OnRegIdGetListener listener) {
        HeytapPushManager.init(context,CoreBuildConfig.APP_DEBUG);
        // On a device without Heytap push support nothing registers and the listener is never
        // called.
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(context, appKey, appSecret,new ICallBackResultService(){

                @Override
                public void onRegister(int responseCode, String registerID) {
                    if (responseCode == 0) {
                        if (listener != null) {
                            listener.onRegIdGet(registerID);
                        }
                    }else{
                        // A non-zero code calls getRegister instead of notifying the listener, so
                        // the listener only ever hears of success.
                        HeytapPushManager.getRegister();
                    }
                }

                @Override
                public void onUnRegister(int responseCode) {

                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {

                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {

                }

                @Override
                public void onSetPushTime(int i, String s) {

                }
            });
        }
    }

    @Override
    public void stopPush(Context context) {
        HeytapPushManager.unRegister();
    }

    @Override
    public String getRegisterId() {
        return HeytapPushManager.getRegisterID();
    }
}
