/*
 * Lazily creates one shared wrapper over the private "PermissionSp" preferences file. It stores
 * and reads values according to the boxed type of the value or default given, and keeps a one-shot
 * first-launch flag built on those two calls.
 */
package com.draledor.xike.newcore.utils.permissionmgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * @Description: sp简单封装
 */
class SpUtil {
    public static final String KEY_APP_FIRST = "KEY_APP_FIRST";
    private static volatile SpUtil holder;
    private SharedPreferences sp;

    public SpUtil(Context context) {
        sp = context.getSharedPreferences("PermissionSp", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on a volatile field means only one instance is ever built. The
     * Context of the first call is the one used, and contexts passed later are ignored.
     */
    public static SpUtil getInstance(Context context) {
        if (holder == null) {
            synchronized (SpUtil.class) {
                if (holder == null) {
                    holder = new SpUtil(context);
                }

            }
        }
        return holder;
    }

    /**
     * Passes a null Context, so this must only be called after getInstance(Context) has created
     * the instance. Otherwise the constructor calls getSharedPreferences on null.
     */
    public static SpUtil getInstance() {
        return getInstance(null);
    }

    /**
     * Reads the flag with a default of true and then stores false. Only the first call on a fresh
     * preferences file returns true, and every later call returns false.
     */
    public boolean isAppFirst() {
        boolean isFirst = get(KEY_APP_FIRST, true);
        if (isFirst) put(KEY_APP_FIRST, false);
        return isFirst;
    }


    /**
     * A null or empty key is ignored. A value of any type not listed is stored as its toString(),
     * so obj must not be null.
     */
    public void put(String key, Object obj) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (obj instanceof String) {
            edit.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            edit.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            edit.putLong(key, (Long) obj);
        } else {
            edit.putString(key, obj.toString());
        }

        SharedPreferencesCompat.apply(edit);

    }

    /**
     * The runtime type of the default picks which getter runs. A null default or an unlisted type
     * returns null. A stored value of another type makes the getter throw, which is caught and
     * also gives null.
     */
    public <T> T get(String key, T obj) {
        try {

            if (obj instanceof String) {
                return (T) sp.getString(key, (String) obj);
            } else if (obj instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) obj));
            } else if (obj instanceof Boolean) {
                return (T) Boolean.valueOf((sp.getBoolean(key, (Boolean) obj)));
            } else if (obj instanceof Float) {
                return (T) Float.valueOf((sp.getFloat(key, (Float) obj)));
            } else if (obj instanceof Long) {
                return (T) Long.valueOf((sp.getLong(key, (Long) obj)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static class SharedPreferencesCompat {
        /**
         * apply() updates the in-memory values at once and writes to disk in the background.
         */
        public static void apply(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }
}
