/*
 * Drives the home screen's update check under Robolectric by swapping the server's "version" entry
 * for a JSON answer, launching home as a returning user and reading the dialog that results.
 * updateDialogFor holds the shared sequence: it saves the current entry, installs the test's
 * answer, runs the main looper past the dialog queue's wait and restores the entry in a finally
 * block, so later tests see the server unchanged even when a wait fails. Three tests read or tap
 * the dialog it returns; the third test instead primes the force-update flag and cached upgrade
 * data before launch and checks that no update dialog appears.
 */
package com.draledor.user.upgrade;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.home.newhome.ui.main.NewHomeActivityTest;
import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.core.R;
import com.draledor.xike.newcore.utils.DataHolder;
import com.draledor.xike.newcore.utils.disklurcache.DiskLruCacheHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.awaitUntil;
import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.launch;
import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.returningUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check of the home screen's resume, against the versions the server keeps (the app is 1.0.0). */
public class UpdateCheckerTest extends AppTestBase {

    @After
    public void closeHome() {
        // Closes the home activity each test launched, so the next launch starts fresh.
        NewHomeActivityTest.close();
    }

    /** Starts the home screen with the server's versions and returns the dialog its queue shows first. */
    private static Dialog updateDialogFor(String versions) throws Exception {
        // The home map is shared by every test, hence the save here and the restore in the finally
        // block.
        Map<String, String> home = Backend.start().home;
        String kept = home.get("version");
        home.put("version", versions);
        try {
            returningUser();
            launch();
            // the update dialog waits in the home screen's dialog queue behind the user-error slot (8 s)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            // The idle alone may not cover a late answer from the check, so this polls until the
            // newest dialog is the update dialog.
            awaitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
            return ShadowDialog.getLatestDialog();
        } finally {
            home.put("version", kept);
        }
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // 1.2.0 is above the app's 1.0.0 and the minimum equals 1.0.0, so the update is offered
        // but optional.
        Dialog dialog = updateDialogFor("{\"latestVersion\":\"1.2.0\",\"minVersion\":\"1.0.0\",\"appDesc\":\"线路查询更快\",\"appUrl\":\"\"}");

        assertTrue(dialog instanceof AppUpdateDialog);
        // The version label wraps the number in one space on each side.
        assertEquals(" 1.2.0 ", ((TextView) dialog.findViewById(R.id.tv_softwareVersion)).getText().toString());
        assertEquals("线路查询更快", ((TextView) dialog.findViewById(R.id.tv_softVersionDes)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.force_update).getVisibility());
        dialog.dismiss();
    }

    @Test
    public void aVersionBelowTheLowestServedMustUpdate() throws Exception {
        // The minimum 1.1.0 is above the installed 1.0.0, so the update is forced: the force
        // marker shows and cancel is hidden.
        Dialog dialog = updateDialogFor("{\"latestVersion\":\"1.2.0\",\"minVersion\":\"1.1.0\",\"appDesc\":\"\",\"appUrl\":\"\"}");

        assertTrue(dialog instanceof AppUpdateDialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.force_update).getVisibility());
        // INVISIBLE rather than GONE, so the cancel button keeps its place in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.dismiss();
    }

    /** A forced update kept from an earlier check and since installed (1.0.0) is not forced again when a check fails. */
    @Test
    public void aForcedUpdateOnceInstalledIsNotForcedAgainWhenTheCheckFails() throws Exception {
        // The flag and cached data mimic an earlier check that forced 1.0.0 (isUpdate 2), the
        // version now installed.
        DataHolder.getInstance().put("KEY_FORCE_UPDATE", true);
        DiskLruCacheHelper.builder().put("ApkUpgradeData", new Gson().fromJson("{\"isUpdate\":2,\"latestVersion\":\"1.0.0\"}", ApkUpgradeData.class));
        Map<String, String> home = Backend.start().home;
        String kept = home.get("version");
        // "-" is not a version answer, so the check fails and the app falls back on what it kept.
        home.put("version", "-");
        try {
            returningUser();
            launch();
            // Waits for the app to clear the kept flag, since 1.0.0 is already installed.
            awaitUntil(() -> !DataHolder.getInstance().get("KEY_FORCE_UPDATE", false));
        } finally {
            home.put("version", kept);
        }
        // Runs past the dialog queue's wait, so a queued update dialog would have shown before the
        // check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
    }

    @Test
    public void aFailedDownloadClosesItsProgressDialog() throws Exception {
        // The URL points at port 1 of the local host, which this test counts on to make the
        // download fail.
        Dialog dialog = updateDialogFor("{\"latestVersion\":\"1.2.0\",\"minVersion\":\"1.0.0\",\"appDesc\":\"\",\"appUrl\":\"http://127.0.0.1:1/gzt.apk\"}");
        // Granted before the tap, so the start button finds the install permission already in
        // place.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        dialog.findViewById(R.id.btn_start).performClick();
        // The newest dialog after the tap is taken as the download's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        awaitUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }
}
