/*
 * Always targets the gateway URL of the city config looked up by code "520100", or an empty host
 * when no such config exists; parameters come unchanged from CityNodeFetch.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;

public class SpecialCardFetch extends CityNodeFetch {
    @Override
    public String hostUrl() {
        CityConfig cityConfig = CoreCity.getCityInfo("520100");
        if (cityConfig != null) {
            return cityConfig.getGatewayUrl();
        }
        return "";
    }

    @Override
    public void addStringParams(RequestParams params) {
        super.addStringParams(params);
    }
}
