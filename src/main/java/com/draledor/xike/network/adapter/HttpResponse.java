/*
 * Wraps a Retrofit Response so it can be passed to callbacks and listeners. Each accessor
 * delegates to the wrapped response, and set replaces it in place.
 */
package com.draledor.xike.network.adapter;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class HttpResponse<T> {

    /**
     * Accessors other than get throw NullPointerException when this field is null.
     */
    Response<T> mResponse;

    public void set(Response<T> response) {
        this.mResponse = response;
    }

    public HttpResponse(Response<T> response) {
        this.mResponse = response;
    }


    /**
     * Returns the raw Response, which the adapter uses to build an HttpException.
     */
    public Response<T> get() {
        return mResponse;
    }


    public int code() {
        return mResponse.code();
    }


    public String message() {
        return mResponse.message();
    }


    public Headers headers() {
        return mResponse.headers();
    }


    public boolean isSuccessful() {
        return mResponse.isSuccessful();
    }


    public T body() {
        return mResponse.body();
    }


    public ResponseBody errorBody() {
        return mResponse.errorBody();
    }


    @Override
    public String toString() {
        return mResponse.toString();
    }
}
