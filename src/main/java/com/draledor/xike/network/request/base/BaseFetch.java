/*
 * Request base whose parameter hook passes the parameters to ParamsUtil.addCommonParams and whose
 * host URL hook returns null.
 */
package com.draledor.xike.network.request.base;

import com.draledor.xike.network.client.IFetchApi;
import com.draledor.xike.network.params.ParamsUtil;
import com.draledor.xike.network.params.RequestParams;

public class BaseFetch extends IFetchApi {

    @Override
    public void paramsWrapper(RequestParams params) {
        ParamsUtil.addCommonParams(params);
    }

    @Override
    public String hostUrl() {
        return null;
    }
}
