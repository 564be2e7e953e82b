/*
 * Registers the "push_jiguang" group, whose single route is the PROVIDER "/push_jiguang/push_api",
 * backed by JPushServiceRouterImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.push_jiguang.impl.JPushServiceRouterImpl;

import java.util.Map;

public class ARouter$$Group$$push_jiguang implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same "/<group>/push_api" key shape as the other push groups, so only the group segment tells
    // them apart.
    atlas.put("/push_jiguang/push_api", RouteMeta.build(RouteType.PROVIDER, JPushServiceRouterImpl.class, "/push_jiguang/push_api", "push_jiguang", null, -1, Integer.MIN_VALUE));
  }
}
