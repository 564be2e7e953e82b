/*
 * Registers the "push_vivo" group, whose only route is the PROVIDER "/push_vivo/push_api", backed
 * by VivoPushServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.push_vivo.impl.VivoPushServiceImpl;

import java.util.Map;

public class ARouter$$Group$$push_vivo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key needs no lowercasing, so the stored path repeats it exactly.
    atlas.put("/push_vivo/push_api", RouteMeta.build(RouteType.PROVIDER, VivoPushServiceImpl.class, "/push_vivo/push_api", "push_vivo", null, -1, Integer.MIN_VALUE));
  }
}
