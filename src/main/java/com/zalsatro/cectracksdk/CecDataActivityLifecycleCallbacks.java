/*
 * Follows the app between foreground and background through activity callbacks, keeping the state
 * it shares through the DbAdapter singleton. A resume stores the start flag and the start time. A
 * pause clears the flag, stores the pause time and reports how long the activity was shown as
 * TRACK_PAGETIME. A start checks whether the gap since the stored pause exceeds the stored session
 * interval, or whether the end-state flag is set. If so, it clears the flag, resumes the API's
 * track task thread and reports TRACK_FROM_BACK. The resumed and paused timestamps are instance
 * fields shared by all activities, so each page time relies on a pause following its own resume.
 */
package com.zalsatro.cectracksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalsatro.cectracksdk.data.DbAdapter;
import com.zalsatro.cectracksdk.data.DbParams;

import java.util.HashMap;

public class CecDataActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifecycleCallbacks";

    private DraledorDataAPI draledorDataAPI;
    private Context mContext;
    private DbAdapter mDbAdapter;
    private CountDownTimer mCountDownTimer;
    private long ACTIVITY_RESUMED_TIME = 0;
    private long ACTIVITY_PAUSED_TIME = 0;

    /**
     * Gets the DbAdapter singleton once. Apart from the two timestamp fields, all session state is
     * read and written through it rather than kept in this object.
     */
    public CecDataActivityLifecycleCallbacks(DraledorDataAPI api, Context context) {

        this.draledorDataAPI = api;
        this.mContext = context;
        mDbAdapter = DbAdapter.getInstance();

    }

    private void initTimerAndObserver() {
        registerObserver();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Either condition starts a new foreground session. Clearing the flag first means a
            // later start counts again only after another timeout, or after the flag is set again.
            if (isSessionTimeOut() || mDbAdapter.getAppEndState()) {
                mDbAdapter.commitAppEndState(false);
                draledorDataAPI.resumeTrackTaskThread();
                trackAppFromBackground();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            mDbAdapter.commitAppStart(true);
            ACTIVITY_RESUMED_TIME = System.currentTimeMillis();;
            mDbAdapter.commitAppStartTime(System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            mDbAdapter.commitAppStart(false);
            ACTIVITY_PAUSED_TIME = System.currentTimeMillis();;
            mDbAdapter.commitAppPausedTime(System.currentTimeMillis());
            // Must run after ACTIVITY_PAUSED_TIME is set above, because the reported duration is
            // the paused time minus the resumed time.
            trackActivityPausedTime(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Example: with a stored pause at 100000, the current time at 140000 and an interval of 30000,
     * the diff of 40000 exceeds 30000, so this returns true. Math.abs makes a clock set back by
     * more than the interval count as a timeout too. Any exception gives false.
     */
    private boolean isSessionTimeOut() {
        try {
            boolean isTimeOut = false;
            // clock values before 2000-01-01 are treated as that date
            long currentTime = System.currentTimeMillis() > 946656000000L ? System.currentTimeMillis() :
                    946656000000L;
            long diff = Math.abs(currentTime - mDbAdapter.getAppPausedTime());
            if (diff > mDbAdapter.getSessionIntervalTime()) {
                isTimeOut = true;
            }
            TrackLog.d(TAG, "SessionTimeOut:" + isTimeOut);
            return isTimeOut;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * One observer watches three DbParams URIs: app start, session time and app end state. Its
     * callbacks are delivered on the looper of the thread that calls this method.
     */
    private void registerObserver() {

        final CecActivityStateObserver mObserver = new CecActivityStateObserver(
                new Handler(Looper.myLooper()));

        final DbParams dbParams = DbParams.getInstance();
        mContext.getContentResolver()
                .registerContentObserver(dbParams.getAppStartUri(), false, mObserver);

        mContext.getContentResolver()
                .registerContentObserver(dbParams.getSessionTimeUri(), false, mObserver);

        mContext.getContentResolver()
                .registerContentObserver(dbParams.getAppEndStateUri(), false, mObserver);

    }

    private void initCountDownTimer() {
        // Counts down the stored session interval, logging every 10 seconds. When it finishes, it
        // stops the track task thread and sets the end-state flag, so the next onActivityStarted
        // counts as a return from the background.
        mCountDownTimer = new CountDownTimer(mDbAdapter.getSessionIntervalTime(), 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
                TrackLog.d(TAG, "time:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                TrackLog.d(TAG, "timeFinish");
                draledorDataAPI.stopTrackTaskThread();
                try {
                    mDbAdapter.commitAppEndState(true);
                } catch (Exception e) {
                    TrackLog.printStackTrace(e);
                }
            }
        };
    }

    /**
     * The page id is put only when the activity implements ScreenAutoTracker and returns a
     * non-empty URL; otherwise the key is absent. The show time is in milliseconds: a resume at
     * 1000 and a pause at 6000 give 5000.
     */
    private void trackActivityPausedTime(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        if (activity instanceof ScreenAutoTracker) {
            ScreenAutoTracker screenAutoTrackerActivity = (ScreenAutoTracker) activity;
            if(!TextUtils.isEmpty(screenAutoTrackerActivity.getScreenUrl())) {
                params.put("activity_page_id", screenAutoTrackerActivity.getScreenUrl());
            }
        }

        params.put("activity_show_time", ACTIVITY_PAUSED_TIME-ACTIVITY_RESUMED_TIME);
        params.put("activity_class", activity.getClass());
        draledorDataAPI.track(EventType.TRACK_PAGETIME, null, params);
    }

    private void trackAppFromBackground() {
        draledorDataAPI.track(EventType.TRACK_FROM_BACK, null, null);
    }

    private class CecActivityStateObserver extends ContentObserver {
        public CecActivityStateObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            try {
                if (DbParams.getInstance().getAppStartUri().equals(uri)) {

                } else if (DbParams.getInstance().getSessionTimeUri().equals(uri)) {

                }
            } catch (Exception e) {
                TrackLog.printStackTrace(e);
            }

        }
    }
}
