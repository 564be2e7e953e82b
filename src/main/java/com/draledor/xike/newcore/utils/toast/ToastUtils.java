/*
 * Shows centred toasts from any thread by posting the text to a handler bound to the main looper,
 * which builds and shows the toast there. Each message carries the duration code in what and the
 * text in obj. The handler keeps the toast it shows in the shared static field so that cancel can
 * dismiss it. The resource-id overloads resolve the string through the application context before
 * posting.
 */
package com.draledor.xike.newcore.utils.toast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.widget.Toast;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.utils.DebugLog;

import java.lang.ref.WeakReference;

/**
 * @describe 吐司工具类
 */
public class ToastUtils {
    /**
     * Last toast shown by the handler, written on the main thread and cleared by cancel.
     */
    private static Toast toast;

    public static LruCache<String, WeakReference<Toast>> lruCache = new LruCache<>(100);
    private static Handler mHandler = new ToastHandler();

    /**
     * 展示一个toast数据
     *
     * @param str
     */
    public static void show(int str) {
        String s = CoreApplication.context.getResources().getString(str);
        mHandler.obtainMessage(Toast.LENGTH_LONG, s).sendToTarget();
    }

    /**
     * 展示一个toast数据
     *
     * @param str
     */
    public static void show(String str) {
        // Null or empty text becomes "", so the handler shows an empty toast rather than the word
        // null.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        mHandler.obtainMessage(Toast.LENGTH_LONG, str).sendToTarget();
    }


    /**
     * 展示一个toast数据
     *
     * @param str
     */
    public static void showShort(String str) {
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        // Code 2 is not Toast.LENGTH_LONG, so getToast maps it to a short toast.
        mHandler.obtainMessage(2, str).sendToTarget();
    }

    public static void showShort(int str) {
        String s = CoreApplication.context.getResources().getString(str);
        mHandler.obtainMessage(2, s).sendToTarget();
    }


    /**
     * 取消展示
     */
    public static void cancel() {
        // Only the most recently shown toast is cancelled.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }


    public static Toast getToast(String text, int duration) {
        // Null or "null" text is only logged; the toast is still built with it.
        if (text == null || "null".equals(text)) {
            DebugLog.e("getToastgetToast", "null");
        }

        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT.
        Toast toast = Toast.makeText(CoreApplication.context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ToastCompat.hook(toast);
        return toast;
    }

    static class ToastHandler extends Handler {

        public ToastHandler() {
            // Binding to the main looper means toasts are created and shown on the UI thread even
            // when show is called from a background thread.
            super(Looper.getMainLooper());
        }


        @Override
        public void handleMessage(Message msg) {

            // String concatenation turns a null obj into "null" instead of throwing.
            String s = "" + msg.obj;
            // Without an application context no toast is made; any exception from building or
            // showing it is printed and swallowed.
            if (CoreApplication.context != null) {
                try {
                    toast = ToastUtils.getToast(s, msg.what);

                    toast.show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }


}
