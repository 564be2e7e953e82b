package com.draledor.xike.network.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Shows the network layer's messages (errors) on the main thread: through the app's handler when
 * one is set, else as a plain Toast.
 */
public class HttpToastMgr {

    public interface OnToastHandler {
        void onToast(Activity activity, String msg);
    }

    private static OnToastHandler onToastHandler;

    public static void setOnToastHandler(OnToastHandler handler) {
        onToastHandler = handler;
    }

    /**
     * An empty message is not shown. A non-Activity context is replaced by the top Activity for the
     * handler.
     */
    public static void show(final Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Activity activity = context instanceof Activity ? (Activity) context
                        : HttpActivityTaskMgr.getInstance().getTopActivity();
                if (onToastHandler != null) {
                    onToastHandler.onToast(activity, msg);
                } else if (context != null || activity != null) {
                    Context c = context != null ? context : activity;
                    ToastFactory.getToast(c.getApplicationContext(), msg).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
