/*
 * Registers the four routes of the "share" group in the map given to loadInto. Two are ACTIVITY
 * entries, AdShareActivity and ShareActivity. Two are PROVIDER entries: "/share/init" backed by
 * ShareInit, and "/share/share_api" backed by ShareRouterImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.share.activity.AdShareActivity;
import com.draledor.share.activity.ShareActivity;
import com.draledor.share.init.ShareInit;
import com.draledor.share.routerimpl.ShareRouterImpl;

import java.util.Map;

public class ARouter$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Activity keys keep their mixed case while the stored path is lowercased, e.g.
    // "/share/adshareactivity". The two provider keys below are already lowercase, so their key
    // and path match.
    atlas.put("/share/AdShareActivity", RouteMeta.build(RouteType.ACTIVITY, AdShareActivity.class, "/share/adshareactivity", "share", null, -1, Integer.MIN_VALUE));
    atlas.put("/share/ShareActivity", RouteMeta.build(RouteType.ACTIVITY, ShareActivity.class, "/share/shareactivity", "share", null, -1, Integer.MIN_VALUE));
    atlas.put("/share/init", RouteMeta.build(RouteType.PROVIDER, ShareInit.class, "/share/init", "share", null, -1, Integer.MIN_VALUE));
    atlas.put("/share/share_api", RouteMeta.build(RouteType.PROVIDER, ShareRouterImpl.class, "/share/share_api", "share", null, -1, Integer.MIN_VALUE));
  }
}
