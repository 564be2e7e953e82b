package com.draledor.xike.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

/**
 * Distribution channel and other string meta-data of the app's manifest.
 */
public class ChannelUtil {

    /**
     * The &lt;meta-data&gt; value of key in the application element; defaultValue when absent.
     */
    public static String getAppMetaDataString(String key, String defaultValue) {
        try {
            Context context = CoreApplication.context;
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static String getUmengChannel() {
        return getAppMetaDataString("UMENG_CHANNEL", "");
    }
}
