/*
 * Uses the same city node host as its parent and, after the parent's string parameters, adds the
 * user id as userNo and the city code as cityCode through putIfEmpty.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class CloudCardFetch extends CityNodeFetch {

    @Override
    public String hostUrl() {
        return super.hostUrl();
    }

    @Override
    public void addStringParams(RequestParams params) {
        super.addStringParams(params);
        params.putIfEmpty("userNo", CoreUser.getUserId());
        params.putIfEmpty("cityCode", CoreCity.getCityCode());
    }
}
