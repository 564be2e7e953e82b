// Stand-in for JPush (cn.jpush.android.api.JPushInterface), whose SDK no registry serves. init registers the device
// once, keeps its registration id, and tells the app's JPushMessageReceiver (the manifest receiver of
// ACTION_RECEIVE_MESSAGE) onRegister the first time and onConnected each time. deliver stands for JPush's server
// sending this device a notification: unless push is stopped it is shown and the receiver is told it arrived; its
// click tells the receiver it was opened.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final AtomicInteger ids = new AtomicInteger();
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        connect(context);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
        connect(context);
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    /** Stand-in only: JPush's server sends this device a notification. */
    public static void deliver(Context context, String title, String content) {
        if (isPushStopped(context) || getRegistrationID(context).isEmpty()) {
            return;
        }
        int id = ids.incrementAndGet();
        PendingIntent open = PendingIntent.getBroadcast(context, id, message(context, "opened").putExtra("title", title)
                .putExtra("content", content), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, new Notification.Builder(context, "jpush").setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setContentIntent(open).setAutoCancel(true).build());
        context.sendBroadcast(message(context, "arrived").putExtra("title", title).putExtra("content", content));
    }

    private static void connect(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean("stopped", false)) {
            return;
        }
        if (getRegistrationID(context).isEmpty()) {
            String rid = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("rid", rid).apply();
            context.sendBroadcast(message(context, "register").putExtra("rid", rid));
        }
        context.sendBroadcast(message(context, "connected"));
    }

    private static Intent message(Context context, String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra("kind", kind);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
