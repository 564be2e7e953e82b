/*
 * Adds two provider routes for the cectracker group to the given map. /cectracker/init builds
 * CecTrackerInit and /cectracker/trackapi builds TrackRouterImpl, each with its stored path equal
 * to its key, priority -1 and no parameter types.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalsatro.cectracker.init.CecTrackerInit;
import com.zalsatro.cectracker.routerimpl.TrackRouterImpl;

import java.util.Map;

public class ARouter$$Group$$cectracker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/cectracker/init", RouteMeta.build(RouteType.PROVIDER, CecTrackerInit.class, "/cectracker/init", "cectracker", null, -1, Integer.MIN_VALUE));
    atlas.put("/cectracker/trackapi", RouteMeta.build(RouteType.PROVIDER, TrackRouterImpl.class, "/cectracker/trackapi", "cectracker", null, -1, Integer.MIN_VALUE));
  }
}
