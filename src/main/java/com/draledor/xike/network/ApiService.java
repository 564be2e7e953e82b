/*
 * Declares Retrofit endpoints that take their target address per call through @Url, so one
 * interface can reach any path. The verb methods return the body as a String, send parameters as a
 * query map and attach per-call headers from a map.
 */
package com.draledor.xike.network;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * desc：Url动态Retrofit
 */
public interface ApiService {
    @DELETE
    Call<String> gDeleteUrl(@Url String url, @QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headers);

    @GET
    Call<String> gGetUrl(@Url String url, @QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headers);

    @POST
    Call<String> gPostUrl(@Url String url, @QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headers);

    /**
     * Overload that sends a prebuilt RequestBody instead of query parameters.
     */
    @POST
    Call<String> gPostUrl(@Url String url, @Body RequestBody body, @HeaderMap Map<String,String> headers);

    @PUT
    Call<String> gPutUrl(@Url String url, @QueryMap Map<String,Object> params, @HeaderMap Map<String,String> headers);


    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
