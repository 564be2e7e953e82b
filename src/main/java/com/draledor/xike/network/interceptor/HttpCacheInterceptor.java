package com.draledor.xike.network.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.util.HttpLog;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 缓存 ，无网络取本地缓存数据
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (isNetworkConnected()) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        } else {
            // With FORCE_CACHE, OkHttp answers only from its cache and returns a 504 response when
            // nothing suitable is cached.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            HttpLog.e("Okhttp","no network");
        }

        Response response = chain.proceed(request);
        //替换服务器返回的Cache-Control，并去除Pragma
        if (isNetworkConnected()) {
            response = response.newBuilder()
                    .header("Cache-Control", C.CACHE_CONTROL_NETWORK)
                    .removeHeader("Pragma")
                    .build();
        } else {
            //缓存3小时
            response = response.newBuilder()
                    .header("Cache-Control", C.CACHE_CONTROL_CACHE)
                    .removeHeader("Pragma")
                    .build();
        }

        return response;
    }

    /**
     * 是否有网
     * @return
     */
    private boolean isNetworkConnected(){
        // Reads the context from HttpClient.appContext, so that must be set before any request
        // passes through this interceptor.
        Context context= HttpClient.appContext.getApplicationContext();
        ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager!= null){
            NetworkInfo info= connectivityManager.getActiveNetworkInfo();
            // Online only when an active network exists, reports isConnected and is in state
            // CONNECTED; a missing ConnectivityManager or no active network gives false.
            if(info!=null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
