// Stand-in for okhttputils (com.zhy.http.okhttp): a built request. execute runs it
// asynchronously on OkHttpUtils' client, parses the body on the network thread and calls
// onResponse or onError on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    /**
     * The request id handed to the callback; no builder here sets one.
     */
    private static final int ID = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only onResponse or onError reach the callback here, each on the main thread, and a null
     * callback fails. The library's execute also calls onBefore before sending and onAfter after
     * the result, and it falls back to a default callback when given null.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(call, new IOException("Canceled!"), callback);
                    } else if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                    } else {
                        final T result = callback.parseNetworkResponse(response, ID);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, ID);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final Callback<?> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
