/*
 * Reads and writes the tracker's long settings in the private preferences "cec_track_sp". Each
 * call opens them through TrackCore.context, so that context must be set before any call.
 */
package com.zalsatro.cectracksdk.cectracer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsatro.cectracksdk.cectracer.TrackCore;

/**
 * The tracker's settings (limits and times), in the preferences "cec_track_sp".
 */
public class TrackSp {
    private static final TrackSp instance = new TrackSp();

    public static TrackSp getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return TrackCore.context.getSharedPreferences("cec_track_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, long value) {
        // apply updates the in-memory preferences at once and writes to disk later, so a get in
        // this process sees the value right away.
        sp().edit().putLong(key, value).apply();
    }

    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }
}
