/*
 * Requests launch-screen ads for the current city and user by posting the codes, user id, mobile
 * type and a fixed ad position name through StringFetch, with the callback's loading turned off.
 */
package com.draledor.home.newhome.api;

import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

public class LaunchRequestApi {
    public static void getWelcomePage(BaseApi<List<AdBean>> callback){
        callback.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/appAdOrder/getAppAdOrders");
        // The org code goes under orgCode here, while the other home requests use organCode.
        requestParams.put("orgCode", CoreCity.getCityOrgCode());
        requestParams.put("mobileType", "0");
        requestParams.put("adPositName", "QD01");
        requestParams.put("areaCode", CoreCity.getCityCode());
        requestParams.put("userId", CoreUser.getUserId());
        new StringFetch().post(requestParams).execute(callback);
    }
}
