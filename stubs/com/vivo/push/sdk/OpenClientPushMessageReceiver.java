// Stand-in for vivo push's receiver base (com.vivo.push.sdk.OpenClientPushMessageReceiver): turns the PushClient
// stand-in's broadcasts into the callbacks that an app overrides. A notification click first opens the app's
// launcher activity, as vivo push does by default; the callbacks do nothing here.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = String.valueOf(intent.getStringExtra("kind"));
        if ("regId".equals(kind)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if ("clicked".equals(kind)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            onNotificationMessageClicked(context, new UPSNotificationMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
