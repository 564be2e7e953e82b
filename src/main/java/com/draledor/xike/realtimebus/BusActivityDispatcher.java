/*
 * Opens the bus search and site search screens through RouterLink, packing arguments into a Bundle
 * under BusConstant keys and routing to BusRouter paths.
 */
package com.draledor.xike.realtimebus;

import android.content.Context;
import android.os.Bundle;

import com.draledor.xike.utils.RouterLink;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusActivityDispatcher {

    public static final int START = 1;
    public static final int END = 2;

    /**
     * Source-only marker with no value list, so the compiler accepts any int for type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SiteSearch {
    }

    public static void toBusSearch(Context context) {
        toBusSearch(context, "", "");
    }

    public static void toBusSearch(Context context, String start, String end) {
        Bundle bundle = new Bundle();
        bundle.putString(BusConstant.INTENT_BUS_START, start);
        bundle.putString(BusConstant.INTENT_BUS_END, end);
        RouterLink.jumpTo(context, BusRouter.BUS_SEARCH_ACTIVITY, bundle);
    }

    public static void toSiteSearchActivity(Context context, @SiteSearch int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(BusConstant.INTENT_SITE_SEARCH_TYPE, type);
        // The type doubles as the request code; START 1 and END 2 are non-zero, so the page opens
        // for a result when the context is an Activity.
        RouterLink.jumpTo(context, BusRouter.SiteSearchActivity, bundle).requestCode(type);
    }
}
