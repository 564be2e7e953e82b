package com.draledor.xike.core.utils;

import android.os.Handler;

/**
 * Polls: sends the handler message {@link #WHAT} every given number of seconds, from the first
 * period on, until stopTimer.
 */
public class TimerHelper {

    public static final int WHAT = 2062;

    private final Handler handler;
    private final long periodMillis;
    private boolean stopped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                handler.sendEmptyMessage(WHAT);
                handler.postDelayed(this, periodMillis);
            }
        }
    };

    public TimerHelper(Handler handler, int seconds) {
        this.handler = handler;
        this.periodMillis = seconds * 1000L;
        handler.postDelayed(tick, periodMillis);
    }

    public void stopTimer() {
        stopped = true;
        handler.removeCallbacks(tick);
    }
}
