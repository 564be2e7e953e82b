/*
 * Builds one request at a time against a target URL and hands it to HttpClient. Each call to get,
 * post, put, delete or syncPost stores the method name and params in a RequestBuilder, replacing
 * any earlier one. execute then routes by that method name to the matching HttpClient call,
 * passing the given BaseApi as the callback. A builder must be stored before execute, syncExecute
 * or getParams is used; until then the two execute methods send nothing.
 */
package com.draledor.xike.network.client;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.params.HttpParams;

/**
 * @desc 基础的HttpAdapter基层，所有的参数装载都在该类中进行包装，调用execute的时候发起请求
 *
 */

public class ApiClientImpl implements IApiClient {

    protected static final String                TAG = "ApiClient";
    protected              HttpClient            apiClient;
    protected              RequestBuilder        mRequestBuilder;

    private String url;

    public ApiClientImpl() {
        this.url = HttpClient.REQUEST_URL;
        this.apiClient = HttpClient.getInstance();
    }

    /**
     * this() runs first, so a null or empty url leaves HttpClient.REQUEST_URL in place.
     */
    public ApiClientImpl(String url) {
        this();
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    /**
     * Null or empty values are ignored and the current url is kept.
     */
    @Override
    public IApiClient setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    @Override
    public IApiClient get(HttpParams params) {
        mRequestBuilder = new RequestBuilder("GET", params);
        return this;
    }

    /**
     * The no-argument variants send an empty HttpParams instead of null.
     */
    @Override
    public IApiClient get() {
        return get(new HttpParams());
    }

    @Override
    public IApiClient post(HttpParams params) {
        mRequestBuilder = new RequestBuilder("POST", params);
        return this;
    }

    @Override
    public IApiClient post() {
        return post(new HttpParams());
    }

    @Override
    public IApiClient put(HttpParams params) {
        mRequestBuilder = new RequestBuilder("PUT", params);
        return this;
    }

    @Override
    public IApiClient put() {
        return put(new HttpParams());
    }

    @Override
    public IApiClient delete(HttpParams params) {
        mRequestBuilder = new RequestBuilder("DELETE", params);
        return this;
    }

    @Override
    public IApiClient delete() {
        return delete(new HttpParams());
    }

    /**
     * Records a POST exactly as post does; only syncExecute sends it differently.
     */
    @Override
    public IApiClient syncPost(HttpParams params) {
        mRequestBuilder = new RequestBuilder("POST", params);
        return this;
    }

    @Override
    public HttpParams getParams() {
        return mRequestBuilder.HttpParams;
    }

    /**
     * The supplied callback ignores the result; because it is created here, its context lookup
     * walks this method's frames and then those of whoever called execute.
     */
    @Override
    public BaseApi execute() {
        return execute(new BaseResponseCallback() {
            @Override
            public void onResponse(Object t) {

            }
        });
    }

    /**
     * Returns the same BaseApi it was given, whether or not a request was sent.
     */
    @Override
    public BaseApi execute(BaseApi BaseApi) {
        if (null != mRequestBuilder) {
            String type = mRequestBuilder.type;
            HttpParams params = mRequestBuilder.HttpParams;
            switch (type) {
                case "GET":
                    apiClient.gGetUrl(url, params, BaseApi);
                    break;
                case "POST":
                    apiClient.gPostUrl(url, params, BaseApi);
                    break;
                case "PUT":
                    apiClient.gPutUrl(url, params, BaseApi);
                    break;
                case "DELETE":
                    apiClient.gDeleteUrl(url, params, BaseApi);
                    break;
            }
        }
        return BaseApi;
    }

    /**
     * Always calls syncPostUrl and ignores the stored type, so a request recorded with get or put
     * still takes the synchronous POST path.
     */
    @Override
    public BaseApi syncExecute(BaseApi BaseApi) {
        if (null != mRequestBuilder) {
            HttpParams params = mRequestBuilder.HttpParams;
            apiClient.syncPostUrl(url, params, BaseApi);
        }
        return BaseApi;
    }

    /**
     * Pairs the HTTP method name with its params; the field named HttpParams holds the params
     * object.
     */
    static class RequestBuilder {
        String     type;
        HttpParams HttpParams;

        RequestBuilder(String type, HttpParams params) {
            this.type = type;
            this.HttpParams = params;
        }
    }
}
