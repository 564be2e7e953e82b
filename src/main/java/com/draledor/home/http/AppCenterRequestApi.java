/*
 * Wraps two calls to the application-center service. Each fills RequestParams with a path, the
 * current city code and city organisation code from CoreCity, the user ID from CoreUser and
 * terminal type "0", then posts it with StringFetch and hands the response to the given BaseApi.
 * The list call sends city and organisation as ccAppScopeCity and ccCardAppOrgId, while the update
 * sends them as cityId and orgId.
 */
package com.draledor.home.http;

import com.draledor.home.bean.AppTypeBean;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.List;

/**
 * 应用中心相关接口
 */
public class AppCenterRequestApi {
    /**
     * 获取应用中心全部应用
     * @param baseApi
     */
    public static void getAllApplication(BaseApi<List<AppTypeBean>> baseApi){
        RequestParams params=new RequestParams();
        params.setPath("/ApplicationCenterService/app/getOrganCityAppList");
        params.put("ccAppScopeCity", CoreCity.getCityCode());
        params.put("ccCardAppOrgId", CoreCity.getCityOrgCode());
        params.put("terminalType","0");
        params.put("userId", CoreUser.getUserId());

        new StringFetch().post(params).execute(baseApi);
    }

    /**
     * 修改首页应用
     * @param list
     * @param baseApi
     */
    public static void updateUserApplication(List<Integer> list, BaseApi baseApi){
        RequestParams params=new RequestParams();
        params.setPath("/ApplicationCenterService/app/updateUserCommonApps");
        // The whole ID list is added as one parameter value; how it is encoded is left to
        // RequestParams.
        params.put("appList", list);
        params.put("cityId", CoreCity.getCityCode());
        params.put("orgId", CoreCity.getCityOrgCode());
        params.put("terminalType","0");
        params.put("userId", CoreUser.getUserId());
        new StringFetch().post(params).execute(baseApi);
    }
}
