// Stand-in for OPPO Heytap push (com.heytap.msp.push.HeytapPushManager), whose SDK no registry serves. register
// gives the app a register id, made once and kept, and answers the callback on the main thread; unRegister drops
// it. deliver stands for OPPO's server sending this device a notification: while the app is registered the system
// shows it, and its click opens the app's launcher activity.
package com.heytap.msp.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static Context context;
    private static ICallBackResultService callback;

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    /** The stand-in plays the phone's push service, so push is supported. */
    public static boolean isSupportPush() {
        return true;
    }

    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService service) {
        context = appContext.getApplicationContext();
        callback = service;
        if (getRegisterID() == null) {
            prefs(context).edit().putString("registerId", UUID.randomUUID().toString()).apply();
        }
        getRegister();
    }

    /** Asks for the register id again: the callback of register is told it. */
    public static void getRegister() {
        final String id = getRegisterID();
        final ICallBackResultService service = callback;
        if (id != null && service != null) {
            new Handler(Looper.getMainLooper()).post(() -> service.onRegister(0, id));
        }
    }

    public static String getRegisterID() {
        return context == null ? null : prefs(context).getString("registerId", null);
    }

    public static void unRegister() {
        if (context != null) {
            prefs(context).edit().remove("registerId").apply();
            if (callback != null) {
                callback.onUnRegister(0);
            }
        }
    }

    /** Stand-in only: OPPO's server sends this device a notification. */
    public static void deliver(Context appContext, String title, String content) {
        if (prefs(appContext).getString("registerId", null) == null) {
            return;
        }
        PendingIntent open = PendingIntent.getActivity(appContext, 0, appContext.getPackageManager()
                .getLaunchIntentForPackage(appContext.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = appContext.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("heytap", "Heytap", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(title.hashCode(), new Notification.Builder(appContext, "heytap").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(open).setAutoCancel(true).build());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("heytap", Context.MODE_PRIVATE);
    }
}
