/*
 * Builds and posts two requests to the application center service. One fetches ad orders for a
 * list of ad position names and the other fetches a custom text entry. Both mute the caller's
 * toast messages first, build a fresh RequestParams and hand the parsed response to the given
 * BaseApi.
 */
package com.draledor.xike.newcore.http;

import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.CustomTextAd;

import java.util.List;

public class AdRequestApi {

    /**
     * The org, area and user fields come from the stored city and user state at call time, so an
     * ad request made before a city is saved sends whatever CoreCity returns then. The whole name
     * list goes into a single parameter.
     */
    public static void getAd(List<String> adPositNames, BaseApi<List<AdTypeList>> api) {
        api.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames");
        params.put("orgCode", CoreCity.getCityOrgCode());
        params.put("areaCode", CoreCity.getCityCode());
        params.put("userId", CoreUser.getUserId());
        params.put("mobileType", "0");
        params.put("adPositNames", adPositNames);
        new StringFetch().post(params).execute(api);
    }



    /**
     * The area code comes from the caller here rather than from CoreCity, so custom text can be
     * fetched for an area other than the stored city.
     */
    public static void getCustomText(String type, String areaCode, BaseApi<CustomTextAd> api) {
        api.silenceToast(true);
        RequestParams params = new RequestParams();
        params.setPath("/ApplicationCenterService/app/getCustomText");
        params.put("appId", CoreBuildConfig.APP_ID);
        params.put("areaCode", areaCode);
        params.put("type", type);
        params.put("mobileType",0);
        new StringFetch().post(params).execute(api);
    }


}
