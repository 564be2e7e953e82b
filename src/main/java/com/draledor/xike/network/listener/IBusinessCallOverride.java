/*
 * Hook that returns a CallbackAdapter of the same type parameter for a given BaseApi.
 */
package com.draledor.xike.network.listener;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.adapter.CallbackAdapter;

public interface IBusinessCallOverride {
    <T> CallbackAdapter<T> override(BaseApi<T> baseApi);
}
