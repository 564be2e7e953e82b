package com.zalsatro.cectracksdk.cectracer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalsatro.cectracksdk.cectracer.util.TrackTaskMgr;

/**
 * Keeps the activity in front for TrackEvent, and writes the events held in memory to the disk
 * cache when a page is no longer seen.
 */
class TraceActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        TrackTaskMgr.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        TrackEvent.getInstance().saveToFileAsync(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
