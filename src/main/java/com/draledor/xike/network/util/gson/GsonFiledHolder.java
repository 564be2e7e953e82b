/*
 * Process-wide holder for a Gson instance and the ConstructorConstructor read out of it, so other
 * code can create objects the way that Gson does. The Gson is fixed when the single instance is
 * first created. If initInstance runs first, the holder stores the given Gson. If getInstance runs
 * first, the holder keeps a fresh default Gson, and a later initInstance returns that holder
 * unchanged.
 */
package com.draledor.xike.network.util.gson;

import com.google.gson.Gson;
import com.google.gson.internal.ConstructorConstructor;

import java.lang.reflect.Field;
import java.util.Collections;

public class GsonFiledHolder {
    private static volatile GsonFiledHolder _instance;

    private GsonFiledHolder() {
    }

    private Gson gson = new Gson();

    /**
     * 初始化单例，保存传入的gson
     */
    public static GsonFiledHolder initInstance(Gson gson) {
        if (_instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (_instance == null) {
                    GsonFiledHolder holder = new GsonFiledHolder();
                    holder.gson = gson;
                    _instance = holder;
                }
            }
        }
        return _instance;
    }

    public static GsonFiledHolder getInstance() {
        if (_instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (_instance == null) {
                    _instance = new GsonFiledHolder();
                }
            }
        }
        return _instance;
    }


    private ConstructorConstructor constructorConstructor;

    /**
     * 获取gson的内部字段
     */
    public ConstructorConstructor getConstructorConstructor() {
        if (constructorConstructor == null) {
            try {
                // Reads Gson's private field by name. The value is cached, and a failure is
                // replaced by the fallback below, so this lookup runs at most once.
                Field declaredField = gson.getClass().getDeclaredField("constructorConstructor");
                declaredField.setAccessible(true);
                constructorConstructor = (ConstructorConstructor) declaredField.get(gson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (constructorConstructor == null) {
            // Fallback when the field is missing or unreadable: a ConstructorConstructor with no
            // registered instance creators.
            constructorConstructor = new ConstructorConstructor(Collections.emptyMap());
        }
        return constructorConstructor;
    }
}
