/*
 * Tests the hidden TestMode entry on the About Us page. corners finds the two-child, full-height
 * overlay laid over the page, or null when it is absent. In a debug env, eight taps on the left
 * (0) or right (1) area open TestModeActivity, and its env screen then switches the stored env.
 * Without that config step, About Us gets no overlay.
 */
package com.draledor.xike.newcore.utils.testmode;

import android.app.Activity;
import android.view.ViewGroup;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.BuildConfig;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.user.account.ui.AboutUsActivity;
import com.draledor.xike.core.R;
import com.draledor.xike.newcore.app.initization.CoreBuildConfigInit;
import com.draledor.xike.newcore.app.initization.InitializeHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TestModeActivityTest extends AppTestBase {

    /** The two corner tap areas TestMode lays over the page, left then right; null without them. */
    private static ViewGroup corners(Activity about) {
        ViewGroup content = about.findViewById(android.R.id.content);
        ViewGroup last = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // A match is the last child of content, with exactly two children and a height of -1
        // (MATCH_PARENT), and not the only child. The last check rules out the page's own layout,
        // which would be the sole child when nothing is laid over it.
        return last.getChildCount() == 2 && last.getLayoutParams().height == -1 && content.getChildCount() > 1 ? last : null;
    }

    @Test
    public void tapCodeOnAboutUsOpensTheServerSwitchInADebugEnv() throws Exception {
        // a debug env (CoreBuildConfigTest, of the tests) turns APP_DEBUG on, as CoreBuildConfigDebug would
        TestModeSp.setEnv("Test");
        // init rereads the config after the env switch, so the env class for "Test" takes effect
        // before About Us is built.
        CoreBuildConfigInit.init(InitializeHelper.BuildMapWrapper(BuildConfig.class));
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ViewGroup corners = corners(about);

        String time = TestMode.formatNowDate();
        // The code is eight taps: a fixed 0,1,1,0, then one tap per each of the first four
        // characters of the formatted time.
        int[] taps = {0, 1, 1, 0, 0, 0, 0, 0};
        for (int i = 0; i < 4; i++) {
            // Each digit's parity picks the side, so a time starting "1530" gives taps 1,1,1,0:
            // odd digits tap right, even digits tap left.
            taps[4 + i] = (time.charAt(i) - '0') % 2;
        }
        for (int tap : taps) {
            corners.getChildAt(tap).performClick();
        }
        HomeTestKit.until(() -> false);
        Activity testMode = Screen.startNext();
        assertTrue(testMode instanceof TestModeActivity);

        testMode.findViewById(R.id.env).performClick();
        HomeTestKit.until(() -> false);
        Activity env = Screen.startNext();
        env.findViewById(R.id.pre_release).performClick();
        // The PreRelease button stores its env at once, read back through TestModeSp.
        assertEquals("PreRelease", TestModeSp.getEnv());
    }

    @Test
    public void aReleaseBuildHasNoTapCode() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();

        // This test skips the env switch and config init, so the page is built without the overlay
        // and corners finds none.
        assertEquals(null, corners(about));
    }
}
