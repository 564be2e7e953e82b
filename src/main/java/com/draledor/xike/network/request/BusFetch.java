/*
 * Fetch whose requests go to CoreBuildConfig.BUS_HOST, otherwise keeping all BaseFetch behaviour.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.request.base.BaseFetch;

public class BusFetch extends BaseFetch {

    @Override
    public String hostUrl() {
        return CoreBuildConfig.BUS_HOST;
    }
}
