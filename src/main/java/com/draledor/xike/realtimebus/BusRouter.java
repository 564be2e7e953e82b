/*
 * ARouter paths for the realtime-bus module, all in the /realtimebus group; RouterLink hands them
 * to ARouter unchanged.
 */
package com.draledor.xike.realtimebus;

public class BusRouter {

    public static final String BUS_SEARCH_ACTIVITY = "/realtimebus/BusSearchActivity";

    public static final String SiteSearchActivity = "/realtimebus/SiteSearchActivity";
    public static final String AddressDao = "/realtimebus/AddressDao";
}
