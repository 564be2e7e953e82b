package com.zalsatro.cectracksdk.cectracer.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity last resumed, held weakly.
 */
public class TrackTaskMgr {
    private static final TrackTaskMgr instance = new TrackTaskMgr();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static TrackTaskMgr getInstance() {
        return instance;
    }

    public void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * Null when no activity was resumed or it is gone.
     */
    public Activity getTopActivity() {
        return topActivity.get();
    }
}
