/*
 * Provides one lazily created Gson that writes long values as JSON strings, plus a helper that
 * parses a JSON array into a typed List.
 */
package com.zalsatro.cectracksdk.cectracer;

import com.draledor.xike.network.util.gson.TypeBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

import java.lang.reflect.Type;
import java.util.List;

class GsonUtil {

    public Gson gson;
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static GsonUtil instance;

    public GsonUtil() {
        GsonBuilder builder = new GsonBuilder();
        builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
        gson = builder.create();
    }

    public static GsonUtil getInstance(){
        if (instance == null){
            synchronized (GsonUtil.class){
                if (instance == null){
                    instance = new GsonUtil();
                }

            }
        }
        return instance;
    }

    public <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        // Builds List<clazz> at runtime, because List.class alone would lose the element type.
        Type type = TypeBuilder.newInstance(List.class).addTypeParam(clazz).build();
        return gson.fromJson(json, type);
    }
}
