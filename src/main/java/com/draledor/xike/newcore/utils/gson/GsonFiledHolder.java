/*
 * Holds one Gson and pulls its ConstructorConstructor out by reflection, so that custom type
 * adapters can create objects the way that Gson does. GsonUtil passes in its configured Gson
 * through initInstance. If getInstance runs first, the holder keeps a plain new Gson, and later
 * initInstance calls return that holder unchanged. The ConstructorConstructor is looked up once
 * and then cached.
 */
package com.draledor.xike.newcore.utils.gson;

import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Collections;

/**
 * 使用 gson 序列化时候 自定义的TypeAdatper使用到ConstructorConstructor ， 所以需要调用带有
 * Map<Type, InstanceCreator<?>> instanceCreators参数的构造函数
 * 而这个instanceCreators 集合是由ConstructorConstructor 来创建
 * 所以 我们需要 拿到ConstructorConstructor 的引用
 * 注意：这必须保证在gson 的实例化中必须使用反射来实例化对象
 */
public class GsonFiledHolder {
    private static volatile GsonFiledHolder instance;
    private Gson gson = new Gson();
    // gson 中的ConstructorConstructor对象
    private ConstructorConstructor constructorConstructor;

    private GsonFiledHolder() {
    }

    /**
     * Only the first call stores the given Gson; every later call ignores its argument and returns
     * the existing holder.
     */
    public static GsonFiledHolder initInstance(Gson gson) {
        if (instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (instance == null) {
                    GsonFiledHolder holder = new GsonFiledHolder();
                    holder.gson = gson;
                    instance = holder;
                }
            }
        }
        return instance;
    }

    public static GsonFiledHolder getInstance() {
        if (instance == null) {
            synchronized (GsonFiledHolder.class) {
                if (instance == null) {
                    instance = new GsonFiledHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Reads Gson's private constructorConstructor field. If that lookup throws, the exception is
     * printed and a ConstructorConstructor with no instance creators is built instead, so the
     * caller always gets a non-null value.
     */
    public ConstructorConstructor getConstructorConstructor() {
        if (constructorConstructor == null) {
            Field fieldInstanceCreators = null;
            try {
                fieldInstanceCreators = gson.getClass()
                        .getDeclaredField("constructorConstructor");
                fieldInstanceCreators.setAccessible(true);
                constructorConstructor = (ConstructorConstructor) fieldInstanceCreators.get(gson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (constructorConstructor == null) {
            constructorConstructor = new ConstructorConstructor(Collections
                    .<Type, InstanceCreator<?>>emptyMap());
        }
        return constructorConstructor;
    }
}
