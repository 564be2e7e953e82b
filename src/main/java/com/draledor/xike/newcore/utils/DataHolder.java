package com.draledor.xike.newcore.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named key-value store kept in SharedPreferences ("DataHolder_" + name). Plain values are stored by
 * the type of the value (or of the default on get), lists as JSON, objects in DiskLruCacheHelper.
 */
public class DataHolder {
    private static final String DEFAULT_NAME = "default";
    private static final Map<String, DataHolder> holders = new HashMap<>();
    private final String name;

    private DataHolder(String name) {
        this.name = name;
    }

    public static DataHolder getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized DataHolder getInstance(String name) {
        DataHolder holder = holders.get(name);
        if (holder == null) {
            holder = new DataHolder(name);
            holders.put(name, holder);
        }
        return holder;
    }

    /**
     * Preferences are opened on each call, so holders made in static fields before the app context
     * is set still work once it is.
     */
    private SharedPreferences sp() {
        return CoreApplication.context.getSharedPreferences("DataHolder_" + name, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Boolean, Integer, Long and Float as such; anything else as its toString().
     * A null value removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value read as the type of defValue; defValue when the key is absent or was stored
     * with another type.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        SharedPreferences sp = sp();
        if (!sp.contains(key)) {
            return defValue;
        }
        try {
            if (defValue instanceof Boolean) {
                return (T) (Boolean) sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return (T) (Integer) sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return (T) (Long) sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return (T) (Float) sp.getFloat(key, (Float) defValue);
            }
            return (T) sp.getString(key, (String) defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void setDataList(String key, List<?> list) {
        put(key, GsonUtil.getInstance().toJson(list));
    }

    /**
     * The list saved by setDataList; an empty list when nothing (or nothing readable) is stored.
     */
    public <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = GsonUtil.getInstance().fromJsonArray(get(key, ""), cls);
        return list == null ? new ArrayList<T>() : list;
    }

    public void setObject(String key, Serializable value) {
        DiskLruCacheHelper.builder().put(name + "_" + key, value);
    }

    public Object getObject(String key) {
        return DiskLruCacheHelper.builder().getAsSerializable(name + "_" + key);
    }
}
