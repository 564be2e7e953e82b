/*
 * Chooses the host by card kind: with isHce set it uses the inherited city node domain, otherwise
 * the gateway URL of the city config looked up by code "520100". When that config is missing it
 * returns an empty string; the no-arg constructor leaves isHce false.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;

/**
 * 普通卡的请求类
 */
public class NfcFetch extends CityNodeFetch {

    private boolean isHce; // 是否是HCE卡

    public NfcFetch() {
    }

    public NfcFetch(boolean isHce) {
        this.isHce = isHce;
    }

    @Override
    public String hostUrl() {
        if (isHce) {
            return super.hostUrl();
        }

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
