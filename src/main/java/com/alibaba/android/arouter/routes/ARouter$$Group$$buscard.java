/*
 * Fills the route table for the buscard group. One call to loadInto puts 56 entries into the
 * caller's map, each pairing a route key with a RouteMeta built around a target class. Most
 * entries are activities that the router starts by key. Four are providers, three router
 * implementations plus BusCardApplication under /buscard/init, which the router hands back as
 * objects instead of starting a screen. The method keeps no state and needs no call order. It
 * changes only the map it receives and adds to it without clearing anything already there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.draledor.activitydispatcher.RALMETRADispatcherActivity;
import com.draledor.activitydispatcher.CCBWalletDispatcherActivity;
import com.draledor.activitydispatcher.CloudCardDispatcherActivity;
import com.draledor.activitydispatcher.OpenCloudCardDispatcherActivity;
import com.draledor.activitydispatcher.PayQrCodeDispatcherActivity;
import com.draledor.buscard.ui.BusCardChargeInfoActivity;
import com.draledor.buscard.ui.BusCardUploadMoneyActivity;
import com.draledor.buscard.ui.NFCChargeRecordActivity;
import com.draledor.buscard.ui.NFCReadCardActivity;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.buscard.ui.NFCRefundActivity;
import com.draledor.buscard.ui.NFCWriteCardActivity;
import com.draledor.buscard.ui.NFCWriteCardFailActivity;
import com.draledor.buscard.ui.NFCWriteCardSuccessActivity;
import com.draledor.buscardhce.ApplicationActivity;
import com.draledor.buscardhce.ExplainActivity;
import com.draledor.buscardhce.FictitiousActivity;
import com.draledor.buscardhce.MoreActivity;
import com.draledor.buscardhce.OpenCardActivity;
import com.draledor.buscardhce.OpenCreditCardActivity;
import com.draledor.buscardhce.QuiteCardActivity;
import com.draledor.buscardhce.ReportActivity;
import com.draledor.buscardhce.RetransactActivity;
import com.draledor.buscardhce.TranstionDetailsActivity;
import com.draledor.buscardhce.equity.EquityCardActivity;
import com.draledor.buscardhce.payqrcode.HealthQRCodeBindActivity;
import com.draledor.buscardhce.payqrcode.PayQrCodeActivity;
import com.draledor.buscardhce.payqrcode.PayQrCodeActivityV2;
import com.draledor.buscardhce.traderecord.NewTradeRecordActivity;
import com.draledor.metro.MetroCardActivity;
import com.draledor.metro.MetroCardDiapatcherActivity;
import com.draledor.metro.record.MetroRechargeRecordActivity;
import com.draledor.newbuscard.ccb.CCBReplenishInfoActivity;
import com.draledor.newbuscard.ccb.CCBWalletActivity;
import com.draledor.newbuscard.ccb.CCBWalletCouponListActivity;
import com.draledor.newbuscard.ccb.CCBWalletSettingActivity;
import com.draledor.newbuscard.ccb.OpenCCBWalletActivity;
import com.draledor.newbuscard.ui.CloudCardKCLXActivity;
import com.draledor.newbuscard.ui.DestroyCardActivity;
import com.draledor.newbuscard.ui.FamilyAccountBindActivity;
import com.draledor.newbuscard.ui.FamilyAccountListActivity;
import com.draledor.newbuscard.ui.NewSelectCardActivity;
import com.draledor.newbuscard.ui.RefundCardCheckSmsActivity;
import com.draledor.newbuscard.ui.SetDefaultCardActivity;
import com.draledor.refactor.ui.KaiLiSignSettingActivity;
import com.draledor.routerimlp.CloudCardRequestRouterImpl;
import com.draledor.routerimlp.CloudCardRouterImpl;
import com.draledor.routerimlp.HceRouterImpl;
import com.draledor.specialcard.ui.RealNameAuthActivity;
import com.draledor.specialcard.ui.SpecialCardActivity;
import com.draledor.specialcard.ui.SpecialCardVideoRecordingActivity;
import com.draledor.specialcard.ui.SpecialCardWriteCardActivity;
import com.draledor.specialcard.ui.apply.ApplySpecialCardActivity;
import com.draledor.specialcard.ui.validate.ValidateSpecialCardActivity;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.buscard.app.BusCardApplication;

import java.util.Map;

/**
 * Implements the library's IRouteGroup contract so the router can register every /buscard/ route
 * in one pass. The class has no fields, so any instance does exactly the same work.
 */
