/*
 * Receives JPush callbacks and forwards registration and notification events to
 * JPushConfig.sListener, skipping each forward while that field is null. The registration id
 * reaches the listener two ways: from onRegister and, after each successful connection, from a
 * fresh JPushInterface lookup, so the listener may receive the same id more than once.
 */
package com.draledor.push_jiguang;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.draledor.xike.core.utils.LogUtil;

public class AppJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        LogUtil.e("JPush onRegister:" + s);

        if (JPushConfig.sListener != null) {
            JPushConfig.sListener.onRegisterId(s);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        if (JPushConfig.sListener != null) {
            JPushConfig.sListener.onNotifyArrived();
        }
    }

    /**
     * Unlike the other overrides, this one does not call the superclass method before notifying
     * the listener.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        if (JPushConfig.sListener != null) {
            JPushConfig.sListener.onNotifyOpened(context);
        }
    }

    /**
     * Only logs the command result; nothing is forwarded to the listener.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);

        LogUtil.e("JPush onCommandResult:" + cmdMessage.toString());
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);

        LogUtil.e("JPush onConnected:" + b);
        // Only a connected state triggers the id lookup; a disconnect is just logged.
        if (b) {
            String registrationId = JPushInterface.getRegistrationID(context);
            if (JPushConfig.sListener != null) {
                JPushConfig.sListener.onRegisterId(registrationId);
            }
        }
    }
}
