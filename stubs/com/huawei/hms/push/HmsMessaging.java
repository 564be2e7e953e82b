// Stand-in for HMS push (com.huawei.hms.push.HmsMessaging), whose SDK no registry serves: topics and turning push
// off. deliver stands for Huawei's server sending this device a notification: while the app has a token and push
// is on, HMS shows it, and its click opens the app's launcher activity.
package com.huawei.hms.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hmf.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getSharedPreferences("hms", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> subscribe(String topic) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        return new Task<>(null);
    }

    public Task<Void> turnOffPush() {
        prefs.edit().putBoolean("on", false).apply();
        return new Task<>(null);
    }

    /** Stand-in only: Huawei's server sends this device a notification. */
    public static void deliver(Context context, String title, String content) {
        SharedPreferences prefs = context.getSharedPreferences("hms", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("on", false)) {
            return;
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("hms", "HMS", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(title.hashCode(), new Notification.Builder(context, "hms").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(open).setAutoCancel(true).build());
    }
}
