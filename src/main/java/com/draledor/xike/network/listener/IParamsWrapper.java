/*
 * Callback receiving a BaseApi together with its HttpParams; returns nothing.
 */
package com.draledor.xike.network.listener;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.HttpParams;

public interface IParamsWrapper {
    void onParams(BaseApi baseApi, HttpParams params);
}
