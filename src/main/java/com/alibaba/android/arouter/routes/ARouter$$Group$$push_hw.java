/*
 * Registers the "push_hw" group, whose only route is the PROVIDER "/push_hw/push_api", backed by
 * HwPushRouterImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.push_hw.impl.HwPushRouterImpl;

import java.util.Map;

public class ARouter$$Group$$push_hw implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key is already lowercase, so it also serves as the stored path.
    atlas.put("/push_hw/push_api", RouteMeta.build(RouteType.PROVIDER, HwPushRouterImpl.class, "/push_hw/push_api", "push_hw", null, -1, Integer.MIN_VALUE));
  }
}
