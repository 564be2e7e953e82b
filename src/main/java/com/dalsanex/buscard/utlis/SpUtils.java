/*
 * A singleton over SharedPreferences. Each call opens the file named by ContextUtil.getUserId_2()
 * at that moment, so values are kept per that id, and a change of id switches files. The
 * three-argument getString reads any named file instead. save stores String, Integer and Boolean
 * values and ignores every other type, including null.
 */
package com.dalsanex.buscard.utlis;

import android.content.Context;
import android.content.SharedPreferences;

public final class SpUtils {

    /**
     * 第一次进入引导界面
     */
    public static final String IS_FIRSET = "is_firset";


    private static SpUtils instance = null;

    private SpUtils() {
    }

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SpUtils getInstance(String fileName) {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    /**
     * 保存数据
     *
     * @param key
     * @param value
     */
    public void save(String key, Object value) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(),
                Context.MODE_PRIVATE);
        if (value instanceof String) {
            // commit writes synchronously, so calling save on the main thread does disk I/O there.
            // Each type uses its own editor.
            sp.edit().putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) value).commit();
        }

    }

    /**
     * 从sp中获取字符串
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String key, String defValue) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(),
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 从sp中获取int
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(),
                Context.MODE_PRIVATE);
        // getInt throws ClassCastException when the key holds another type, such as a String saved
        // under the same key.
        return sp.getInt(key, defValue);
    }

    /**
     * 从sp中获取boolean
     *
     * @param key
     * @param defValue
     * @return
     */
    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(),
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 移除特定key
     */
    public void remove(String key) {
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(ContextUtil.getUserId_2(),
                Context.MODE_PRIVATE);
        // Removes the key only from the current id's file, not from files read through the
        // fileName overload.
        sp.edit().remove(key).commit();
    }

    /**
     * 从sp中获取字符串
     *
     * @param key
     * @param defValue
     * @return
     */
    public String getString(String fileName, String key, String defValue) {
        // Reads the named file rather than the per-id one, so it reaches values that save never
        // wrote.
        SharedPreferences sp = ContextUtil.getContext().getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

}
