/*
 * StringFetch whose host is the city node domain from CoreCity, plus static storage in DataHolder
 * of a cloud-card host and the time it was last refreshed. The host is stored per server
 * environment by appending CoreBuildConfig.SERVER_HOST to its key, while the refresh time uses one
 * shared key.
 */
package com.draledor.xike.network.request;

import android.text.TextUtils;

import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.utils.DataHolder;

public class CityNodeFetch extends StringFetch {


    private static final String KEY_CITY_NODE = "KEY_CITY_NODE";
    private static final String KEY_REFRESH_TIME = "KEY_REFRESH_TIME";

    /**
     * Static flags shared by all instances and subclasses; finish resets both.
     */
    private static volatile boolean isRequestDomain;
    private static volatile boolean intercept;

    @Override
    public String hostUrl() {
        return CoreCity.getCityNodeDomain();
    }

    /**
     * Clears the flags before taking the class lock, then records the refresh time, stores the new
     * host and calls notifyExecute under the same lock that the synchronized static host accessors
     * use.
     */
    private void finish(String host) {
        this.isRequestDomain = false;
        this.intercept = false;
        synchronized (CityNodeFetch.class) {
            saveRefreshTime(System.currentTimeMillis());
            updateCloudCardHost(host);
            notifyExecute();
        }
    }



    ///////////////////////////////////////////////////////////////////////////
    // 缓存数据
    ///////////////////////////////////////////////////////////////////////////

    public static synchronized String getCloudCardHost() {
        return DataHolder.getInstance().get(KEY_CITY_NODE + CoreBuildConfig.SERVER_HOST, "");
    }

    public static synchronized void updateCloudCardHost(String host) {
        DataHolder.getInstance().put(KEY_CITY_NODE + CoreBuildConfig.SERVER_HOST, host);
    }

    public static void saveRefreshTime(long refreshTime) {
        DataHolder.getInstance().put(KEY_REFRESH_TIME, refreshTime);
    }

    public static long getRefreshTime() {
        return DataHolder.getInstance().get(KEY_REFRESH_TIME, 0L);
    }

    /**
     * Counts only a non-empty host starting with http, so both http and https URLs pass while a
     * bare domain does not.
     */
    public static boolean isExactCloudCardHost() {
        String host = getCloudCardHost();
        return !TextUtils.isEmpty(host) && host.startsWith("http");
    }
}
