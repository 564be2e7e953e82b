/*
 * Static helpers that back the home screen, each building a RequestParams with a service path and
 * form fields, posting it, and handing the caller's typed BaseApi callback to execute. Most fields
 * come from the city and user held in CoreCity and CoreUser at call time. Several methods first
 * change the callback's loading, toast or cancel settings, and they do so before execute is
 * called. The class keeps no state of its own. Only shareUserInfo reads and updates SpUtils
 * storage, and only it picks its host by city through HostByAreaCloudCardFetch.
 */
package com.draledor.home.newhome.api;

import com.draledor.home.bean.AppDynamicConfigBean;
import com.draledor.home.newhome.bean.AppConfigBean;
import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.home.newhome.bean.TrafficLimitInfo;
import com.draledor.home.newhome.bean.WeatherInfo;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.constant.CancelMode;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.HostByAreaCloudCardFetch;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.CityConfig;

import java.util.List;

public class HomeOptionRequestApi {
    /**
     * 请求动态配置数据
     */
    public static void getDynamicHomeData(BaseApi<AppDynamicConfigBean.DataBean> callback) {
        // Sends the current city's organ and area codes plus the user id, so the configuration
        // returned follows whichever city CoreCity holds when this runs.
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/appConfig/appDynamicConfig");
        requestParams.put("timestamp", "");
        requestParams.put("organCode", CoreCity.getCityOrgCode());
        requestParams.put("terminalType", "0");
        requestParams.put("areaCode", CoreCity.getCityCode());
        requestParams.put("userId", CoreUser.getUserId());
        new StringFetch().post(requestParams).execute(callback);
    }


    public static void getCityInfo(String cityID, BaseApi<CityConfig> callback) {
        // The callback is configured before the request is built. The cityID argument is posted
        // under the key cityName, together with the current city's organ code.
        callback.forceCache(true);
        callback.showBusinessErrToast(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/appConfig/appCityInfo");
        requestParams.put("cityName", cityID);
        requestParams.put("organCode", CoreCity.getCityOrgCode());
        new StringFetch().post(requestParams).execute(callback);
    }

    public static void getWeather(String cityName, BaseApi<WeatherInfo> callback) {
        callback.silenceToast(true);
        callback.setLoading(false);
        callback.cancelMode(CancelMode.DISMISS);

        String key = CoreCity.WEATHER_SERVER_KEY;
        String organCode = CoreCity.getCityOrgCode();
        // The sign is the upper-cased MD5 of city, organCode, osType and key joined as a query
        // string in that order. The key is not posted itself. The osType value here must stay
        // equal to the one posted below, because both take part in the signature.
        String sign = MD5.MD5("city=" + cityName + "&organCode=" + organCode + "&osType=0" + "&key=" + key).toUpperCase();

        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/thirdPartyData/weather");
        requestParams.put("city", cityName);
        requestParams.put("organCode", organCode);
        requestParams.put("sign", sign);
        requestParams.put("osType", "0");
        new StringFetch().post(requestParams).execute(callback);
    }

    public static void getTrafficInfo(String cityCode, BaseApi<TrafficLimitInfo> callback) {
        callback.silenceToast(true);
        callback.setLoading(false);
        callback.cancelMode(CancelMode.DISMISS);

        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/thirdPartyData/trafficRestriction");
        // Only the caller's cityCode is sent, not the values stored in CoreCity.
        requestParams.put("cityCode", cityCode);
        new StringFetch().post(requestParams).execute(callback);
    }

    public static void searchFaq(String userInput, BaseApi<List<FaqSearch>> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/ApplicationCenterService/faq/searchFaq");
        // Posts to the ApplicationCenterService FAQ path, while HomeSearchRequestApi.searchFaq
        // sends the same three fields to a CustomerCenter path.
        requestParams.put("organCode", CoreCity.getCityOrgCode());
        requestParams.put("areaCode", CoreCity.getCityCode());
        requestParams.put("userInput", userInput);
        new StringFetch().post(requestParams).execute(callback);
    }

    //分享用户信息
    public static void shareUserInfo(boolean showLoadView, BaseApi<String> callback) {
        callback.setLoading(showLoadView);
        callback.silenceToast(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("CloudCardCore/appService/shareUserInfo");
        // Reads the pending share phone and city code, then clears only the stored phone before
        // posting. A second call therefore sends an empty phoneNo, while the stored city code is
        // kept.
        String shareUserPhone = SpUtils.getInstance().getString("share_user_phone", "");
        String shareUserCityCode = SpUtils.getInstance().getString("share_user_cityCode", "");
        SpUtils.getInstance().save("share_user_phone", "");
        requestParams.put("phoneNo", shareUserPhone);
        // phoneNo carries the stored share phone, and sharePhone carries the current user's phone.
        requestParams.put("sharePhone", CoreUser.getUserPhone());
        requestParams.put("type", "12");
        // The host comes from the pinyin name of the stored share city, not the current city.
        new HostByAreaCloudCardFetch(CoreCity.getCityInfo(shareUserCityCode).getCityNamePinyin()).post(requestParams).execute(callback);
    }

    public static void getAppConfigList(BaseApi<List<AppConfigBean>> callback) {
        callback.setLoading(false);
        callback.silenceToast(true);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("ApplicationCenterService/appConfig/getConfigList");
        // Only the app id is sent, so this list does not depend on the current city or user.
        requestParams.put("appid", CoreApp.appId);
        new StringFetch().post(requestParams).execute(callback);
    }
}
