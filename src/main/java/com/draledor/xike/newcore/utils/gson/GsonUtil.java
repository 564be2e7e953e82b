/*
 * Keeps one shared Gson that writes longs as strings and carries three custom adapter factories,
 * and wraps it in parse and serialize helpers. Most helpers catch every exception, log it through
 * HttpLog.w and return a fallback instead of throwing. The parse fallback is an empty list when
 * the target type is a parameterized List, and null otherwise. toJson returns an empty string
 * instead. parserJsonArray and parserJsonObject do not catch, so Gson errors reach their callers.
 * Creating the singleton also hands the Gson to GsonFiledHolder.
 */
package com.draledor.xike.newcore.utils.gson;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.gson.TypeBuilder;
import com.draledor.xike.network.util.gson.typeadatper.NullObjectAdapterFactory;
import com.draledor.xike.network.util.gson.typeadatper.ReflectiveTypeAdapterFactory;
import com.draledor.xike.network.util.gson.typeadatper.mapdataer.MapTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsonUtil {
    private static volatile GsonUtil instance;
    public Gson gson;
    private Gson toGson;
    private Gson fromGson;

    public static GsonUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new GsonUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Builds the type List<tClass> and parses through fromJson(Object, Type). That method already
     * swallows errors and returns an empty list for this type, so the catch here only sees errors
     * from building the type, and then returns the preset empty ArrayList.
     */
    public <T> List<T> fromJsonArray(Object json, Class<T> tClass) {
        List<T> mList = new ArrayList<>();
        try {
            Type type = TypeBuilder.newInstance(List.class)
                    .addTypeParam(tClass).build();
            mList = fromJson(json, type);
            return mList;
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil",""+e);
            e.printStackTrace();
            return mList;
        }

    }

    /**
     * 从 JSON 解析对象
     */
    public <T> T fromJson(String json, TypeToken<T> typeOfT) {
        try {
            // Null or whitespace-only input skips Gson entirely. For example, a TypeToken of
            // List<User> gives an empty list, and a TypeToken of User gives null.
            if (isBlank(json)) {
                return getEmptyData(typeOfT.getType());
            } else {
                return gson.fromJson(json, typeOfT.getType());
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil",""+e);
            e.printStackTrace();
        }
        return getEmptyData(typeOfT.getType());
    }

    /**
     * 从 JSON 解析对象
     */
    public <T> T fromJson(Object json, Type typeOfT) {
        try {
            // Only String, Reader, JsonElement and JsonReader inputs are parsed. Any other object,
            // including null, falls through to the empty-data fallback.
            if (json instanceof String) {
                return gson.fromJson((String) json, typeOfT);
            } else if (json instanceof Reader) {
                return gson.fromJson((Reader) json, typeOfT);
            } else if (json instanceof JsonElement) {
                return gson.fromJson((JsonElement) json, typeOfT);
            } else if (json instanceof JsonReader) {
                return gson.fromJson((JsonReader) json, typeOfT);
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil",""+e);
            e.printStackTrace();
        }
        return getEmptyData(typeOfT);
    }

    /**
     * 从 JSON 解析对象
     */
    public <T> T fromJson(Object json, Class<T> typeOfT) {
        try {
            if (json instanceof String) {
                return gson.fromJson((String) json, typeOfT);
            } else if (json instanceof Reader) {
                return gson.fromJson((Reader) json, typeOfT);
            } else if (json instanceof JsonElement) {
                return gson.fromJson((JsonElement) json, typeOfT);
            } else if (json instanceof JsonReader) {
                return gson.fromJson((JsonReader) json, typeOfT);
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil",""+e);
            e.printStackTrace();
        }
        // A Class is never a ParameterizedType, so the fallback from this overload is always null.
        return getEmptyData(typeOfT);
    }

    /**
     * A null object and a failed serialization both give an empty string rather than null.
     */
    public String toJson(Object object) {
        if (object != null) {
            try {
                return gson.toJson(object);
            } catch (Exception e) {
                HttpLog.w("HttpGsonUtil",""+e);
                e.printStackTrace();
            }
        }
        return "";
    }

    public HashMap<String, String> toHashMap(Object object) {
        // Non-string objects are first serialized with toJson and then parsed back as a map. A
        // null object therefore goes through the empty-string path.
        if (object instanceof String) {
            return toHashMap((String) object);
        }
        return toHashMap(toJson(object));
    }

    public HashMap<String, String> toHashMap(String json) {
        Map<String, Object> map = fromJson(json,
                new TypeToken<Map<String, Object>>() {
                }.getType());
        HashMap<String, String> result = new HashMap<>();
        // Unparseable or empty input makes fromJson return null here, and the caller then gets an
        // empty map instead.
        if (map == null) {
            return result;
        }
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object values = entry.getValue();
            // String values are copied as they are. Any other value is stored as its JSON text,
            // and a null value becomes an empty string because toJson(null) returns one.
            result.put(entry.getKey(), values instanceof String ? "" + values : toJson(values));
        }
        return result;
    }

    /**
     * 是否为空白
     *
     * @param str 字符串
     * @return true or false
     */
    private static boolean isBlank(String str) {
        // Trims before comparing, so input such as "  " counts as blank.
        return str == null || "".equals(str.trim());
    }


    private <T> T getEmptyData(Type type) {
        // Only a parameterized type whose raw class is List or a subtype gets a non-null value.
        // For List<User>, Gson parses "[]" into an empty list. Map<String, Object> and plain
        // classes get null.
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class && List.class.isAssignableFrom((Class<?>) rawType)) {
                return gson.fromJson("[]", type);
            }
        }
        return null;
    }

    /**
     * 解析json 数组
     *
     * @param resJson json 字符串
     */
    public <T> BaseResult<List<T>> parserJsonArray(String resJson, Class<T> tClass) {
        // Builds BaseResult<List<tClass>>, so the envelope's payload is parsed as a list of
        // tClass.
        Type type = TypeBuilder.newInstance(BaseResult.class).beginSubType(List.class).
                addTypeParam(tClass).endSubType().build();
        return gson.fromJson(resJson, type);
    }

    public <T> BaseResult<T> parserJsonObject(String resJson, Class<T> tClass) {
        Type type = TypeBuilder.newInstance(BaseResult.class).addTypeParam(tClass).build();
        return gson.fromJson(resJson, type);
    }

    public <T extends BaseResult> T parserResult(Object resJson, Type dataType,
                                                 Class<T> tClass) {
        try {
            // Builds tClass<dataType>, so tClass must be a generic BaseResult subtype that takes a
            // single type argument.
            Type type = TypeBuilder.newInstance(tClass).addTypeParam(dataType).build();
            if (resJson instanceof JsonReader) {
                return gson.fromJson((JsonReader) resJson, type);
            }
            // Any input that is not a JsonReader is cast to String. Input of another type throws
            // here, and the catch turns that into a null return.
            return gson.fromJson((String) resJson, type);
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil",""+e);
            e.printStackTrace();
            return null;
        }
    }


    private GsonUtil() {
        GsonBuilder builder = new GsonBuilder();
        // Long values are written as JSON strings, for example 123L becomes "123".
        builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
        //registerTypeAdapterFactory 工厂里都带有指定类型的TypeAdapter
        //注册一个转换Map<String,Object> 的转换工厂
        builder.registerTypeAdapterFactory(new MapTypeAdapterFactory());
        //注册一个  BaseResult<T>这样结构类型的类型转换工厂
        //这个工厂是通过T的类型 作为Field类型来 反射解析的
        builder.registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory());
        //注册一个 null 转 “” 的转换工厂工厂
        builder.registerTypeAdapterFactory(new NullObjectAdapterFactory());
        // The holder is seeded with this instance here. GsonUtil must therefore be created before
        // any GsonFiledHolder.getInstance() call for the holder to see these factories.
        gson = builder.create();
        // 初始化 GsonFiledHolder 单例
        GsonFiledHolder.initInstance(gson);
    }

}
