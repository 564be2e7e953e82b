/*
 * Registers the routes of the "home" group. loadInto writes 24 entries into the map it receives:
 * 19 activities, 3 fragments and 2 providers. Each entry is keyed by a "/home/..." path and holds
 * the route type, the destination class, a lowercased path and the group name "home". No state is
 * kept, and Map.put replaces the value under an existing key, so calling loadInto again on the
 * same map rewrites the same 24 entries instead of adding more.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.home.activity.EditActivity;
import com.draledor.home.activity.IncomeTaxActivity;
import com.draledor.home.activity.NameAuthenticationActivity;
import com.draledor.home.activity.NotifacationMsgListActivity;
import com.draledor.home.activity.SelectCityActivity;
import com.draledor.home.coreinit.HomeApplication;
import com.draledor.home.corporation.BindAccSuccessActivity;
import com.draledor.home.corporation.BindWithdrawAccountActivity;
import com.draledor.home.corporation.CheckPwdActivity;
import com.draledor.home.corporation.CorporationInfoActivity;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.fragment.WebViewFragment;
import com.draledor.home.newhome.ui.homedispatch.CYDoctorDispatcherActivity;
import com.draledor.home.newhome.ui.homedispatch.ESSCDispatherActivity;
import com.draledor.home.newhome.ui.homedispatch.HJCDispatcherActivity;
import com.draledor.home.newhome.ui.homedispatch.HotNovelDispatcherActivity;
import com.draledor.home.newhome.ui.homedispatch.LKReadDispatcherActivity;
import com.draledor.home.newhome.ui.homedispatch.SigmobActivity;
import com.draledor.home.newhome.ui.homedispatch.WXMiniProDispatchActivity;
import com.draledor.home.newhome.ui.homesearch.HomeSearchActivity;
import com.draledor.home.newhome.ui.main.NewHomeActivity;
import com.draledor.home.newhome.ui.main.factory.BlankFragment;
import com.draledor.home.routerimlp.HomeRequestImp;
import com.draledor.home.stationboard.StationReleaseListActivity;

import java.util.Map;

/**
 * Implements the ARouter IRouteGroup contract, so the router adds every "/home" route to its table
 * by passing that table to loadInto.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  /**
   * The seven RouteMeta.build arguments are route type, destination class, stored path, group,
   * parameter-type map, priority and extra. Every entry here passes null for the parameter map, -1
   * for priority and Integer.MIN_VALUE for extra, so only the type, class and paths vary.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the stored path is its lowercase form: key
    // "/home/BindAccSuccessActivity" stores "/home/bindaccsuccessactivity". A map matched by
    // String equality finds the entry only under the key exactly as written.
    atlas.put("/home/BindAccSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, BindAccSuccessActivity.class, "/home/bindaccsuccessactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/BindWithdrawAccountActivity", RouteMeta.build(RouteType.ACTIVITY, BindWithdrawAccountActivity.class, "/home/bindwithdrawaccountactivity", "home", null, -1, Integer.MIN_VALUE));
    // FRAGMENT entries name a fragment class instead of an activity; this is one of three, with
    // "/home/HomeWebFragment" and "/home/NewHomePageFragment" below.
    atlas.put("/home/BlankFragment", RouteMeta.build(RouteType.FRAGMENT, BlankFragment.class, "/home/blankfragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/CYDoctorDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, CYDoctorDispatcherActivity.class, "/home/cydoctordispatcheractivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/CheckPwdActivity", RouteMeta.build(RouteType.ACTIVITY, CheckPwdActivity.class, "/home/checkpwdactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/CorporationInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CorporationInfoActivity.class, "/home/corporationinfoactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/ESSCDispatherActivity", RouteMeta.build(RouteType.ACTIVITY, ESSCDispatherActivity.class, "/home/esscdispatheractivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/EditActivity", RouteMeta.build(RouteType.ACTIVITY, EditActivity.class, "/home/editactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HJCDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, HJCDispatcherActivity.class, "/home/hjcdispatcheractivity", "home", null, -1, Integer.MIN_VALUE));
    // Route keys need not match class names: "/home/HomeActivity" opens NewHomeActivity, so
    // callers depend on the key string and renaming the class leaves the key unchanged.
    atlas.put("/home/HomeActivity", RouteMeta.build(RouteType.ACTIVITY, NewHomeActivity.class, "/home/homeactivity", "home", null, -1, Integer.MIN_VALUE));
    // A PROVIDER entry points at a service implementation instead of a screen; this key resolves
    // to HomeRequestImp.
    atlas.put("/home/HomeRequestApi", RouteMeta.build(RouteType.PROVIDER, HomeRequestImp.class, "/home/homerequestapi", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HomeSearchActivity", RouteMeta.build(RouteType.ACTIVITY, HomeSearchActivity.class, "/home/homesearchactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HomeWebFragment", RouteMeta.build(RouteType.FRAGMENT, WebViewFragment.class, "/home/homewebfragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/HotNovelDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, HotNovelDispatcherActivity.class, "/home/hotnoveldispatcheractivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/IncomeTaxActivity", RouteMeta.build(RouteType.ACTIVITY, IncomeTaxActivity.class, "/home/incometaxactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/LKReadDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, LKReadDispatcherActivity.class, "/home/lkreaddispatcheractivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/NameAuthenticationActivity", RouteMeta.build(RouteType.ACTIVITY, NameAuthenticationActivity.class, "/home/nameauthenticationactivity", "home", null, -1, Integer.MIN_VALUE));
    // The key has no V3 suffix while the destination is NewHomePageFragmentV3, so callers keep the
    // same key whichever class it points to.
    atlas.put("/home/NewHomePageFragment", RouteMeta.build(RouteType.FRAGMENT, NewHomePageFragmentV3.class, "/home/newhomepagefragment", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/NotifacationMsgListActivity", RouteMeta.build(RouteType.ACTIVITY, NotifacationMsgListActivity.class, "/home/notifacationmsglistactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/SelectCityActivity", RouteMeta.build(RouteType.ACTIVITY, SelectCityActivity.class, "/home/selectcityactivity", "home", null, -1, Integer.MIN_VALUE));
    // The key reads SigmobDispatchActivity but the destination class is SigmobActivity.
    atlas.put("/home/SigmobDispatchActivity", RouteMeta.build(RouteType.ACTIVITY, SigmobActivity.class, "/home/sigmobdispatchactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/StationReleaseListActivity", RouteMeta.build(RouteType.ACTIVITY, StationReleaseListActivity.class, "/home/stationreleaselistactivity", "home", null, -1, Integer.MIN_VALUE));
    atlas.put("/home/WXMiniProDispatchActivity", RouteMeta.build(RouteType.ACTIVITY, WXMiniProDispatchActivity.class, "/home/wxminiprodispatchactivity", "home", null, -1, Integer.MIN_VALUE));
    // "/home/init" is already lowercase, so key and stored path are identical. It is the second
    // PROVIDER, backed by HomeApplication, and it comes last because the keys are in character
    // order, where lowercase letters follow uppercase.
    atlas.put("/home/init", RouteMeta.build(RouteType.PROVIDER, HomeApplication.class, "/home/init", "home", null, -1, Integer.MIN_VALUE));
  }
}
