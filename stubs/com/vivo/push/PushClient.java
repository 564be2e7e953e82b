// Stand-in for vivo push (com.vivo.push.PushClient), whose SDK no registry serves. turnOnPush gives the app a reg
// id, made once and kept, answers the listener with state 0 and tells the app's receiver (the manifest receiver
// of ACTION_RECEIVE) the id; turnOffPush stops delivery. deliver stands for vivo's server sending this device a
// notification: while push is on it is shown, and its click goes to the receiver.
package com.vivo.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushClient {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    private final Context context;
    private final SharedPreferences prefs;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("vivopush", Context.MODE_PRIVATE);
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (getRegId() == null) {
            String regId = UUID.randomUUID().toString();
            prefs.edit().putString("regId", regId).apply();
            context.sendBroadcast(message("regId").putExtra("regId", regId));
        }
        prefs.edit().putBoolean("on", true).apply();
        answer(listener, 0);
    }

    public void turnOffPush(IPushActionListener listener) {
        prefs.edit().putBoolean("on", false).apply();
        answer(listener, 0);
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        Set<String> topics = new HashSet<>(prefs.getStringSet("topics", new HashSet<>()));
        topics.add(topic);
        prefs.edit().putStringSet("topics", topics).apply();
        answer(listener, 0);
    }

    /** Stand-in only: vivo's server sends this device a notification. */
    public static void deliver(Context context, String title, String content) {
        PushClient client = getInstance(context);
        if (!client.prefs.getBoolean("on", false)) {
            return;
        }
        PendingIntent click = PendingIntent.getBroadcast(context, title.hashCode(), client.message("clicked")
                .putExtra("title", title).putExtra("content", content), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("vivopush", "vivo push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(title.hashCode(), new Notification.Builder(context, "vivopush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(click).setAutoCancel(true).build());
    }

    private Intent message(String kind) {
        return new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra("kind", kind);
    }

    private static void answer(IPushActionListener listener, int state) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
    }
}
