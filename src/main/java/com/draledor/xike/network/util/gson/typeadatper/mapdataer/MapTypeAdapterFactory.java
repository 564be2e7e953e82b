/*
 * Reads JSON objects into maps whose value type is Object, and leaves every other map type to gson
 * by returning null from create. create gathers four pieces: gson's own map adapter as a fallback,
 * a key adapter, the wrapper for values, and a constructor for the map instance. Adapter.read
 * fills a new map entry by entry, while non-object input and all writing go to the fallback.
 */
package com.draledor.xike.network.util.gson.typeadatper.mapdataer;

import com.draledor.xike.network.util.gson.GsonFiledHolder;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Maps with Object values (Map, Map&lt;String, Object&gt;...) read their JSON object's number values
 * as the literal text ("10", not 10.0), through MapObjectTypeAdapterWrapper. Other maps, the
 * [[key, value]] array form and all writing are gson's own.
 */
public class MapTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!Map.class.isAssignableFrom(raw)) {
            return null;
        }
        // Index 0 is the key type and index 1 the value type.
        Type[] keyAndValue = $Gson$Types.getMapKeyAndValueTypes(type.getType(), raw);
        if (keyAndValue[1] != Object.class) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the fallback is the adapter gson would
        // otherwise use for this map type, and the two can never call each other in a loop.
        return new Adapter<>(gson.getDelegateAdapter(this, type),
                gson.getAdapter(TypeToken.get(keyAndValue[0])),
                new MapObjectTypeAdapterWrapper(TypeToken.get(Object.class)),
                GsonFiledHolder.getInstance().getConstructorConstructor().get(type));
    }

    private static final class Adapter<T> extends TypeAdapter<T> {

        private final TypeAdapter<T> delegate;
        private final TypeAdapter<?> keyAdapter;
        private final TypeAdapter<Object> valueAdapter;
        private final ObjectConstructor<T> constructor;

        Adapter(TypeAdapter<T> delegate, TypeAdapter<?> keyAdapter, TypeAdapter<Object> valueAdapter,
                ObjectConstructor<T> constructor) {
            this.delegate = delegate;
            this.keyAdapter = keyAdapter;
            this.valueAdapter = valueAdapter;
            this.constructor = constructor;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Covers null, the [[key, value]] array form and any other token, all handled by
            // gson's map adapter.
            if (in.peek() != JsonToken.BEGIN_OBJECT) {
                return delegate.read(in);
            }
            T result = constructor.construct();
            // The cast is unchecked; create only returns this adapter for Map subtypes, so the
            // constructed instance is a Map.
            Map<Object, Object> map = (Map<Object, Object>) result;
            in.beginObject();
            while (in.hasNext()) {
                // Turns the pending name into a value token so keyAdapter can read it, for example
                // the name "7" parsed by an Integer key adapter.
                JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
                Object key = keyAdapter.read(in);
                // A repeated name overwrites the earlier value through Map.put, so the last
                // occurrence wins.
                map.put(key, valueAdapter.read(in));
            }
            in.endObject();
            return result;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }
    }
}
