package com.draledor.xike.network.adapter;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the Retrofit Call of one request and forwards each call to it. clone() gives a fresh
 * unwrapped Call of the same request, for retries.
 */
public class HttpCall<T> implements Call<T> {

    private final Call<T> mCall;

    public HttpCall(Call<T> call) {
        this.mCall = call;
    }

    @Override
    public Response<T> execute() throws IOException {
        return mCall.execute();
    }

    @Override
    public void enqueue(Callback<T> callback) {
        mCall.enqueue(callback);
    }

    @Override
    public boolean isExecuted() {
        return mCall.isExecuted();
    }

    @Override
    public void cancel() {
        mCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return mCall.clone();
    }

    @Override
    public Request request() {
        return mCall.request();
    }

    @Override
    public Timeout timeout() {
        return mCall.timeout();
    }
}
