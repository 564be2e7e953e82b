/*
 * Robolectric tests of the hidden H5 test page reached from the About-us screen. The first test
 * switches test mode to the "Test" env and rebuilds the build config before tapping. It then
 * checks the page that opens and the activity its button starts with the typed address. The second
 * test taps without that setup and expects no activity to be started.
 */
package com.dalsanex.gztong.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalsanex.gztong.R;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.BuildConfig;
import com.draledor.cityTong.Screen;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.newcore.app.initization.CoreBuildConfigInit;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.utils.testmode.TestModeSp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The H5 test page: five taps on the About-us logo open it in a debug env; it opens the typed address. */
public class H5TextPageActivityTest extends AppTestBase {

    /**
     * Opens About-us through Screen and clicks the logo exactly five times, the number of taps
     * both tests rely on.
     */
    private static Activity tapLogoFiveTimes() throws Exception {
        Activity about = Screen.open("/user/AboutUsActivity", new Bundle());
        for (int i = 0; i < 5; i++) {
            about.findViewById(com.draledor.user.R.id.about_logo).performClick();
        }
        return about;
    }

    @Test
    public void fiveLogoTapsInADebugEnvOpenThePageThatOpensTheTypedAddress() throws Exception {
        // Both setup steps come before the taps; the release-build test skips them and sees no
        // page opened.
        TestModeSp.setEnv("Test");
        CoreBuildConfigInit.init(InitializeHelper.BuildMapWrapper(BuildConfig.class));
        tapLogoFiveTimes();
        Activity page = Screen.startNext();
        assertEquals(H5TextPageActivity.class, page.getClass());

        ((EditText) page.findViewById(R.id.editText)).setText("http://h5.example/test.html");
        page.findViewById(R.id.start_h5_page).performClick();
        // The typed address and the page title travel as the extras "url" and "title" of the
        // intent that starts OtherHtmlActivity.
        Intent html = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherHtmlActivity.class.getName(), html.getComponent().getClassName());
        assertEquals("H5测试页面", html.getStringExtra("title"));
        assertEquals("http://h5.example/test.html", html.getStringExtra("url"));
    }

    @Test
    public void aReleaseBuildOpensNothing() throws Exception {
        tapLogoFiveTimes();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
