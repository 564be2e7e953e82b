/*
 * Fetches the supported city configurations and matches a city name against them, passing the
 * result to a CusAction. searchCityConfig runs getAllCity with a cache-enabled callback that
 * searches the cached list first and then the network list. A flag shared by both callbacks keeps
 * a network match from being reported again once the cache has matched. When the network list has
 * no match, the default city is stored and the action may receive null.
 */
package com.draledor.xike.newcore.http;

import android.text.TextUtils;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.toast.ToastUtils;

import java.util.List;

public class CityRequestApi {


    public static void searchCityConfig(final String cityName,final CusAction<CityConfig> action){
        JsonResponseCallback<List<CityConfig>> callback = new JsonResponseCallback<List<CityConfig>>(true) {
            // Shared between onCache and onSuccess of this one callback instance, so it carries
            // the cache result over to the network response.
            boolean isSearchSuc;
            @Override
            public void onCache(List<CityConfig> cityConfigList) {
                super.onCache(cityConfigList);
                CityConfig cityConfig = searchCity(cityName, cityConfigList);
                if (cityConfig != null) {
                    isSearchSuc = true;
                    action.onNext(cityConfig);
                }
            }

            @Override
            public void onSuccess(List<CityConfig> cityConfigList) {
                // Every successful network list is saved, even when the cache has already produced
                // a match.
                CoreCity.saveAllCity(cityConfigList);
                if(!isSearchSuc) {
                    CityConfig cityConfig = searchCity(cityName, cityConfigList);//先去搜索是否是可以支持的城市列表中的
                    if (cityConfig != null) {
                        isSearchSuc = true;
                        action.onNext(cityConfig);
                    } else {
                        //判断当前的缓存城市
                        String curCityName = CoreCity.getLocationCity();
                        // Read before saveCityInfo below, so it reflects the stored state before
                        // the default city is written.
                        boolean flag = CoreCity.isEmpty();
                        CityConfig defConfig = getDefCity(cityConfigList);
                        if(defConfig != null){
                            CoreCity.saveCityInfo(defConfig);
                        }
                        boolean otherCityIsSupport;
                        // The location city only counts as supported when it is a substring of the
                        // default city's name. For example, location "Nanjing" against default
                        // "Nanjing City" is supported, but against "Suzhou" it is not, and the
                        // action gets null.
                        if (!flag && defConfig != null && !defConfig.getCityName().contains(curCityName)) {
                            otherCityIsSupport = false;
                        } else {
                            otherCityIsSupport = true;
                        }
                        // When storage was not empty and the location city fits the default, the
                        // action is not called at all on this path.
                        if (flag || !otherCityIsSupport) {
                            action.onNext(null);//一样不支持的都要传null 让逻辑全部走通
                        }
                        DebugLog.e("cityInfo", "no city");
                    }
                }

            }


            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // The action is never called on failure, so a caller waiting for onNext gets no
                // result.
                ToastUtils.show("获取定位城市信息失败");
            }

        };
        // The cache must be enabled for onCache to supply the first, quicker search. Loading UI
        // and business-error toasts are turned off for this background lookup.
        getAllCity(callback.setLoading(false).showBusinessErrToast(false).setCache(true));
    }



    /**
     * Returns the first entry flagged as default in list order, or null when none is flagged or
     * the list is empty.
     */
    private static CityConfig getDefCity(List<CityConfig> list) {
        for(CityConfig cityConfig : list){
            if(cityConfig.isDefault()){
                return cityConfig;
            }
        }
        return null;
    }




    public static void getAllCity(BaseApi<List<CityConfig>> api) {
        RequestParams params = new RequestParams();
        params.setPath("/ApplicationCenterService/appConfig/getAppConfigCity");
        params.put("cityId", CoreCity.getCityCode());
        params.put("orgId", CoreCity.getCityOrgCode());
        params.put("terminalType", "0");
        new StringFetch().post(params).execute(api);
    }

    /*** 返回城市名称包含搜索内容的第一个城市
     * @param search  搜索内容
     * @param cityConfigList 数据源
     * @return CityConfig
     */


    private static CityConfig searchCity(String search, List<CityConfig> cityConfigList) {
        // A null or empty search returns null, which sends searchCityConfig straight to the
        // default-city branch.
        if(TextUtils.isEmpty(search)){
            return null;
        }
        String tempName = search;
        for (CityConfig cityConfig : cityConfigList) {
            // Prefixing with "" turns a null city name into the text "null" instead of throwing.
            // The match is by substring and the first hit in list order wins, so "Nan" matches
            // whichever of "Nanjing" or "Nanning" comes first.
            if((""+cityConfig.getCityName()).contains(""+tempName)){
                return cityConfig;
            }
        }
        return null;
    }
}
