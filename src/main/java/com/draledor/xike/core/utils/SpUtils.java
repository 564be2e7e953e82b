/*
 * Wraps Android SharedPreferences to store typed values and Java-serialized objects. Methods
 * without a file name open a file named after the current user name, looked up on every call, so
 * each user's values stay apart and a change of user switches files. Overloads that take spName
 * address that named file instead. Writes use commit, which saves synchronously before returning.
 * The singleton holds no state, and every method goes through the application context.
 */
package com.draledor.xike.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * sharedPreference的工具类，采用单例模式
 * <p>
 * 基本：
 * 访问键值对数据的key-value
 * 单例模式
 */

public final class SpUtils {
    public static final String IS_FIRSET = "is_firset";
    private static SpUtils instance;

    /**
     * 构造函数私有化
     */
    private SpUtils() {
    }

    public static synchronized SpUtils getInstance(String userName) {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public static synchronized SpUtils getInstance() {//将SpUtils是单例模式
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }


    /**
     * Only String, Integer, Boolean and Long values are written; any other type, and null, writes
     * nothing.
     */
    public void save(String key, Object object) {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(CoreUser.getUserName(), Context.MODE_PRIVATE);
        if (object instanceof String) {
            sharedPreferences.edit().putString(key, (String) object).commit();
        } else if (object instanceof Integer) {
            sharedPreferences.edit().putInt(key, (Integer) object).commit();
        } else if (object instanceof Boolean) {
            sharedPreferences.edit().putBoolean(key, (Boolean) object).commit();
        } else if (object instanceof Long) {
            sharedPreferences.edit().putLong(key, (Long) object).commit();
        }
    }


    /**
     * A missing key returns defaultValue; a key stored under another type throws
     * ClassCastException, per SharedPreferences.
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(CoreUser.getUserName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }


    public int getInt(String key, int defaultvalue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(CoreUser.getUserName(), Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultvalue);
    }


    public long getLong(String key, long defaultvalue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(CoreUser.getUserName(), Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defaultvalue);
    }


    public boolean getBoolean(String key, boolean defaultvalue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(CoreUser.getUserName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultvalue);
    }


    public void remove(String key) {
        SharedPreferences sharedPreferences = BaseApplication.getContext().getSharedPreferences(CoreUser.getUserName(),
                Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }

    public String getString(String spName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }


    /**
     * This overload writes only String, Integer and Boolean, so a Long is skipped here, unlike in
     * the user-file save.
     */
    public void save(String spName, String key, Object object) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (object instanceof String) {
            sharedPreferences.edit().putString(key, (String) object).commit();
        } else if (object instanceof Integer) {
            sharedPreferences.edit().putInt(key, (Integer) object).commit();
        } else if (object instanceof Boolean) {
            sharedPreferences.edit().putBoolean(key, (Boolean) object).commit();
        }
    }


    /**
     * Stores the object as Base64 text of its Java serialization. A non-Serializable object makes
     * transObjToStr throw an IOException, which is printed, and nothing is stored.
     */
    public void saveObject(String spName, String key, Object object) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        try {
            String obj = transObjToStr(object);
            sharedPreferences.edit().putString(key, obj).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * defaultValue is decoded just like stored data, so it must be serialized Base64 text or
     * blank. Any failure while decoding or deserializing returns null, and so does a missing key
     * with a blank default.
     */
    public Object getObject(String spName, String key, String defaultValue) {
        SharedPreferences sharedPreferences = BaseApplication.getContext()
                .getSharedPreferences(spName, Context.MODE_PRIVATE);
        String obj = sharedPreferences.getString(key, defaultValue);
        try {
            return transStrToOBj(obj);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return null;

    }

    /**
     * 将对象序列化后用 Base64 编码为字符串
     *
     * @param object
     * @return
     */
    private static String transObjToStr(Object object) throws IOException {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        // Base64.DEFAULT wraps long output into lines, which Base64.decode with DEFAULT accepts
        // when transStrToOBj reads it back.
        String serStr = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
        bos.close();
        oos.close();
        return serStr;
    }


    private static Object transStrToOBj(String str) throws IOException, ClassNotFoundException {
        // Blank text means nothing was stored, so null is returned without decoding.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] bytesAll = Base64.decode(str.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream bis = new ByteArrayInputStream(bytesAll);

        ObjectInputStream ois = new ObjectInputStream(bis);
        // The class of the stored object must be loadable; otherwise ClassNotFoundException
        // reaches getObject, which returns null.
        Object obj = ois.readObject();
        bis.close();
        ois.close();
        return obj;
    }

}
