package com.draledor.xike.newcore.model;

import java.io.Serializable;

/**
 * One city of the app's city list (getAppConfigCity): names, codes, the city's gateway URL and
 * switches. Cached as Serializable (the chosen one under "city_info").
 */
public class CityConfig implements Serializable {
    private String cityName;
    private String cityNamePinyin;
    private String areaCode;
    private String organCode;
    private String cityWeatherId;
    private String gatewayUrl;
    private boolean isDefault;
    private boolean useHealthQRCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNamePinyin() {
        return cityNamePinyin;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getCityWeatherId() {
        return cityWeatherId;
    }

    public void setCityWeatherId(String cityWeatherId) {
        this.cityWeatherId = cityWeatherId;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    /**
     * True for the city used when the located city is not in the list.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public boolean isUseHealthQRCode() {
        return useHealthQRCode;
    }
}
