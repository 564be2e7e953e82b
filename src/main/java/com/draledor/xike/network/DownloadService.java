/*
 * Retrofit interface for one streaming GET of a given URL that returns the raw body.
 */
package com.draledor.xike.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
