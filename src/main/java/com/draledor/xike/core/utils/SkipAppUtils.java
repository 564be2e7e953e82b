/*
 * Routes a module code to a screen, either through ARouter paths or through the cloud-card
 * manager. skipApp first requires a stored user name; without one, only the other-HTML page can
 * open. Known codes are matched in a switch. Any other string is treated as JSON describing a
 * module, parsed in dealDetailPage and routed by name in skipMoudle. Branches that launch card
 * activities cast the given Context to Activity, so callers must pass an Activity for those codes.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.MoudleMsg;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class SkipAppUtils {

    private static final String TAG = "SkipAppUtils";

    /**
     * Created lazily on the first getInstance call and kept for the process; the class holds no
     * other state.
     */
    private static SkipAppUtils skipAppUtils;

    public static SkipAppUtils getInstance(){
        if(skipAppUtils == null){
            skipAppUtils = new SkipAppUtils();
        }
        return skipAppUtils;
    }


    public void skipApp(Context content, String moudleCode, WebView webview){
        // A blank user name blocks every route except the other-HTML page, and the call returns
        // without any feedback.
        if(TextUtils.isEmpty(CoreUser.getUserName())){
            if ("otherHtml".equals(moudleCode)) {
                ARouter.getInstance()
                        .build("/core/OtherHtmlActivity")
                        .navigation();
            }
            return;
        }

        // A switch on a String throws NullPointerException for null, so a null code fails here
        // once a user name is set.
        switch (moudleCode) {
            case "zaocaima":

                ARouter.getInstance().build("/xishangjie/YmfMerchatActivity").navigation();
                break;

            case "otherHtml":

                ARouter.getInstance()
                        .build("/core/OtherHtmlActivity")
                        .navigation();
                break;

            case "hceCardOpenCard":

                // 防止快速点击多次调转或多次调用
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // The open-card config is stored as JSON; when none is stored, the tap does
                // nothing.
                String openHceInfo = CloudCardRouterMgr.get().getOpenHceInfo();
                if (TextUtils.isEmpty(openHceInfo)) {
                    return;
                }
                CloudCardConfig cloudCardConfig = GsonUtil.getInstance().fromJson(openHceInfo, CloudCardConfig.class);
                // The current city is set to the card's city before the event is posted and the
                // screen is launched, so CHOOSE_CITY_CALLBACK listeners and the card screen both
                // see that city; the event carries the card's area code.
                CoreCity.saveCityInfo(CoreCity.getCityInfo(cloudCardConfig.getCloudCardCityCode()));
                EventBus.getDefault().post(new EventModel("CHOOSE_CITY_CALLBACK",cloudCardConfig.getCloudcardAreacode()));
                CloudCardRouterMgr.get().startHCEActivity(((Activity) content) ,null,false);

                break;

            case "hceCardAudit":

                // 防止快速点击多次调转或多次调用
                if (ClickUtils.isFastClick()) {
                    return;
                }

                String hceCard = CloudCardRouterMgr.get().getOpenHceInfo();

                if (TextUtils.isEmpty(hceCard)) {
                    return;
                }

               // Reads the same stored JSON as the open-card branch, but parses it through
               // GsonTransUtils and hands it whole to the retransact screen under hceCardMsg.
               CloudCardConfig config = GsonTransUtils.transToBean(hceCard, CloudCardConfig.class);
                ARouter.getInstance()
                        .build("/buscard/RetransactActivity")
                        .withSerializable("hceCardMsg", config)
                        .navigation();

                break;
            case "yunBusCard":

                // 防止快速点击多次调转或多次调用
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The card name comes from the current city's config, so which card opens depends
                // on the city saved earlier.
                String ccCardChname = ConfigMsg.getInstance().getCityMsg(content).getCcCardChname();
                CloudCardRouterMgr.get().startHCEActivity(((Activity) content) ,ccCardChname,false);
                break;

            case "WEB_HTML_TITLE_HIDDEN":

                ARouter.getInstance()
                        .build("/core/OtherHtmlActivity")
                        .withString("title", "WEB_HTML_TITLE_HIDDEN")
                        .withString("url", "")
                        .navigation();
                break;

            case "Buscard":

                ToastUtils.show("此版本暂不支持，请更新后再试！");
                break;

            case "zcmPay":
                String zcmUrl = ConfigMsg.getInstance().getZcmUrl();
                ARouter.getInstance()
                        .build("/core/OtherHtmlActivity")
                        .withString("title", "")
                        .withString("url", zcmUrl)
                        .navigation();
                break;
            default:
                // Any unmatched code is tried as a JSON module description.
                dealDetailPage(moudleCode, content);
                break;
        }
    }

    /**
     * A parse that returns null or throws ends with no navigation, because the empty catch also
     * swallows anything thrown by skipMoudle.
     */
    private void dealDetailPage(String moudleCode, Context context) {
        if (TextUtils.isEmpty(CoreUser.getUserName())) {
            return;
        }
        try {
            MoudleMsg moudle = GsonTransUtils.transToBean(moudleCode, MoudleMsg.class);
            if (moudle == null) return;
            Intent intent = new Intent();
            intent.putExtra("MOUDLEMSG", moudle);
            skipMoudle(moudle.getMoudleName(), intent, context);
        } catch (Exception e) {
        }
    }


    /**
     * Only yunBusCard is routed here; every other module name passes through with no effect.
     */
    private void skipMoudle(String moudleCode, Intent intent, Context context) {
        switch (moudleCode) {

            case "yunBusCard":

                String ccCardChname = ConfigMsg.getInstance().getCityMsg(context).getCcCardChname();
                CloudCardRouterMgr.get().startHCEActivity(((Activity) context) ,ccCardChname,false);
                break;

        }
    }

}
