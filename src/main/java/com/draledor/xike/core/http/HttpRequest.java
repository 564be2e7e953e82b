package com.draledor.xike.core.http;

import android.os.Handler;
import android.os.Looper;

import com.draledor.xike.core.base.BaseRequestCallback;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.request.StringFetch;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Old-style HTTP helpers on OkHttp, older than the network layer: the method-name envelope
 * (getRequestStr), JSON posts, a multipart form post and a plain GET. The asynchronous calls
 * answer through BaseRequestCallback on the main thread; the synchronous ones are for worker
 * threads.
 */
public class HttpRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Wraps data (JSON text) for the named server method in the signed, unencrypted RequestBean
     * envelope that StringFetch sends.
     */
    public static String getRequestStr(String method, String data) {
        StringFetch fetch = new StringFetch();
        fetch.baseApiWrapper(new BaseResponseCallback<Object>() {
            @Override
            public void onResponse(Object o) {
            }
        });
        return fetch.getPostString(method, data);
    }

    /**
     * Posts json; the callback gets the response body text, or an error text.
     */
    public static void postRequest(String url, String json, BaseRequestCallback<String> callback) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callback);
    }

    /**
     * Posts json and waits for the response (the caller closes its body); null when the call fails.
     */
    public static Response postRequest(String url, String json) {
        try {
            return client.newCall(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build()).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GETs url and waits for the body text; null when the call fails or the status is not 2xx.
     */
    public static String getRequest(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts params as multipart form fields; the callback gets the body text, or an error text.
     */
    public static void postMapRequest(String url, Map<String, String> params, BaseRequestCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    /**
     * Runs request in the background; on the main thread the callback gets the body text of a 2xx
     * response, else "HTTP &lt;code&gt;" or the failure message.
     */
    static void enqueue(Request request, final BaseRequestCallback<String> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, "" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        deliver(callback, body.string(), null);
                    } else {
                        deliver(callback, null, "HTTP " + response.code());
                    }
                } catch (IOException e) {
                    deliver(callback, null, "" + e.getMessage());
                }
            }
        });
    }

    private static void deliver(final BaseRequestCallback<String> callback, final String data, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.success(data);
                } else {
                    callback.error(error);
                }
            }
        });
    }
}
