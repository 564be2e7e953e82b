/*
 * Adds one activity route to the map it is given. The key /app/H5TextPageActivity points at
 * H5TextPageActivity, while the RouteMeta records the all-lowercase path, and no parameter types
 * are declared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalsanex.gztong.activity.test.H5TextPageActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/H5TextPageActivity", RouteMeta.build(RouteType.ACTIVITY, H5TextPageActivity.class, "/app/h5textpageactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
