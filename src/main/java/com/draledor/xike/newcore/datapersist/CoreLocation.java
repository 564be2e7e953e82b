/*
 * Keeps the last LocationInfo in the disk cache under one fixed key, and static getters read
 * single fields of it back.
 */
package com.draledor.xike.newcore.datapersist;

import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;

public class CoreLocation {
    private static DataHolder mHolder = DataHolder.getInstance(CoreLocation.class.getSimpleName());


    public static void setLocationInfo(LocationInfo mLocation) {
        DiskLruCacheHelper.builder().put("CoreLocation_LocationInfo", mLocation);
    }

    /**
     * Falls back to a fresh LocationInfo when nothing is cached, so the getters below never
     * dereference null. In that case their results are whatever a new LocationInfo holds.
     */
    public static LocationInfo getLocationInfo() {
        LocationInfo info = (LocationInfo) DiskLruCacheHelper.builder().getAsSerializable("CoreLocation_LocationInfo");
        if (null == info) {
            info = new LocationInfo();
        }
        return info;
    }

    public static String getDetailAddress() {
        return getLocationInfo().getDetailLocation();
    }

    public static String getCity() {
        return getLocationInfo().getCity();
    }

    public static String getProvince() {
        return getLocationInfo().getProvince();
    }

    public static String getDistrict() {
        return getLocationInfo().getDistrict();
    }

    public static double getLongitude() {
        return getLocationInfo().getLongitude();
    }

    public static double getLatitude() {
        return getLocationInfo().getLatitude();
    }

}
