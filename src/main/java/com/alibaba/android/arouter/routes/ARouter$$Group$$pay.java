/*
 * Registers the eight routes of the "pay" group in the map passed to loadInto: one PROVIDER,
 * backed by PrineNoRouterImpl, and seven ACTIVITY entries. No state is kept, and each put replaces
 * any earlier value under the same key, so repeated calls write these same eight keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.pay.activity.OnlineAmountActivity;
import com.draledor.pay.activity.PaySettingActivity;
import com.draledor.pay.activity.PreChargeActivity;
import com.draledor.pay.activity.RechangeSuccessActvity;
import com.draledor.pay.activity.RefundActivity;
import com.draledor.routerImpl.PrineNoRouterImpl;
import com.draledor.xike.payplug.ui.activity.ZhPayActivity;
import com.draledor.xike.payplug.ui.activity.ZhPayResultActivity;

import java.util.Map;

/**
 * Routes of the "pay" group. Screens from com.draledor.pay and com.draledor.xike.payplug share this
 * one group.
 */
public class ARouter$$Group$$pay implements IRouteGroup {
  /**
   * Every RouteMeta here carries null parameter types, priority -1 and extra Integer.MIN_VALUE, so
   * the entries differ only in type, destination class and paths.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the only PROVIDER in the group: "/pay/PrineNoRouterApi" resolves to PrineNoRouterImpl
    // and is stored lowercased as "/pay/cecpayrouterapi".
    atlas.put("/pay/PrineNoRouterApi", RouteMeta.build(RouteType.PROVIDER, PrineNoRouterImpl.class, "/pay/cecpayrouterapi", "pay", null, -1, Integer.MIN_VALUE));
    // From here on, each stored path is the key in lowercase, e.g. "/pay/OnlineAmountActivity"
    // stores "/pay/onlineamountactivity". The provider above is the one entry whose stored path
    // differs from its key by more than case.
    atlas.put("/pay/OnlineAmountActivity", RouteMeta.build(RouteType.ACTIVITY, OnlineAmountActivity.class, "/pay/onlineamountactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/PaySettingActivity", RouteMeta.build(RouteType.ACTIVITY, PaySettingActivity.class, "/pay/paysettingactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/PreChargeActivity", RouteMeta.build(RouteType.ACTIVITY, PreChargeActivity.class, "/pay/prechargeactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/RechangeSuccessActvity", RouteMeta.build(RouteType.ACTIVITY, RechangeSuccessActvity.class, "/pay/rechangesuccessactvity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/RefundActivity", RouteMeta.build(RouteType.ACTIVITY, RefundActivity.class, "/pay/refundactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/ZhPayActivity", RouteMeta.build(RouteType.ACTIVITY, ZhPayActivity.class, "/pay/zhpayactivity", "pay", null, -1, Integer.MIN_VALUE));
    atlas.put("/pay/ZhPayResultActivity", RouteMeta.build(RouteType.ACTIVITY, ZhPayResultActivity.class, "/pay/zhpayresultactivity", "pay", null, -1, Integer.MIN_VALUE));
  }
}
