// Stand-in for JPush's JCore (cn.jiguang.api.utils.JCollectionAuth), which no registry serves: keeps whether the
// user allowed JPush to collect device data; push works either way.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("collectionAuth", auth).apply();
    }
}
