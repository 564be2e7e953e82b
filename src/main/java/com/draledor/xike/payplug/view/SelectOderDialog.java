/*
 * Shows a countdown dialog that ticks once a second from a Timer through a Handler and calls the
 * caller back at set points. show resets the count to 11 and starts the ticks. Each tick first
 * checks the shared static isPush flag and ends early with pushSuccess; otherwise it lowers and
 * shows the count, calls selectOder at 6 and calls finish once the count drops below 0.
 */
package com.draledor.xike.payplug.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.draledor.pay.R;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SelectOderDialog {

    private Dialog dialog;

    private Activity mActivity;

    private TextView title;
    private int mCountTime = 11;

    private Timer timer = null;

    public static boolean isPush;

    /**
     * Ticks start at once and repeat every 1000 ms. The TimerTask runs on the Timer thread and
     * only posts message 1, so the view is changed on the Handler's thread.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }


    public void dismissDialog() {
        try {
            // Closing is skipped while the Activity is finishing, but the finally block still
            // cancels the Timer and clears queued ticks.
            if (dialog != null && dialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                // a cancelled Timer cannot be scheduled again
                timer = null;
            }
            if (handler != null) {
                handler.removeMessages(1);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtil.d("dialog倒计时" + mCountTime);
                    if (isPush) {
                        dismissDialog();
                        callback.pushSuccess();
                        return;
                    }
                    // Example: the first tick at 0 ms shows 10. The fifth tick, about 4 s in,
                    // shows 6 and calls selectOder. The twelfth, about 11 s in, makes the count -1
                    // and calls finish.
                    mCountTime--;
                    if (mCountTime < 0) {
                        dismissDialog();
                        callback.finish();
                        if (timer != null) {
                            timer.cancel();
                        }
                        return;
                    }

                    title.setText(String.valueOf(mCountTime)); //修改显示
                    if (mCountTime == 6) {
                        callback.selectOder();
                    }
                    break;
            }
        }
    };


    private SelectOderCallback callback;

    public void show(Context context, SelectOderCallback callback) {

        // The context must be an Activity, or the cast throws; a null or finishing one leaves the
        // dialog unshown.
        mActivity = (Activity) context;
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        LogUtil.d(isPush + "信息");
        // The earlier dialog and its ticks are stopped before the count is reset.
        dismissDialog();
        mCountTime = 11;
        this.callback = callback;
        dialog = new Dialog(context, R.style.customdialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.payplug_select_oder_dialog);
        title = (TextView) window.findViewById(R.id.content_dialog_time);

        title.setText(String.valueOf(mCountTime));


        startTimer();

    }


    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public interface SelectOderCallback {
        void selectOder();

        void finish();

        void pushSuccess();
    }

    public static void saveDialogState(boolean isshow) {
        // The flag is saved under the key TimeDialogState. restoreDialogState reads it back with
        // false as the default and unboxes it, so a non-Boolean value stored there makes the cast
        // throw.
        SharedPreferencesUtil.getInstance().putData("TimeDialogState", isshow);
    }

    public static boolean restoreDialogState() {
        Object Dialog_state = SharedPreferencesUtil.getInstance().getData("TimeDialogState", false);
        return (boolean) Dialog_state;
    }

}
