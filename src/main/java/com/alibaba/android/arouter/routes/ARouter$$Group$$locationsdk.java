/*
 * Registers the "locationsdk" group. loadInto adds two PROVIDER entries: "/locationsdk/init"
 * backed by LocationCore, and "/locationsdk/location_api" backed by LocationRouterImpl. Both keys
 * are already lowercase, so each stored path equals its key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.xike.core.impl.LocationRouterImpl;
import com.draledor.xike.core.init.LocationCore;

import java.util.Map;

public class ARouter$$Group$$locationsdk implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/locationsdk/init", RouteMeta.build(RouteType.PROVIDER, LocationCore.class, "/locationsdk/init", "locationsdk", null, -1, Integer.MIN_VALUE));
    atlas.put("/locationsdk/location_api", RouteMeta.build(RouteType.PROVIDER, LocationRouterImpl.class, "/locationsdk/location_api", "locationsdk", null, -1, Integer.MIN_VALUE));
  }
}
