/*
 * Drops any click within 1000 ms of the last accepted click and passes the others to doClick; each
 * listener instance keeps its own timestamp.
 */
package com.draledor.xike.newcore.widgets;

import android.view.View;

/**
 * 防重复点击
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_PERIOD = 1000;
    private long lastTime = 0;

    @Override
    public final void onClick(View v) {

        long currenttime = System.currentTimeMillis();
        if (currenttime - lastTime > MIN_CLICK_PERIOD) {
            lastTime = currenttime;
            doClick(v);
        }
    }


    public abstract void doClick(View v);
}
