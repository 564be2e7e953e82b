/*
 * Adds the core group's routes to the given map: three activity routes, plus CoreApplication as
 * the provider under /core/init. The activity keys carry capitals, while the path stored in each
 * RouteMeta is lowercase. All four use group core, matching the first path segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.core.webview.WebBusRouteActivity;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.utils.testmode.ServerEnvChangeActivity;

import java.util.Map;

public class ARouter$$Group$$core implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/core/OtherHtmlActivity", RouteMeta.build(RouteType.ACTIVITY, OtherHtmlActivity.class, "/core/otherhtmlactivity", "core", null, -1, Integer.MIN_VALUE));
    atlas.put("/core/ServerEnvChangeActivity", RouteMeta.build(RouteType.ACTIVITY, ServerEnvChangeActivity.class, "/core/serverenvchangeactivity", "core", null, -1, Integer.MIN_VALUE));
    atlas.put("/core/WebBusRouteActivity", RouteMeta.build(RouteType.ACTIVITY, WebBusRouteActivity.class, "/core/webbusrouteactivity", "core", null, -1, Integer.MIN_VALUE));
    // This entry is built with priority -999, unlike every other entry in these groups, which use
    // -1. Anything that orders routes by priority will therefore set /core/init apart from the
    // rest.
    atlas.put("/core/init", RouteMeta.build(RouteType.PROVIDER, CoreApplication.class, "/core/init", "core", null, -999, Integer.MIN_VALUE));
  }
}