public class ARouter$$Group$$buscard implements IRouteGroup {
  /**
   * Callers navigate by key, so changing a key string breaks every caller that uses the old one.
   * Renaming a target class only touches its import and class literal. Map.put replaces an
   * existing value for the same key, so a repeated key would let the later entry win. Every key
   * here is distinct, so the result does not depend on the order of the puts. A null map makes the
   * first put throw NullPointerException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments to RouteMeta.build are, in order: route type, target class, path, group,
    // parameter-type map, priority and extra. Here and in all but the next entry, the path is the
    // key lowercased. The group is buscard, matching the first path segment. No parameter-type map
    // is given, the priority is -1 and the extra is Integer.MIN_VALUE.
    atlas.put("/buscard/ApplicationActivity", RouteMeta.build(RouteType.ACTIVITY, ApplicationActivity.class, "/buscard/applicationactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // This is the one entry whose stored path is not its key lowercased. The key ends in
    // RALMETRADispatcherActivity, while the RouteMeta records /buscard/ccbsdkdispatcheractivity.
    // Code reading the path from the RouteMeta therefore sees a different name from the one
    // callers pass in.
    atlas.put("/buscard/RALMETRADispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, RALMETRADispatcherActivity.class, "/buscard/ccbsdkdispatcheractivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/CCBWalletDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, CCBWalletDispatcherActivity.class, "/buscard/ccbwalletdispatcheractivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/CloudCardDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, CloudCardDispatcherActivity.class, "/buscard/cloudcarddispatcheractivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/CloudCardKCLXActivity", RouteMeta.build(RouteType.ACTIVITY, CloudCardKCLXActivity.class, "/buscard/cloudcardkclxactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // Registered as PROVIDER rather than ACTIVITY, so CloudCardRequestRouterImpl is reached as a
    // service object under the key /buscard/CloudCardRequestRouterApi instead of by its class
    // name. The next entry does the same for CloudCardRouterImpl, so swapping either
    // implementation means changing only the class literal here.
    atlas.put("/buscard/CloudCardRequestRouterApi", RouteMeta.build(RouteType.PROVIDER, CloudCardRequestRouterImpl.class, "/buscard/cloudcardrequestrouterapi", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/CloudCardRouterApi", RouteMeta.build(RouteType.PROVIDER, CloudCardRouterImpl.class, "/buscard/cloudcardrouterapi", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/CouldPrintActivity", RouteMeta.build(RouteType.ACTIVITY, CouldPrintActivity.class, "/buscard/couldprintactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // Keys need not echo their target classes. /buscard/CouponList opens
    // CCBWalletCouponListActivity. FamilyAccountActivity, MetroRechargeListActivity,
    // ReplenishInfo, WalletActivity and WalletSettingActivity likewise differ from their classes.
    // To find where a screen is registered, search for its class literal rather than its key.
    atlas.put("/buscard/CouponList", RouteMeta.build(RouteType.ACTIVITY, CCBWalletCouponListActivity.class, "/buscard/couponlist", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/DestroyCardActivity", RouteMeta.build(RouteType.ACTIVITY, DestroyCardActivity.class, "/buscard/destroycardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/EquityCardActivity", RouteMeta.build(RouteType.ACTIVITY, EquityCardActivity.class, "/buscard/equitycardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/ExplainActivity", RouteMeta.build(RouteType.ACTIVITY, ExplainActivity.class, "/buscard/explainactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/FamilyAccountActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyAccountListActivity.class, "/buscard/familyaccountactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/FamilyAccountBindActivity", RouteMeta.build(RouteType.ACTIVITY, FamilyAccountBindActivity.class, "/buscard/familyaccountbindactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/FictitiousActivity", RouteMeta.build(RouteType.ACTIVITY, FictitiousActivity.class, "/buscard/fictitiousactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/HealthQRCodeBindActivity", RouteMeta.build(RouteType.ACTIVITY, HealthQRCodeBindActivity.class, "/buscard/healthqrcodebindactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/KaiLiSignSettingActivity", RouteMeta.build(RouteType.ACTIVITY, KaiLiSignSettingActivity.class, "/buscard/kailisignsettingactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/MetroCardActivity", RouteMeta.build(RouteType.ACTIVITY, MetroCardActivity.class, "/buscard/metrocardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/MetroCardDiapatcherActivity", RouteMeta.build(RouteType.ACTIVITY, MetroCardDiapatcherActivity.class, "/buscard/metrocarddiapatcheractivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/MetroRechargeListActivity", RouteMeta.build(RouteType.ACTIVITY, MetroRechargeRecordActivity.class, "/buscard/metrorechargelistactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/MoreActivity", RouteMeta.build(RouteType.ACTIVITY, MoreActivity.class, "/buscard/moreactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // Several NFC keys map onto classes with other names. NFCChargeInfoActivity opens
    // BusCardChargeInfoActivity, and NFCUploadMoneyActivity opens BusCardUploadMoneyActivity. The
    // keys NFCRechargeFailActivity and NFCRechargeSuccessActivity open NFCWriteCardFailActivity
    // and NFCWriteCardSuccessActivity.
    atlas.put("/buscard/NFCChargeInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BusCardChargeInfoActivity.class, "/buscard/nfcchargeinfoactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCChargeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, NFCChargeRecordActivity.class, "/buscard/nfcchargerecordactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // The key NFCReadActivity is shorter than its class NFCReadCardActivity, and callers must pass
    // the key exactly as written.
    atlas.put("/buscard/NFCReadActivity", RouteMeta.build(RouteType.ACTIVITY, NFCReadCardActivity.class, "/buscard/nfcreadactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCRechargeActivity", RouteMeta.build(RouteType.ACTIVITY, NFCRechargeActivity.class, "/buscard/nfcrechargeactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCRechargeFailActivity", RouteMeta.build(RouteType.ACTIVITY, NFCWriteCardFailActivity.class, "/buscard/nfcrechargefailactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCRechargeSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, NFCWriteCardSuccessActivity.class, "/buscard/nfcrechargesuccessactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCRefundActivity", RouteMeta.build(RouteType.ACTIVITY, NFCRefundActivity.class, "/buscard/nfcrefundactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCUploadMoneyActivity", RouteMeta.build(RouteType.ACTIVITY, BusCardUploadMoneyActivity.class, "/buscard/nfcuploadmoneyactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NFCWriteCardActivity", RouteMeta.build(RouteType.ACTIVITY, NFCWriteCardActivity.class, "/buscard/nfcwritecardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/NewSelectCardActivity", RouteMeta.build(RouteType.ACTIVITY, NewSelectCardActivity.class, "/buscard/newselectcardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // A third provider, reached through the key /buscard/NfcHceApi, yields HceRouterImpl.
    // Replacing the implementation means changing only this class literal, not the callers' key.
    atlas.put("/buscard/NfcHceApi", RouteMeta.build(RouteType.PROVIDER, HceRouterImpl.class, "/buscard/nfchceapi", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/OpenCCBWalletActivity", RouteMeta.build(RouteType.ACTIVITY, OpenCCBWalletActivity.class, "/buscard/openccbwalletactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/OpenCardActivity", RouteMeta.build(RouteType.ACTIVITY, OpenCardActivity.class, "/buscard/opencardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/OpenCloudCardDispatcherActivity", RouteMeta.build(RouteType.ACTIVITY, OpenCloudCardDispatcherActivity.class, "/buscard/opencloudcarddispatcheractivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/OpenCreditCardActivity", RouteMeta.build(RouteType.ACTIVITY, OpenCreditCardActivity.class, "/buscard/opencreditcardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/PayQrCodeActivity", RouteMeta.build(RouteType.ACTIVITY, PayQrCodeActivity.class, "/buscard/payqrcodeactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // Two QR payment screens sit side by side, PayQrCodeActivity and PayQrCodeActivityV2. The key
    // for the second ends in _V2 with an underscore. Map keys are compared with String.equals, so
    // case and underscores both matter when callers look a route up.
    atlas.put("/buscard/PayQrCodeActivity_V2", RouteMeta.build(RouteType.ACTIVITY, PayQrCodeActivityV2.class, "/buscard/payqrcodeactivity_v2", "buscard", null, -1, Integer.MIN_VALUE));
    // The short key PayQrDispatcher targets PayQrCodeDispatcherActivity.
    atlas.put("/buscard/PayQrDispatcher", RouteMeta.build(RouteType.ACTIVITY, PayQrCodeDispatcherActivity.class, "/buscard/payqrdispatcher", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/QuiteCardActivity", RouteMeta.build(RouteType.ACTIVITY, QuiteCardActivity.class, "/buscard/quitecardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/RefundCardCheckSmsActivity", RouteMeta.build(RouteType.ACTIVITY, RefundCardCheckSmsActivity.class, "/buscard/refundcardchecksmsactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/ReplenishInfo", RouteMeta.build(RouteType.ACTIVITY, CCBReplenishInfoActivity.class, "/buscard/replenishinfo", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/ReportActivity", RouteMeta.build(RouteType.ACTIVITY, ReportActivity.class, "/buscard/reportactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/RetransactActivity", RouteMeta.build(RouteType.ACTIVITY, RetransactActivity.class, "/buscard/retransactactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SetDefaultCardActivity", RouteMeta.build(RouteType.ACTIVITY, SetDefaultCardActivity.class, "/buscard/setdefaultcardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // The special-card routes share the SpecialCard key prefix, but their classes come from the
    // ui, ui.apply and ui.validate packages. SpecialCardApplyActivity points at
    // ApplySpecialCardActivity, and SpecialCardAuthName points at RealNameAuthActivity.
    atlas.put("/buscard/SpecialCardActivity", RouteMeta.build(RouteType.ACTIVITY, SpecialCardActivity.class, "/buscard/specialcardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SpecialCardApplyActivity", RouteMeta.build(RouteType.ACTIVITY, ApplySpecialCardActivity.class, "/buscard/specialcardapplyactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SpecialCardAuthName", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthActivity.class, "/buscard/specialcardauthname", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SpecialCardValidateCardActivity", RouteMeta.build(RouteType.ACTIVITY, ValidateSpecialCardActivity.class, "/buscard/specialcardvalidatecardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SpecialCardVideoRecordingActivity", RouteMeta.build(RouteType.ACTIVITY, SpecialCardVideoRecordingActivity.class, "/buscard/specialcardvideorecordingactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/SpecialCardWriteCardActivity", RouteMeta.build(RouteType.ACTIVITY, SpecialCardWriteCardActivity.class, "/buscard/specialcardwritecardactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // TradeRecordActivity opens NewTradeRecordActivity from the traderecord package, not a class
    // named after the key.
    atlas.put("/buscard/TradeRecordActivity", RouteMeta.build(RouteType.ACTIVITY, NewTradeRecordActivity.class, "/buscard/traderecordactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/TranstionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TranstionDetailsActivity.class, "/buscard/transtiondetailsactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/WalletActivity", RouteMeta.build(RouteType.ACTIVITY, CCBWalletActivity.class, "/buscard/walletactivity", "buscard", null, -1, Integer.MIN_VALUE));
    atlas.put("/buscard/WalletSettingActivity", RouteMeta.build(RouteType.ACTIVITY, CCBWalletSettingActivity.class, "/buscard/walletsettingactivity", "buscard", null, -1, Integer.MIN_VALUE));
    // BusCardApplication is registered as a provider under /buscard/init, the same key shape as
    // /cectracker/init and /core/init. It is the only buscard provider whose key does not end in
    // Api.
    atlas.put("/buscard/init", RouteMeta.build(RouteType.PROVIDER, BusCardApplication.class, "/buscard/init", "buscard", null, -1, Integer.MIN_VALUE));
  }
}
