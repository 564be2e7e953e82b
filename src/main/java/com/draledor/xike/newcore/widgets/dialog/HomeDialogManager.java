/*
 * Gates home-screen dialogs through one DialogQueueManager, keyed by integer order values. init
 * must run first: it registers the five ORDER_ keys, marks each false in showMap, builds the queue
 * for the given Activity, and schedules the ORDER_USER_ERROR key to be skipped. The offer
 * overloads and the skip overloads forward a dialog or a skip for one key to that queue. Before
 * init, or after release, the queue is null and these forwards are dropped. showMap is set to true
 * by every offer and by the immediate skip, but not by the delayed skip.
 */
package com.draledor.xike.newcore.widgets.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.draledor.xike.newcore.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDialogManager {
    /**
     * Created lazily by get() on first call and never cleared; release resets only the queue and
     * the context.
     */
    private static HomeDialogManager instance;
    private DialogQueueManager mQueueManager;
    private Context mContext;
    private Map<Integer, Boolean> showMap = new HashMap<>();


    public static final int ORDER_USER_ERROR = 0;
    /** 弹窗优先级 数字越小优先级越高 **/
    public static final int ORDER_APP_UPDATE = 20;
    public static final int ORDER_PRIVACY = 50;
    public static final int ORDER_LOCATION = 100;

    public static final int ORDER_APP_AD = 150;

    public void init(Activity context) {
        List<Integer> list = new ArrayList<>();
        list.add(ORDER_USER_ERROR);
        list.add(ORDER_APP_UPDATE);
        list.add(ORDER_PRIVACY);
        list.add(ORDER_LOCATION);
        list.add(ORDER_APP_AD);
        for (Integer i : list) {
            showMap.put(i, false);
        }

        mContext = context;
        mQueueManager = new DialogQueueManager(context, list);
        // The delay is in milliseconds, so the user-error key is skipped 8 s after init.
        mQueueManager.skip(ORDER_USER_ERROR, 8000);
    }

    public static HomeDialogManager get() {
        if (instance == null) {
            instance = new HomeDialogManager();
        }
        return instance;
    }

    public void offer(int index, DialogFragment dialogFragment) {
        DebugLog.e("zf_home_dialog", "offer :" + index + "  " + dialogFragment);
        // Set before the null check, so the key is marked even when no queue exists and the dialog
        // is dropped.
        showMap.put(index,true);
        if (mQueueManager != null) mQueueManager.offer(index, dialogFragment);
    }

    public void offer(int index, Dialog dialog) {
        DebugLog.e("zf_home_dialog", "offer :" + index + "  " + dialog);
        showMap.put(index,true);
        if (mQueueManager != null) mQueueManager.offer(index, dialog);
    }

    public void offer(int index, DialogFragment.Builder dialogFragmentBuilder) {
        Log.e("zf_home_dialog", "offer :" + index + "  " + dialogFragmentBuilder);
        showMap.put(index,true);
        if (mQueueManager != null) mQueueManager.offer(index, dialogFragmentBuilder);
    }

    public void offer(int index, AlertDialog.Builder alertDialogBuilder) {
        Log.e("zf_home_dialog", "offer :" + index + "  " + alertDialogBuilder);
        showMap.put(index,true);
        if (mQueueManager != null) mQueueManager.offer(index, alertDialogBuilder);
    }

    /**
     * 出队
     */
    public void skip(int index) {
        Log.e("zf_home_dialog", createLog("skip :" + index));
        showMap.put(index,true);
        if (mQueueManager != null) mQueueManager.skip(index);
    }

    /**
     * 延迟出队
     */
    public void skip(int index, long milliseconds) {
        Log.e("zf_home_dialog", createLog("skip :" + index + " after:" + milliseconds));
        if (mQueueManager != null) mQueueManager.skip(index, milliseconds);
    }


    public void release() {
        Log.e("zf_home_dialog", "release");
        // Nulling the manager makes later offer and skip calls no-ops until init runs again.
        if (mQueueManager != null) mQueueManager.release();
        mQueueManager = null;
        mContext = null;
    }

    /**
     * Prefixes the message with the file, method and line of whoever called skip. Frame 0 is
     * createLog, 1 is the skip overload and 2 is its caller, giving for example "Home.java
     * [onResume:42]  skip :50". Any exception, such as a stack shorter than three frames, returns
     * the message unchanged.
     */
    private static String createLog(String log) {

        try {
            StackTraceElement[] mStackTrace = new Throwable().fillInStackTrace().getStackTrace();
            StringBuilder buffer = new StringBuilder();
            buffer.append(mStackTrace[2].getFileName())
                    .append("  ").append("[").append(mStackTrace[2].getMethodName())
                    .append(":").append(mStackTrace[2].getLineNumber())
                    .append("]").append("  ").append(log);
            return buffer.toString();
        } catch (Exception e) {

        }
        return log;
    }
}
