/*
 * Wraps the Gson adapter for one element type so that a JSON number is returned as its literal
 * text instead of being parsed, while every other token, and all writing, goes through the wrapped
 * adapter.
 */
package com.draledor.xike.network.util.gson.typeadatper.mapdataer;

import com.draledor.xike.network.util.gson.HttpGsonUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class MapObjectTypeAdapterWrapper extends TypeAdapter<Object>{

    private final TypeAdapter elementTypeAdapter;

    public MapObjectTypeAdapterWrapper(TypeToken typeToken) {
        // The adapter comes from the shared Gson instance when the wrapper is built, so it uses
        // that instance's registered adapters.
        this.elementTypeAdapter = HttpGsonUtil.getInstance().gson.getAdapter(typeToken);
    }
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        elementTypeAdapter.write(out, value);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // nextString keeps the number's exact text: a value of 12.0 comes back as "12.0", not as a
        // double.
        if(in.peek() == JsonToken.NUMBER){
            return in.nextString();
        } else {
            return elementTypeAdapter.read(in);
        }
    }
}
