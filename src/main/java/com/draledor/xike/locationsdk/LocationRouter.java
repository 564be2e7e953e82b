/*
 * Route paths under the locationsdk group; LocationRouterMgr resolves LOCATION_API.
 */
package com.draledor.xike.locationsdk;

public class LocationRouter {
    public static final String LOCATION_INIT = "/locationsdk/init";
    public static final String LOCATION_API = "/locationsdk/location_api";
}
