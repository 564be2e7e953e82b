/*
 * Reads values for a map's element type through Gson: when the next token is a JSON number it is
 * returned as its text from nextString, so 10 comes back as the String "10". Every other token,
 * and every write, goes to the adapter that GsonUtil's shared Gson instance gives for the element
 * type.
 */
package com.draledor.xike.newcore.utils.gson.typeadatper.mapdataer;

import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class MapObjectTypeAdapterWrapper extends TypeAdapter<Object> {

    private final TypeAdapter elementTypeAdapter;


    public MapObjectTypeAdapterWrapper(TypeToken<?> elementType) {
        elementTypeAdapter = GsonUtil.getInstance().gson.getAdapter(elementType);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NUMBER) {
            return in.nextString();
        }
        return elementTypeAdapter.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        elementTypeAdapter.write(out, value);
    }
}
