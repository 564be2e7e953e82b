package com.draledor.xike.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

/**
 * Key-values of the logged-in user (token, ids, pay settings ...) in the preferences file
 * "share_data"; clearData empties it on logout.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "share_data";
    private static SharedPreferencesUtil instance;

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return CoreApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Float and Long as themselves, anything else as its text;
     * null removes the key.
     */
    public void putData(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        put(editor, key, value);
        editor.apply();
    }

    /**
     * The stored value read with the type of defaultValue (String when it is null).
     */
    public Object getData(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void clearData() {
        sp().edit().clear().apply();
    }

    static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
