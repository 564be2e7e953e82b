/*
 * Reaches into a Toast by reflection and swaps the handler inside its inner object for a
 * SafeHandler on the same looper. The SafeHandler forwards every message to the replaced handler
 * and swallows only BadTokenException.
 */
package com.draledor.xike.newcore.utils.toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.draledor.xike.newcore.utils.DebugLog;

import java.lang.reflect.Field;

/**
 * Works around the Android 7.1 crash where a toast shown after its window token has gone throws
 * BadTokenException from the toast's internal handler: on 7.1 that handler is wrapped so the
 * exception is dropped.
 */
public class ToastCompat {

    public static void hook(Toast toast) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // The replaced handler is kept, and its looper reused, so toast messages still run on
            // the thread they ran on before.
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            // A failed lookup only logs a warning, and the toast then runs without the guard.
            DebugLog.w("ToastCompat", "hook failed: " + e);
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler original;

        SafeHandler(Handler original) {
            super(original.getLooper());
            this.original = original;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // Handler.dispatchMessage calls handleMessage below, so the replaced handler's
                // show and hide code runs inside this try.
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                DebugLog.w("ToastCompat", "toast window gone: " + e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            original.handleMessage(msg);
        }
    }
}
