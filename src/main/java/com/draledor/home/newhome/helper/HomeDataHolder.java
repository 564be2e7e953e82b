/*
 * Keeps home-screen flags and the home location in a DataHolder named "HomeDataHolder", with a
 * default returned for each key that has not been set.
 */
package com.draledor.home.newhome.helper;

import com.draledor.xike.newcore.utils.DataHolder;

public class HomeDataHolder {
    /**
     * One holder shared by every static accessor below, so all callers see the same values.
     */
    private static DataHolder mHolder = DataHolder.getInstance("HomeDataHolder");

    /**
     * 是否选择了城市
     * @param selectCity
     */
    public static void setSelectCity(boolean selectCity) {
        mHolder.put("SelectCity", selectCity);
    }

    public static Boolean getSelectCity() {
        // Returns false until setSelectCity has stored a value.
        return (Boolean) mHolder.get("SelectCity", false);
    }


    public static String getHomeLocation(){
        return mHolder.get("HomeLocation","");
    }

    public static void setHomeLocation(String location){
        mHolder.put("HomeLocation",location);
    }

    public static void setFirstLaunch(boolean isFirst) {
        mHolder.put("FirstLaunch", isFirst);
    }
    public static boolean isFirstLaunch() {
        // Defaults to true, so the first call before setFirstLaunch(false) reports a first launch.
        return (boolean) mHolder.get("FirstLaunch",true);
    }
}
