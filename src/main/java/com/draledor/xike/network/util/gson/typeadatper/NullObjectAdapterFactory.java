package com.draledor.xike.network.util.gson.typeadatper;

import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.gson.GsonFiledHolder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

/**
 * Null- and mismatch-tolerant reading of every value that is not a plain object (those are
 * ReflectiveTypeAdapterFactory's): JSON null gives null, or an empty collection for collection
 * types; a value of the wrong kind ("" or "abc" for a number, an object for a string, a string
 * for a list...) is skipped and read the same way, instead of failing the whole response.
 */
public class NullObjectAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        if (delegate instanceof ReflectiveTypeAdapterFactory.ObjectAdapter) {
            return delegate;
        }
        ObjectConstructor<T> empty = Collection.class.isAssignableFrom(type.getRawType())
                ? GsonFiledHolder.getInstance().getConstructorConstructor().get(type) : null;
        return new NullObjectAdapter<>(delegate, empty);
    }

    private static final class NullObjectAdapter<T> extends TypeAdapter<T> {

        private final TypeAdapter<T> delegate;
        private final ObjectConstructor<T> empty;

        NullObjectAdapter(TypeAdapter<T> delegate, ObjectConstructor<T> empty) {
            this.delegate = delegate;
            this.empty = empty;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return empty();
            }
            if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
                String path = in.getPath();
                try {
                    return delegate.read(in);
                } catch (RuntimeException e) {
                    // Only a value refused before anything of it was read can be skipped.
                    if (!path.equals(in.getPath()) || in.peek() != token) {
                        throw e;
                    }
                    HttpLog.w("HttpGsonUtil", "skipped " + token + " at " + path + ": " + e.getMessage());
                    in.skipValue();
                    return empty();
                }
            }
            // A single string, number or boolean: read whole first, so a refused one is consumed.
            JsonElement value = Streams.parse(in);
            try {
                return delegate.fromJsonTree(value);
            } catch (RuntimeException e) {
                HttpLog.w("HttpGsonUtil", "skipped " + value + " at " + in.getPath() + ": " + e.getMessage());
                return empty();
            }
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        private T empty() {
            return empty != null ? empty.construct() : null;
        }
    }
}
