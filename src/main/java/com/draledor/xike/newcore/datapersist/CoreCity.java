/*
 * Persists city configuration in two stores. The full city list goes to a named DataHolder, and
 * each city is also put into the disk LRU cache keyed by its area code. The user's chosen city
 * sits in the disk cache under "city_info". Most read helpers go through getCityInfo(), which
 * fills any empty field from CoreBuildConfig defaults, so callers get a usable config even before
 * a city is chosen. saveCityInfo sets the cached choice and clearCityInfo drops it again.
 */
package com.draledor.xike.newcore.datapersist;

import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class CoreCity implements Serializable {
    public static String WEATHER_SERVER_KEY = "YOUR_WEATHER_SERVER_KEY";
    public static final String allCityConstant = "CoreAllCity";
    private static final String cityName = CoreBuildConfig.DEF_CITY_NAME;
    private static final String areaCode = CoreBuildConfig.DEF_CITY_ID;
    private static final String organCode = CoreBuildConfig.DEF_ORG_ID;
    private static final String cityWeatherId = CoreBuildConfig.DEF_CITY_WEATHER_ID;
    private static final String cityNodeDomain = CoreBuildConfig.CITY_NODE_DOMAIN;
    private static DataHolder mHolder = DataHolder.getInstance(CoreCity.class.getSimpleName());
    private static DataHolder mAllCityHolder = DataHolder.getInstance(allCityConstant);

    /**
     * Writes the whole list first, then one cache entry per city, so getCityInfo(String) can look
     * up any listed city by its area code. data must not be null, since its iterator is used.
     */
    public static void saveAllCity(List<CityConfig> data) {
        mAllCityHolder.setDataList(allCityConstant, data);
        Iterator<CityConfig> it = data.iterator();
        while (it.hasNext()) {
            CityConfig cityConfig = it.next();
            DiskLruCacheHelper.builder().put(cityConfig.getAreaCode(), cityConfig);
        }
    }

    public static List<CityConfig> getAllCity() {
        return mAllCityHolder.getDataList(allCityConstant, CityConfig.class);
    }

    /**
     * Returns null when no city was cached under this code; no defaults are applied on this path.
     */
    public static CityConfig getCityInfo(String cityCode) {
        return (CityConfig) DiskLruCacheHelper.builder().getAsSerializable(cityCode);
    }

    public static String getCityCode() {
        return getCityInfo().getAreaCode();
    }

    public static String getCityOrgCode() {
        return getCityInfo().getOrganCode();
    }

    /**
     * A null argument is ignored, leaving any earlier choice in place.
     */
    public static void saveCityInfo(CityConfig cityInfo) {
        if (cityInfo != null) {
            DiskLruCacheHelper.builder().put("city_info", cityInfo);
        }
    }

    public static CityConfig getChoosedCityInfo() {
        return (CityConfig) DiskLruCacheHelper.builder().getAsSerializable("city_info");
    }

    public static String getCityNodeDomain() {
        return getCityInfo().getGatewayUrl();
    }

    public static boolean isHealthCodeEnable() {
        return getCityInfo().isUseHealthQRCode();
    }

    /**
     * Each empty field is filled on the returned object only, and nothing is written back to the
     * cache, so isEmpty still reports on the raw cached entry. With no cached city, every field
     * comes from the build defaults.
     */
    public static CityConfig getCityInfo() {
        CityConfig cityInfo = (CityConfig) DiskLruCacheHelper.builder().getAsSerializable("city_info");
        if (null == cityInfo) {
            cityInfo = new CityConfig();
        }
        if (TextUtils.isEmpty(cityInfo.getCityName())) {
            cityInfo.setCityName(cityName);
        }
        if (TextUtils.isEmpty(cityInfo.getAreaCode())) {
            cityInfo.setAreaCode(areaCode);
        }
        if (TextUtils.isEmpty(cityInfo.getCityWeatherId())) {
            cityInfo.setCityWeatherId(cityWeatherId);
        }
        if (TextUtils.isEmpty(cityInfo.getOrganCode())) {
            cityInfo.setOrganCode(organCode);
        }
        if (TextUtils.isEmpty(cityInfo.getGatewayUrl())) {
            cityInfo.setGatewayUrl(cityNodeDomain);
        }
        return cityInfo;
    }

    public static String getLocationCity() {
        return getCityInfo().getCityName();
    }

    /**
     * Drops a single trailing 市 character, so a five-character name ending in it comes back as
     * four characters. Other names are returned unchanged.
     */
    public static String getRelativeCityName() {
        String naturalCity = getCityInfo().getCityName();
        if (naturalCity.endsWith("市")) {
            return naturalCity.substring(0, naturalCity.length() - 1);
        }
        return naturalCity;
    }

    /**
     * Reads the cache directly, bypassing the defaults. A non-null but empty name counts as not
     * empty.
     */
    public static boolean isEmpty() {
        CityConfig cityInfo = (CityConfig) DiskLruCacheHelper.builder().getAsSerializable("city_info");
        if (cityInfo == null || cityInfo.getCityName() == null) {
            return true;
        }
        return false;
    }

    public static void clearCityInfo() {
        DiskLruCacheHelper.builder().remove("city_info");
    }
}
