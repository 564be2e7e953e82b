/*
 * Cloud-card fetch that picks its gateway host by matching an area id against the pinyin names of
 * all configured cities, falling back to the inherited city node domain.
 */
package com.draledor.xike.network.request;

import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;

import java.util.Iterator;
import java.util.List;

public class HostByAreaCloudCardFetch extends CloudCardFetch {

    private String areaId;

    public HostByAreaCloudCardFetch(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Takes the first city whose pinyin name equals areaId exactly and returns its gateway URL as
     * is; e.g. areaId "zunyi" matches only a city whose getCityNamePinyin is "zunyi". No match
     * keeps the parent host, and a null list or null areaId throws and resets to it.
     */
    @Override
    public String hostUrl() {
        List<CityConfig> cityList = CoreCity.getAllCity();
        String result = super.hostUrl();
        try {
            for (CityConfig cityConfig : cityList) {
                if (areaId.equals(cityConfig.getCityNamePinyin())) {
                    result = cityConfig.getGatewayUrl();
                    break;
                }
            }

        } catch (Exception e) {
            result = super.hostUrl();
        }
        return result;
    }

    /**
     * Maps the listed area ids to fixed codes; any other id gets the same code as "guiyang".
     */
    private String areaIdToAreaCode(String areaId) {
        String areaCode = "";
        switch (areaId) {
            case "guiyang":
                areaCode = "520100";
                break;

            case "guian":
                areaCode = "520400";
                break;

            case "zunyi":
                areaCode = "520300";
                break;

            case "duyun":
                areaCode = "522701";
                break;

            case "qingzhen":
                areaCode = "520181";
                break;

            case "xingyi":
                areaCode = "522301";
                break;

            case "bijie":
                areaCode = "520500";
                break;

            case "liupanshui":
                areaCode = "520200";
                break;

            case "tongren":
                areaCode = "520600";
                break;

            default:
                areaCode = "520100";
                break;
        }
        return areaCode;
    }
}
