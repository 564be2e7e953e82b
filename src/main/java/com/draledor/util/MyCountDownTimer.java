package com.draledor.util;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer callbacks to an optional listener. With no listener set, ticks and
 * finish are dropped. The listener is read on every callback, so it can be swapped mid-countdown.
 */
public class MyCountDownTimer extends CountDownTimer {
    private onDownTimeListener downTimeListener;

    public onDownTimeListener getDownTimeListener() {
        return downTimeListener;
    }

    public void setDownTimeListener(onDownTimeListener downTimeListener) {
        this.downTimeListener = downTimeListener;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        if (getDownTimeListener() != null) {
            getDownTimeListener().onFinish();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (getDownTimeListener() != null) {
            getDownTimeListener().onTick(millisUntilFinished);
        }
    }

    public interface onDownTimeListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
