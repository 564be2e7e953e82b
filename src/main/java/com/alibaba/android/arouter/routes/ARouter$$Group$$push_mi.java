/*
 * Registers the "push_mi" group, whose one route is the PROVIDER "/push_mi/push_api", backed by
 * MiPushServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.push_mi.impl.MiPushServiceImpl;

import java.util.Map;

public class ARouter$$Group$$push_mi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is lowercase already, so key and stored path are the same string.
    atlas.put("/push_mi/push_api", RouteMeta.build(RouteType.PROVIDER, MiPushServiceImpl.class, "/push_mi/push_api", "push_mi", null, -1, Integer.MIN_VALUE));
  }
}
