/*
 * Abstract listener with three callbacks, each given the BaseApi: onResponse with the
 * HttpResponse, onFailure with the HttpError and its Throwable, and onFinish.
 */
package com.draledor.xike.network.listener;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.httperror.HttpError;

public abstract class OnHttpLifeCircleListener {

    public abstract void onResponse(BaseApi baseApi, HttpResponse httpResponse);

    public abstract void onFailure(BaseApi baseApi, HttpError httpError, Throwable e);

    public abstract void onFinish(BaseApi baseApi);
}
