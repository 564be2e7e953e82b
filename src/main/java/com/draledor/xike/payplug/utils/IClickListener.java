/*
 * Click listener that drops a click arriving within 1000 ms of the last accepted one and sends
 * accepted clicks to `onIClick`.
 */
package com.draledor.xike.payplug.utils;

import android.view.View;

public abstract class IClickListener implements View.OnClickListener{
    /**
     * 防止重复点击间隔时间
     **/
    public static final int TIME_INTERVAL = 1000;
    /**
     * Kept per listener instance. Starting at 0 means the first click always passes, because the
     * current time is far more than 1000 ms.
     */
    private long mLastClickTime = 0;

    /**
     * 禁止子类复写这个方法
     * @param v
     */
    @Override
    final public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime- mLastClickTime;
        // Dropped clicks are not queued, and they do not reset the timer.
        if (timeD>= TIME_INTERVAL){
            onIClick(v);
            // Stamped after `onIClick` returns, so the 1000 ms window counts from the end of the
            // handler, not from the tap.
            mLastClickTime = System.currentTimeMillis();
        }
    }

    protected abstract void onIClick(View v);
}
