/*
 * Singleton JSON helper for the network layer, built around one shared Gson. The constructor sets
 * up that Gson with the map, reflective and null-object adapter factories, then hands it to
 * GsonFiledHolder. Every method parses or serializes through requestGson. The fromJson, toJson and
 * toHashMap methods log exceptions and return an empty value, while parserJsonArray and
 * parserJsonObject let exceptions reach the caller. Empty values come from getEmptyData.
 */
package com.draledor.xike.network.util.gson;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.util.HttpLog;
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
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGsonUtil {
    private static volatile HttpGsonUtil _instance;
    public Gson gson;
    private Gson fromGson;
    private Gson toGson;

    public static HttpGsonUtil getInstance() {
        if (_instance == null) {
            synchronized (HttpGsonUtil.class) {
                if (_instance == null) {
                    _instance = new HttpGsonUtil();
                }
            }
        }
        return _instance;
    }

    private HttpGsonUtil() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        // With this policy a long such as 42L is written as the string "42" rather than the number
        // 42.
        gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);//long类型序列化时传String
        gsonBuilder.registerTypeAdapterFactory(new MapTypeAdapterFactory());//数据结构的处理适配
        gsonBuilder.registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory());//反射的处理适配
        gsonBuilder.registerTypeAdapterFactory(new NullObjectAdapterFactory());//null对象时返回的处理
        gson = gsonBuilder.create();
        // Must run here so GsonFiledHolder reads from this configured Gson; if
        // GsonFiledHolder.getInstance ran earlier, this call leaves that holder's default Gson in
        // place.
        GsonFiledHolder.initInstance(gson);
    }

    public <T> List<T> fromJsonArray(Object json, Class<T> type) {
        try {
            // The catch here only covers building the List<type> token, since fromJson catches its
            // own parse errors; for an unsupported input type, fromJson already yields an empty
            // list through getEmptyData.
            return fromJson(json, TypeBuilder.newInstance(List.class).addTypeParam(type).build());
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        return new ArrayList<>();
    }

    public <T> T fromJson(String json, TypeToken<T> type) {
        try {
            // json串为空白
            if (isBlank(json)) {
                // Blank means null, empty or whitespace only; "  " with TypeToken<List<Foo>> gives
                // an empty list, and with a non-collection type gives null.
                return getEmptyData(type.getType());
            }
            return requestGson().fromJson(json, type.getType());
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        return getEmptyData(type.getType());
    }

    public <T> T fromJson(Object json, Type type) {
        try {
            // Only these four source kinds are parsed; any other object, including null, falls
            // through to the empty value.
            if (json instanceof String) {
                return requestGson().fromJson((String) json, type);
            } else if (json instanceof Reader) {
                return requestGson().fromJson((Reader) json, type);
            } else if (json instanceof JsonElement) {
                return requestGson().fromJson((JsonElement) json, type);
            } else if (json instanceof JsonReader) {
                return requestGson().fromJson((JsonReader) json, type);
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        return getEmptyData(type);
    }

    public <T> T fromJson(Object json, Class<T> type) {
        try {
            if (json instanceof String) {
                return requestGson().fromJson((String) json, type);
            } else if (json instanceof Reader) {
                return requestGson().fromJson((Reader) json, type);
            } else if (json instanceof JsonElement) {
                return requestGson().fromJson((JsonElement) json, type);
            } else if (json instanceof JsonReader) {
                return requestGson().fromJson((JsonReader) json, type);
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        // A Class is never a ParameterizedType, so this overload returns null on every failure or
        // unsupported input.
        return getEmptyData(type);
    }

    public String toJson(Object jsonBean) {
        String json = "";
        try {
            // A null bean yields "" rather than the JSON literal null, and so does a serialization
            // error.
            if (jsonBean != null) {
                json = requestGson().toJson(jsonBean);
            }
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        return json;
    }

    public HashMap<String, String> toHashMap(Object object) {
        // A String is taken as JSON text, not serialized again as a JSON string.
        if (object instanceof String) {
            return toHashMap((String) object);
        }

        return toHashMap(toJson(object));
    }

    public HashMap<String, String> toHashMap(String json) {
        Map<String, Object> map = fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, String> result = new HashMap<>();
        // Non-object or unparsable JSON makes fromJson return null here, giving an empty map.
        if (map == null) {
            return (HashMap<String, String>) result;
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // String values are kept as they are; a nested object or array is stored as its JSON
            // text, and a null value becomes "" through toJson.
            result.put(entry.getKey(), value instanceof String ? "" + value : toJson(value));
        }

        return (HashMap<String, String>) result;
    }


    private Gson requestGson() {
        return gson;
    }

    private static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * 一些特殊的转型处理,最简单的情况
     * 集合(List、Set、Collection)(Map暂未处理)
     * Object、String、List、Set、Collection、数组的 无法自动转型的需要提前设置好 null对象新建的时候，
     * 而超过这个范围的泛型T不支持，因为泛型擦除的存在无法知道T到底是什么对象，需要特定的对象传递解析
     **/
    private <T> T getEmptyData(Type type) {
        // List<String> or Set<Foo> give an empty collection that Gson builds from "[]", while
        // Map<String,Object>, plain classes and arrays give null.
        if (type instanceof ParameterizedType) {//泛型
            //获取泛型擦除后真实的类
            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class && Collection.class.isAssignableFrom((Class<?>) rawType)) {
                return requestGson().fromJson("[]", type);
            }
        }
        return null;
    }

    /**
     * bean 是 json数组
     */
    public <T> BaseResult<List<T>> parserJsonArray(String json, Class<T> cls) {
        // Builds BaseResult<List<cls>>. Nothing is caught here, so malformed JSON throws to the
        // caller.
        Type type = TypeBuilder
                .newInstance(BaseResult.class)
                .beginSubType(List.class).addTypeParam(cls).endSubType()
                .build();
        return requestGson().fromJson(json, type);
    }

    public <T> BaseResult<T> parserJsonObject(String json, Class<T> cls) {
        Type type = TypeBuilder
                .newInstance(BaseResult.class)
                .addTypeParam(cls)
                .build();
        return requestGson().fromJson(json, type);
    }

    /**
     * T是请求基类中的result解析
     *
     * @param json  返回的json串
     * @param cls   解析的result类型
     * @param T     解析的基类
     */
    public <T extends BaseResult> T parserResult(Object json, Type cls, Class<T> T) {
        try {
            // The payload type becomes the single type argument of the envelope class: T=MyResult
            // with cls=Foo gives MyResult<Foo>.
            Type type = TypeBuilder
                    .newInstance(T)//解析的基类
                    .addTypeParam(cls)//请求的result中的类
                    .build();
            if (json instanceof JsonReader) {
                return requestGson().fromJson((JsonReader) json, type);
            }
            // Any input other than a JsonReader is cast to String; a non-String input fails the
            // cast and ends in the catch, returning null like a parse error.
            return requestGson().fromJson((String) json, type);
        } catch (Exception e) {
            HttpLog.w("HttpGsonUtil", "" + e);
        }
        return null;
    }

}
