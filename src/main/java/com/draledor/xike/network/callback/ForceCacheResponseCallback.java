/*
 * Reports cached data first through onCacheResponse(data, true). Network data is passed on with
 * isCached false only if no cached value has arrived.
 */
package com.draledor.xike.network.callback;

/**
 * 请求回调：从缓存获取数据
 *
 */
public abstract class ForceCacheResponseCallback<T> extends JsonResponseCallback<T> {
    private T cacheData;

    public ForceCacheResponseCallback() {
        init();
    }

    public ForceCacheResponseCallback(boolean isShowLoading){
        super(isShowLoading);
        init();
    }

    private void init() {
    }

    @Override
    public void onCache(T data) {
        super.onCache(data);
        cacheData = data;
        onCacheResponse(data, true);
    }

    @Override
    public void onSuccess(T data) {
        // Once a non-null cache value has been stored, later network results are not delivered.
        if (cacheData == null) {
            onCacheResponse(data, false);
        }
    }

    public abstract void onCacheResponse(T data, boolean isCached);
}
