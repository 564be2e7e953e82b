/*
 * Accepts key/value pairs, then builds one OkHttp RequestBody; HttpParams chooses the form or
 * multipart implementation.
 */
package com.draledor.xike.network.params;

import okhttp3.RequestBody;

public interface IRequestBody {

    void put(String key, Object object);

    RequestBody build();

}
