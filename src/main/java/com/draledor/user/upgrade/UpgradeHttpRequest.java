/*
 * Posts the installed version, with mobileType set to 0, to the latest-version endpoint. The
 * network layer's loading indicator is turned off for start-up checks and on for manual checks.
 */
package com.draledor.user.upgrade;

import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;

public class UpgradeHttpRequest {
    /**
     * description：请求最新版本app信息
     */
    public static void getLatestAppVersionInfo(String appVersion,int fromType,BaseApi<ApkUpgradeData> api) {
        // Any fromType other than the two constants leaves the api's loading setting unchanged.
        if(UpdateChecker.UPDATE_START == fromType){
            api.setLoading(false);
        }else if(UpdateChecker.UPDATE_VERSION_CHECK == fromType){
            api.setLoading(true);
        }
        String methodName = "/ApplicationCenterService/app/getLatestVersion";
        RequestParams params = new RequestParams();
        params.setPath(methodName);
        params.put("mobileType", "0");
        params.put("appVersion", appVersion);
        new StringFetch().post(params).execute(api);
    }

}
