// Stand-in for JPush's receiver base (cn.jpush.android.service.JPushMessageReceiver): turns the SDK's broadcasts
// (see the JPushInterface stand-in) into the callbacks that an app overrides; the callbacks do nothing here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = String.valueOf(intent.getStringExtra("kind"));
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = intent.getStringExtra("title");
        message.notificationContent = intent.getStringExtra("content");
        switch (kind) {
            case "register":
                onRegister(context, intent.getStringExtra("rid"));
                break;
            case "connected":
                // Always reports a live connection; JPush also calls this with false when its
                // connection drops.
                onConnected(context, true);
                break;
            case "arrived":
                onNotifyMessageArrived(context, message);
                break;
            case "opened":
                onNotifyMessageOpened(context, message);
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    /**
     * No broadcast kind reaches this here, so it is never called; JPush calls it with command
     * results.
     */
    public void onCommandResult(Context context, CmdMessage message) {
    }
}
