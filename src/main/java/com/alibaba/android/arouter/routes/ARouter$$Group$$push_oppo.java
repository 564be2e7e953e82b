/*
 * Registers the "push_oppo" group, whose sole route is the PROVIDER "/push_oppo/push_api", backed
 * by OppoPushServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.push_oppo.impl.OppoPushServiceImpl;

import java.util.Map;

public class ARouter$$Group$$push_oppo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name "push_oppo" appears both in the key prefix and as the group argument.
    atlas.put("/push_oppo/push_api", RouteMeta.build(RouteType.PROVIDER, OppoPushServiceImpl.class, "/push_oppo/push_api", "push_oppo", null, -1, Integer.MIN_VALUE));
  }
}
