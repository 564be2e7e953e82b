package com.zalsatro.cectracksdk.data;

import android.net.Uri;

import com.zalsatro.cectracksdk.cectracer.TrackCore;

/**
 * Content URIs of the tracker's app state (started, session time, end state), under the app's
 * package.
 */
public class DbParams {
    private static final DbParams instance = new DbParams();

    public static DbParams getInstance() {
        return instance;
    }

    private Uri uri(String path) {
        return Uri.parse("content://" + TrackCore.context.getPackageName() + ".CecDataContentProvider/" + path);
    }

    public Uri getAppStartUri() {
        return uri("app_started");
    }

    public Uri getSessionTimeUri() {
        return uri("session_interval_time");
    }

    public Uri getAppEndStateUri() {
        return uri("app_end_state");
    }
}
