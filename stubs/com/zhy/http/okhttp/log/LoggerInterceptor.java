// Stand-in for okhttputils (com.zhy.http.okhttp): an okhttp3 interceptor that logs each request
// (method, url, body type and size) and its response code to android.util.Log under the tag.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        Log.d(tag, request.method() + " " + request.url()
                + (body == null ? "" : " [" + body.contentType() + ", " + body.contentLength() + " bytes]"));
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d(tag, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
