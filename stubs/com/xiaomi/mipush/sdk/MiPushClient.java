// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient), whose SDK no registry serves. registerPush registers
// the app once and keeps its reg id; enablePush/disablePush turn delivery on and off. deliver stands for Xiaomi's
// server sending this device a notification: while push is enabled the system shows it, and its click opens the
// app's launcher activity.
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        if (getRegId(context) == null) {
            prefs(context).edit().putString("regId", UUID.randomUUID().toString()).apply();
        }
        log("registerPush " + appId);
    }

    public static void enablePush(Context context) {
        prefs(context).edit().putBoolean("enabled", true).apply();
    }

    public static void disablePush(Context context) {
        prefs(context).edit().putBoolean("enabled", false).apply();
    }

    public static void subscribe(Context context, String topic, String category) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs(context).edit().putStringSet("topics", topics).apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    /** Stand-in only: Xiaomi's server sends this device a notification. */
    public static void deliver(Context context, String title, String content) {
        if (getRegId(context) == null || !prefs(context).getBoolean("enabled", false)) {
            return;
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("mipush", "MiPush", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(title.hashCode(), new Notification.Builder(context, "mipush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(open).setAutoCancel(true).build());
        log("deliver " + title);
    }

    private static void log(String content) {
        if (Logger.logger != null) {
            Logger.logger.log(content);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }
}
