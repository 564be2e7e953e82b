/*
 * Drives the home page's bus search and checks what follows it. searchBus fills the start and end
 * fields, clicks the search button and waits. A filled search opens WebBusRouteActivity, whose web
 * view loads a route URL with origin, destination, region and transit mode as query parameters. A
 * search with an empty start shows a toast and starts no activity.
 */
package com.draledor.xike.core.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.xike.core.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBusRouteActivityTest extends AppTestBase {

    private static void searchBus(AppCompatActivity home, String from, String to) {
        ((TextView) home.findViewById(com.draledor.home.R.id.bus_start)).setText(from);
        ((TextView) home.findViewById(com.draledor.home.R.id.bus_end)).setText(to);
        home.findViewById(com.draledor.home.R.id.bus_btn).performClick();
        // The condition never holds, so nothing ends the wait early and the click's effects have
        // settled before the test reads them.
        HomeTestKit.until(() -> false);
    }

    @Test
    public void busSearchOnTheHomePageOpensTheTransitRoute() throws Exception {
        searchBus(HomeTestKit.homePage(), "喷水池", "花果园");
        Activity activity = Screen.startNext();

        assertTrue(activity instanceof WebBusRouteActivity);
        assertTrue(Screen.describe(activity).contains("公交线路"));
        // Parsing the last URL the WebView loaded lets each query parameter be checked by name,
        // whatever their order in the URL.
        Uri route = Uri.parse(shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("喷水池", route.getQueryParameter("origin"));
        assertEquals("花果园", route.getQueryParameter("destination"));
        // The region was never typed into the search, so the route adds the city itself.
        assertEquals("贵阳市", route.getQueryParameter("region"));
        assertEquals("transit", route.getQueryParameter("mode"));
    }

    @Test
    public void aSearchWithoutStartIsRefused() throws Exception {
        searchBus(HomeTestKit.homePage(), "", "花果园");

        assertEquals("请设置起点", HomeTestKit.toast());
        // getNextStartedActivity returns null when no start was recorded, so the refused search
        // queued no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
