package com.zalsatro.cectracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analytics: click and page events are recorded and uploaded to TRACK_UPLOAD_URL. */
public class TrackerTest extends AppTestBase {

    /** The uploaded lines that contain the text, after ms more of the program's running. */
    static String uploaded(String text, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder lines = new StringBuilder();
        for (String line : Backend.start().trackLines) {
            if (line.contains(text)) {
                lines.append(line).append('\n');
            }
        }
        return lines.toString();
    }

    /** Opens a page and leaves it, as the user does: its lifecycle records the page event. */
    static void visitPage() throws Exception {
        ARouter.getInstance().build("/share/ShareActivity").navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
    }

    @Test
    public void clickPageAndAdEventsOfTheUserAreUploaded() throws Exception {
        CoreUser.setHasPrivacy(true);
        CoreUser.setUserId("u7");
        TrackRouterMgr.get().postClickEvent("mine_login_u7");
        visitPage();
        // an ad shown for a time is posted at once and takes what is recorded with it; ads go on being shown
        String all = "";
        for (int i = 0; i < 10 && !all.contains("102002,u7,"); i++) {
            TrackRouterMgr.get().postAdTimeEvent("90", "7", "20260101120000", "20260101120005", "", "");
            all = uploaded(",u7,", 1000);
        }

        assertTrue(all, all.contains("100002,u7,") && all.contains(",mine_login_u7,"));
        assertTrue(all, all.contains("102002,u7,") && all.contains(",/share/shareactivity,"));
        assertTrue(all, all.contains("104002,u7,") && all.contains(",90_7,"));
    }

    @Test
    public void withoutPrivacyConsentNothingIsRecorded() throws Exception {
        CoreUser.setUserId("u8");
        TrackRouterMgr.get().postClickEvent("mine_login_u8");
        visitPage();
        TrackRouterMgr.get().postAdTimeEvent("90", "8", "20260101120000", "20260101120005", "", "");

        assertEquals("", uploaded(",u8,", 2000));
    }
}
