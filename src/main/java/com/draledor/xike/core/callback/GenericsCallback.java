/*
 * Parses an HTTP response body into the callback's declared type argument, returning the raw text
 * for String and delegating other types to the injected serializer.
 */
package com.draledor.xike.core.callback;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T>
{
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator)
    {
        mGenericsSerializator = serializator;
    }


    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Type genType = getClass().getGenericSuperclass();
        // Works only when the runtime class directly extends GenericsCallback with a concrete
        // class argument, e.g. new GenericsCallback<User>(s){}; otherwise a cast fails.
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        Class<T> clazz = (Class<T>) params[0];

        if (clazz == String.class) return (T) string;
        T t = mGenericsSerializator.transform(string, clazz);

        return t;
    }

}
