package com.draledor.xike.core.http;

import com.draledor.xike.core.base.BaseRequestCallback;

import okhttp3.Request;

/**
 * Sends a caller-built OkHttp request (headers, body) to a partner URL and hands back the
 * response text.
 */
public class HttpsUtil {

    /**
     * Sends request to url; on the main thread the callback gets the body text, or an error text.
     */
    public static void getONetWorkString(String url, Request request, BaseRequestCallback<String> callback) {
        HttpRequest.enqueue(request.newBuilder().url(url).build(), callback);
    }
}
