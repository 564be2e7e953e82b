package com.draledor.xike.network.util.gson.typeadatper;

import com.draledor.xike.network.util.HttpLog;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Plain objects (the types gson binds field by field) read leniently: a value that is not a JSON
 * object ("", [] or a number where an object is expected) is skipped and read as null instead of
 * failing the whole response. The binding itself is gson's own reflective adapter.
 */
public class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        if (!(delegate instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter)) {
            return null;
        }
        return new ObjectAdapter<>(delegate, type);
    }

    static final class ObjectAdapter<T> extends TypeAdapter<T> {

        private final TypeAdapter<T> delegate;
        private final TypeToken<T> type;

        ObjectAdapter(TypeAdapter<T> delegate, TypeToken<T> type) {
            this.delegate = delegate;
            this.type = type;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.BEGIN_OBJECT) {
                return delegate.read(in);
            }
            if (token != JsonToken.NULL) {
                HttpLog.w("HttpGsonUtil", "expected an object for " + type + " but was " + token + " at " + in.getPath());
            }
            in.skipValue();
            return null;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }
    }
}
