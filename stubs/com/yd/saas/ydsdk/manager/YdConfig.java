// Stand-in for the YD ad SDK (com.yd.saas): its setup call; there is no ad network behind it in
// this build, so init only logs (when debug is on).
package com.yd.saas.ydsdk.manager;

import android.content.Context;
import android.util.Log;

public class YdConfig {

    private static final YdConfig INSTANCE = new YdConfig();

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String channel, boolean debug) {
        if (debug) {
            Log.d("YdConfig", "init " + appId + " " + channel + " (no ad network in this build)");
        }
    }
}
