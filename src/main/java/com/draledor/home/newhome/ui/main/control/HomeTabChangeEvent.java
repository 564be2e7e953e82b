/*
 * Reacts to a switch between bottom tabs. Each change is logged, then tracked with its type and
 * optional name, then used to request an interstitial ad and a floating-ball ad for that tab. Both
 * ad lookups map the tab type string to an index and the index to a slot code. An empty, null or
 * unknown type requests nothing.
 */
package com.draledor.home.newhome.ui.main.control;

import android.app.Activity;
import android.text.TextUtils;

import com.draledor.home.newhome.helper.HomeTracker;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.utils.DebugLog;

public class HomeTabChangeEvent {


    /**
     * Delegates with a null name, for callers that have no tab title to track.
     */
    public static void onTabChange(Activity activity, String type, int onTabChanged) {
        onTabChange(activity, type, onTabChanged, null);
    }

    public static void onTabChange(Activity activity, String type, int onTabChanged, String name) {
        DebugLog.i("home_log", "onTabChanged:" + onTabChanged + " tabType:" + type);

        HomeTracker.track(activity, type, name);
        //5个大的tab栏，对应地显示相应的插屏广告
        showIntertitialAd(activity, type);
        showFloatBallAd(type);
    }

    public static void showIntertitialAd(Activity activity, String tabType) {
        if (TextUtils.isEmpty(tabType)) {
            return;
        }
        //获取插屏广告
        int type;
        // Tab types become indexes in the order 1, 4, 3, 5, 2, so slot codes follow the index
        // rather than the tab number: tab "4" gives index 1 and slot SC02, and tab "2" gives index
        // 4 and SC05.
        switch (tabType) {
            case "1":
                type = 0;
                break;
            case "4":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "5":
                type = 3;
                break;
            case "2":
                type = 4;
                break;
            default:
                // Any other type yields -1, which matches no case below, so no ad is requested.
                type = -1;
                break;
        }
        switch (type) {
            case 0:
                AdEventLogic.getIntertitialAd(activity, "SC01");
                break;
            case 1:
                AdEventLogic.getIntertitialAd(activity, "SC02");
                break;
            case 2:
                AdEventLogic.getIntertitialAd(activity, "SC03");
                break;
            case 3:
                AdEventLogic.getIntertitialAd(activity, "SC04");
                break;
            case 4:
                AdEventLogic.getIntertitialAd(activity, "SC05");
                break;
        }
    }

    public static void showFloatBallAd(String tabType) {
        if (TextUtils.isEmpty(tabType)) {
            return;
        }
        //获取浮球广告
        int type;
        // Same type-to-index mapping as the interstitial lookup; for example, tab "3" gives index
        // 2 and float ball slot SA03. Both switches must change together to keep each tab paired
        // with matching slots.
        switch(tabType){
            case "1":
                type = 0;
                break;
            case "4":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "5":
                type = 3;
                break;
            case "2":
                type = 4;
                break;
            default:
                type = -1;
                break;
        }
        switch(type){
            case 0:
                AdEventLogic.getFloatBall("SA01");
                break;
            case 1:
                AdEventLogic.getFloatBall("SA02");
                break;
            case 2:
                AdEventLogic.getFloatBall("SA03");
                break;
            case 3:
                AdEventLogic.getFloatBall("SA04");
                break;
            case 4:
                AdEventLogic.getFloatBall("SA05");
                break;
        }
    }
}
