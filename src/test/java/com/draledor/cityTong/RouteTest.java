/*
 * Opens screens of the core module by route through Screen.open. A web route must show its title
 * and load the given url. The server-environment screen must store each chosen option in
 * TestModeSp.
 */
package com.draledor.cityTong;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.draledor.xike.core.R;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.newcore.utils.testmode.ServerEnvChangeActivity;
import com.draledor.xike.newcore.utils.testmode.TestModeSp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteTest extends AppTestBase {

    @Test
    public void webRouteOpensThePageWithItsTitle() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("title", "公交线路");
        // about:blank keeps the load local while the shadow WebView still records the url it was
        // given.
        extras.putString("url", "about:blank");
        Activity activity = Screen.open("/core/OtherHtmlActivity", extras);

        assertTrue(activity instanceof OtherHtmlActivity);
        assertTrue(Screen.describe(activity).contains("公交线路"));
        WebView web = activity.findViewById(R.id.web);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void serverEnvScreenStoresTheChosenEnv() throws Exception {
        Activity activity = Screen.open("/core/ServerEnvChangeActivity", new Bundle());

        assertTrue(activity instanceof ServerEnvChangeActivity);
        activity.findViewById(R.id.pre_release).performClick();
        assertEquals("PreRelease", TestModeSp.getEnv());
        // Tapping def after pre_release must replace the stored choice, so the switch is checked
        // in both directions.
        activity.findViewById(R.id.def).performClick();
        assertEquals("", TestModeSp.getEnv());
    }
}
