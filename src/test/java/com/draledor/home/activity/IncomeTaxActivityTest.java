/*
 * Checks that the tax tile's route, followed through RouterLink, starts IncomeTaxActivity with its
 * title shown and the given page loaded in its web view.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.utils.RouterLink;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IncomeTaxActivityTest extends AppTestBase {

    @Test
    public void taxTileOpensThePageWithItsTitle() throws Exception {
        String page = Backend.start().url() + "/tax/index.html?from=app";
        // Type 1 with a route carrying url= is expected to reach the activity; until with a
        // never-true condition runs all 500 looper rounds so the start is queued before startNext
        // takes it.
        RouterLink.jumpByType(RuntimeEnvironment.getApplication(), 1, "/home/IncomeTaxActivity?url=" + page, "个税查询");
        HomeTestKit.until(() -> false);
        Activity activity = Screen.startNext();

        assertTrue(activity instanceof IncomeTaxActivity);
        assertTrue(Screen.describe(activity).contains("个税查询"));
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
