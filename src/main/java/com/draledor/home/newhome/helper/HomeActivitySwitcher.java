/*
 * Starts screens from the home module, either by an explicit intent to a local activity or by a
 * path or URL handed to RouterLink. Each method is static and stateless, so callers need only a
 * context and the data for the target screen. The two intent keys are the contract between
 * toSearchDetail and the search detail screen, which must read its extras under the same names.
 */
package com.draledor.home.newhome.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draledor.home.newhome.bean.FaqSearch;
import com.draledor.home.newhome.ui.homesearch.HomeSearchDetailActivity;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.newcore.datapersist.CoreLocation;
import com.draledor.xike.utils.RouterLink;

/**
 * page switcher
 */
public class HomeActivitySwitcher {
    /**
     * Extra key for the FaqSearch bean that toSearchDetail places on the intent.
     */
    public static final String INTENT_SEARCH_DATA = "INTENT_SEARCH_DATA";
    public static final String INTENT_SEARCH_TEXT = "INTENT_SEARCH_TEXT";

    /**
     * Routes to the cloud card dispatcher by path only; the type argument is not put into the
     * route.
     */
    public static void toCloudCard(Activity context, String type) {
        RouterLink.jumpTo(context, "/buscard/CloudCardDispatcherActivity");
    }

    /**
     * Opens the local search detail screen with the chosen result and the text the user searched
     * for, under the two keys above.
     */
    public static void toSearchDetail(Context context, FaqSearch resBean, String searchText) {
        Intent intent = new Intent(context, HomeSearchDetailActivity.class);
        intent.putExtra(INTENT_SEARCH_DATA, resBean);
        intent.putExtra(INTENT_SEARCH_TEXT, searchText);
        context.startActivity(intent);
    }

    /**
     * Passes city, start and end as string extras named "city", "start" and "end" to the web bus
     * route screen.
     */
    public static void toBaiduBusRoute(Context context, String city, String sData, String eData) {
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putString("start", sData);
        bundle.putString("end", eData);
        RouterLink.jumpTo(context, "/core/WebBusRouteActivity", bundle);
    }

    /**
     * 店铺搜索进行跳转 商家详情
     *
     * @param context
     * @param sellerNumber
     */
    public static void toShopSearchDetail(Context context, String sellerNumber) {
        // Builds the merchant detail page URL from the configured base, the seller number and the
        // current longitude and latitude, then opens it with jump type 0 and an empty title.
        String jumpUrl = CoreBuildConfig.XSJH5API + "/xsj/static/merchants/merchantDetail.html?sellerNumber=" + sellerNumber + "&lon=" + CoreLocation.getLongitude() + "&lat=" + CoreLocation.getLatitude();
        RouterLink.jumpByType(context, 0, jumpUrl, "");
    }

}
