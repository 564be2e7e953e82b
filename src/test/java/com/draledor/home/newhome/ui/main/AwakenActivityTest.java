package com.draledor.home.newhome.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import com.draledor.cityTong.AppTestBase;
import com.draledor.home.HomeTestKit;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AwakenActivityTest extends AppTestBase {

    /** A web link into the app, as the browser hands it to the system. */
    private static Activity openLink() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("citytong://app/open"));
        // Links from a browser carry the browsable category, and the handler must accept it for
        // resolveActivity to find it.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
        // The resolved package and class are set on the intent, so the activity is built from an
        // intent the system would route to it.
        link.setClassName(handler.packageName, handler.name);
        Activity awaken = Robolectric.buildActivity(AwakenActivity.class, link).setup().get();
        HomeTestKit.until(() -> false);
        return awaken;
    }

    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void webLinkOpensTheHome() {
        HomeTestKit.signIn("u-link", "13800000100");
        Activity awaken = openLink();

        // AwakenActivity only passes the link on, and finishes once it has done so.
        assertTrue(awaken.isFinishing());
        assertEquals(NewHomeActivity.class.getName(), next());
    }

    @Test
    public void webLinkWhileTheHomeRunsAsksALoggedOutUserToLogIn() {
        // An empty token stands for a logged-out user.
        CoreUser.setToken("");
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class).setup();
        openLink();

        assertEquals("com.draledor.user.account.ui.LoginActivity", next());
        // The home screen is destroyed so it does not carry into later tests.
        home.destroy();
    }
}
