/*
 * IRequestBody that collects url-encoded form fields in an OkHttp FormBody.Builder; every value is
 * made text by string concatenation, so null becomes "null".
 */
package com.draledor.xike.network.params;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FromBodyImpl implements IRequestBody{

    FormBody.Builder builder = new FormBody.Builder();

    @Override
    public void put(String key, Object object) {
        builder.add(key, object + "");
    }

    @Override
    public RequestBody build() {
        return builder.build();
    }
}
