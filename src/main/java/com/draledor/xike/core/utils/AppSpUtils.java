/*
 * A single shared instance opens the preferences file again from the given context on each call.
 * save hands the editor to SharedPreferencesUtil.put, which picks the typed setter for value, and
 * then applies it.
 */
package com.draledor.xike.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings that outlive a login (saved account, push switch, H5 values ...) in the
 * preferences file "app_sp".
 */
public class AppSpUtils {
    private static final String FILE_NAME = "app_sp";
    private static final AppSpUtils INSTANCE = new AppSpUtils();

    public static AppSpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        SharedPreferencesUtil.put(editor, key, value);
        // apply writes to disk in the background, but the in-memory copy changes at once, so a
        // getString or getBoolean straight after save already sees the new value.
        editor.apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }
}
