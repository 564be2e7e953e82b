package com.draledor.xike.network.callback.base;

import com.draledor.xike.network.httperror.HttpError;

import io.reactivex.functions.Consumer;

/**
 * RxJava消费者，收到的数据转交给 {@link #onNext} 处理。
 * {@link #onCache} 和 {@link #onError} 默认为空实现，可按需覆盖。
 */
public abstract class CusAction<T extends Object> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        // Only onNext is driven from accept. onCache and onError are reached only when called
        // directly.
        onNext(t);
    }

    /**
     * 处理错误信息
     * @param httpError
     */
    public void onError(HttpError httpError) {
    }


    /**
     * 客户端onNext接口
     * @param response
     */
    public abstract void onNext(T response);

    /**
     * 处理本次请求缓存的历史数据
     * @param response
     */
    public void onCache(T response) {
    }
}
