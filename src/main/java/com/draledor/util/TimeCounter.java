/*
 * One-shot timer on the main looper. start posts message 1 after TIME_UNIT ms, each handled
 * message increments count and posts again, and the callback fires once count reaches MAX_COUNT.
 * With 1000 ms and 2, start sets count to 0, count becomes 1 after 1 s and a new message is
 * posted, then count becomes 2 after 2 s and onTimeFinish runs.
 */
package com.draledor.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class TimeCounter {
    private static final int TIME_UNIT = 1000;
    private static final int MAX_COUNT = 2;
    private volatile int count = 0;
    private volatile boolean isStart;

    private OnTimeFinishCallback mOnTimeFinishCallback;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            count++;
            if (count < MAX_COUNT) {
                mHandler.sendEmptyMessageDelayed(1, TIME_UNIT);
            } else {
                Log.e("TimeCounter", "time finish");
                isStart = false;
                // 计时结束
                if (mOnTimeFinishCallback != null) {
                    mOnTimeFinishCallback.onTimeFinish();
                }
            }
        }
    };

    public synchronized void start() {
        count = 0;
        // Clears any pending tick before posting, so calling start again restarts the countdown
        // instead of running two chains.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, TIME_UNIT);
    }

    public void cancel() {
        if (mHandler != null) {
            isStart = false;
            // Removing all pending messages means onTimeFinish will not fire after cancel.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setOnTimeFinishCallback(OnTimeFinishCallback callback) {
        mOnTimeFinishCallback = callback;
    }

    public interface OnTimeFinishCallback {
        void onTimeFinish();
    }


}
