/*
 * Keeps the tracker's app state in the private preferences "cec_track_state", with one key per
 * value. Each method opens them anew through TrackCore.context, which must be set first. The
 * stored values outlive the process, and readers get 0 or false before anything has been written.
 */
package com.zalsatro.cectracksdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsatro.cectracksdk.cectracer.TrackCore;

/**
 * The tracker's app state (started, start and pause times, end state), kept in the preferences
 * "cec_track_state" so that it outlives the process. The session interval is 30 s.
 */
public class DbAdapter {
    /**
     * 30 * 1000 = 30 000 ms; getSessionIntervalTime only returns this constant and nothing stores
     * it.
     */
    private static final int SESSION_INTERVAL_TIME = 30 * 1000;
    private static final DbAdapter instance = new DbAdapter();

    public static DbAdapter getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return TrackCore.context.getSharedPreferences("cec_track_state", Context.MODE_PRIVATE);
    }

    /**
     * Every commit uses apply, so the write reaches disk later, but reads in this process see it
     * at once.
     */
    public void commitAppStart(boolean appStart) {
        sp().edit().putBoolean("app_started", appStart).apply();
    }

    public void commitAppStartTime(long time) {
        sp().edit().putLong("app_start_time", time).apply();
    }

    public void commitAppPausedTime(long time) {
        sp().edit().putLong("app_paused_time", time).apply();
    }

    public long getAppPausedTime() {
        return sp().getLong("app_paused_time", 0);
    }

    public void commitAppEndState(boolean appEndState) {
        sp().edit().putBoolean("app_end_state", appEndState).apply();
    }

    public boolean getAppEndState() {
        return sp().getBoolean("app_end_state", false);
    }

    public int getSessionIntervalTime() {
        return SESSION_INTERVAL_TIME;
    }
}
