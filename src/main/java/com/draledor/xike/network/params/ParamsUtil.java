package com.draledor.xike.network.params;

import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreCity;

public class ParamsUtil {

    /**
     * Adds appId, version, mobileType, orgCode and organCode through putIfEmpty, so values already
     * in urlParams win; orgCode and organCode get the same city value.
     */
    public static void addCommonParams(RequestParams params) {
        params.putIfEmpty("appId", CoreApp.appId);
        params.putIfEmpty("version", CoreApp.version);
        params.putIfEmpty("mobileType", "0");
        params.putIfEmpty("orgCode", CoreCity.getCityOrgCode());
        params.putIfEmpty("organCode", CoreCity.getCityOrgCode());
    }
}
