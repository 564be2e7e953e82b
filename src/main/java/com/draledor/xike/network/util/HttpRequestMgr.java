package com.draledor.xike.network.util;

import android.app.Activity;
import android.content.Context;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.HttpParams;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;

/**
 * Registry of the requests in flight, by tag: finds duplicates of a single request, gives the cache
 * key of a request and cancels the requests of an activity.
 */
public class HttpRequestMgr {

    private static final HttpRequestMgr instance = new HttpRequestMgr();
    private final Map<String, BaseApi> requests = new ConcurrentHashMap<>();

    public static HttpRequestMgr getInstance() {
        return instance;
    }

    /**
     * The request's URL and its parameters (sorted, before any envelope or encryption), so the same
     * call with the same parameters gives the same tag.
     */
    public String getUrlTag(BaseApi baseApi) {
        HttpParams params = baseApi.getRequestParams();
        String url = baseApi.getCall() != null ? baseApi.getCall().request().url().toString() : "";
        return url + "?" + new TreeMap<>(params.getUrlParams());
    }

    /**
     * The URL tag prefixed with the class of the request's context, so the same request from two
     * screens is not a duplicate.
     */
    public String getRequestTag(BaseApi baseApi) {
        Context context = baseApi._getContext();
        return (context != null ? context.getClass().getName() : "") + "#" + getUrlTag(baseApi);
    }

    public boolean hasRequestTag(String tag) {
        return requests.containsKey(tag);
    }

    public void put(String tag, BaseApi baseApi) {
        requests.put(tag, baseApi);
    }

    public void removeByCall(Call call) {
        for (Map.Entry<String, BaseApi> entry : requests.entrySet()) {
            if (entry.getValue().getCall() == call) {
                requests.remove(entry.getKey());
            }
        }
    }

    /**
     * Cancels and forgets the requests made from this activity, except those not bound to its life.
     */
    public void cancelRequest(Activity activity) {
        for (Map.Entry<String, BaseApi> entry : requests.entrySet()) {
            BaseApi baseApi = entry.getValue();
            if (baseApi._getContext() == activity && baseApi.isLifeCancelable()) {
                requests.remove(entry.getKey());
                if (baseApi.getCall() != null && !baseApi.getCall().isCanceled()) {
                    baseApi.getCall().cancel();
                }
            }
        }
    }
}
