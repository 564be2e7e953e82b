/*
 * Each test scans an identity, opens the apply screen from the hub and fills the form. Photos come
 * in as gallery results and the video through the recording screen, built from the intent the app
 * started. After the commit, the test reads the server's application under "apply", keyed D10 for
 * the elderly form or D11 for the soldier form. SpecialCardPaths.object shows the uploaded files'
 * content types. The failure paths check that no D10 application is kept in three cases: stale
 * cached credentials, a birth date that is too late, or cash on delivery left unticked.
 */
package com.draledor.specialcard.ui.apply;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.SpecialCardPaths;
import com.draledor.cityTong.Screen;
import com.draledor.specialcard.SpecialCardTestBase;
import com.draledor.xike.core.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applying for an elderly card from the hub: the form, a photo from the gallery, the walking video, the uploads to
 * the object store and the application. The gallery and the camera are the phone's part: the test answers the
 * gallery's pick with a picture file and writes the file the camera records.
 */
public class ApplySpecialCardActivityTest extends SpecialCardTestBase {

    /**
     * Opens the hub and follows the apply link. The wait ends once the form is visible or a status
     * field exists, because an applicant who already applied gets the status view instead of the
     * form; the second apply() in the first test relies on that.
     */
    private Activity apply() throws Exception {
        Activity hub = Screen.open("/buscard/SpecialCardActivity", new Bundle());
        hub.findViewById(R.id.rl_apply).performClick();
        Activity apply = next();
        await(() -> apply.findViewById(R.id.apply_content_rl) != null
                && (apply.findViewById(R.id.apply_content_rl).getVisibility() == View.VISIBLE || apply.findViewById(R.id.et_check_status) != null));
        return apply;
    }

    /**
     * Fills only name, address and phone; the cash-on-delivery box is left to each test, which
     * ticks it or leaves it off on purpose.
     */
    private static void fill(Activity apply) {
        ((TextView) apply.findViewById(R.id.et_old_name)).setText("李四");
        ((TextView) apply.findViewById(R.id.et_old_address)).setText("贵阳市云岩区中华北路1号");
        ((TextView) apply.findViewById(R.id.et_old_phone_number)).setText("13800000000");
    }

    /**
     * Clicks a photo placeholder and chooses the album in the chooser dialog, then checks that the
     * app asked for ACTION_PICK. It answers that request with the uri of a 40×50 JPEG written to
     * the cache dir, as the gallery would.
     */
    private static void pickPhoto(Activity apply, int placeholder) throws Exception {
        apply.findViewById(placeholder).performClick();
        // Idling lets the chooser dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.pop_user_photo_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult hands the picked uri back to the apply screen as the result of the pick it
        // started.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Grants the camera permission, confirms the prompt dialog and finds the request with code 6.
     * It builds the recording screen from that intent's component and extras, records for seven
     * looper seconds, then passes that screen's result code and intent back to the apply screen.
     */
    private void recordVideo(Activity apply) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        apply.findViewById(R.id.tv_old_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        // Requests started before the recording one are taken off the queue and skipped until the
        // one with code 6 comes up.
        while (started != null && started.requestCode != 6) {
            started = shadowOf(apply).getNextStartedActivityForResult();
        }
        assertEquals(6, started.requestCode);
        // setup() runs the recording screen through its lifecycle to resumed, so its start button
        // works as in a real launch.
        Activity camera = org.robolectric.Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        camera.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent video = shadowOf(camera).getResultIntent();
        // The recording screen only returns a path, so the test writes a few bytes there to give
        // the upload a file to send.
        Files.write(new File(video.getStringExtra("path")).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(apply).receiveResult(started.intent, shadowOf(camera).getResultCode(), video);
    }

    @Test
    public void anElderlyCardApplicationUploadsPhotoAndVideoAndThenShowsItsState() throws Exception {
        // The birth date given to idNumber decides whether the form shows: 19500101 gets the form,
        // while 19800101 gets the age notice in a later test.
        scanned("李四", idNumber("19500101"));
        Activity apply = apply();
        fill(apply);
        pickPhoto(apply, R.id.ll_old_photo_empty);
        recordVideo(apply);
        ((CheckBox) apply.findViewById(R.id.ck_old_accept_pay)).setChecked(true);
        apply.findViewById(R.id.btn_commit).performClick();
        // Uploads and the application post run off the main thread; await runs the looper until
        // the screen finishes.
        await(apply::isFinishing);

        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JsonObject application = server.specialCards.get(user).getAsJsonObject("apply").getAsJsonObject("D10");
        // Status 1 is the state that the reopened screen shows through et_check_status below.
        assertEquals(1, application.get("status").getAsInt());
        // Both stored object keys lead to objects whose content types are checked: image/jpg for
        // the photo and video/mp4 for the video.
        assertTrue(SpecialCardPaths.object(server, application.get("freePhoto").getAsString()).contains("image/jpg"));
        assertTrue(SpecialCardPaths.object(server, application.get("videoCode").getAsString()).contains("video/mp4"));

        // Opening apply again now leads to the status view, because the server holds an
        // application for D10.
        Activity again = apply();
        assertEquals("正在审核中", ((TextView) again.findViewById(R.id.et_check_status)).getText().toString());
        assertEquals("李四", ((TextView) again.findViewById(R.id.et_check_name)).getText().toString());
    }

    @Test
    public void aSoldierCardApplicationUploadsBothPhotos() throws Exception {
        scanned("赵六", idNumber("19900101"));
        Activity hub = Screen.open("/buscard/SpecialCardActivity", new Bundle());
        hub.findViewById(R.id.rl_apply).performClick();
        Activity apply = next();
        // The soldier tab swaps the elderly form for the soldier form; the wait ends when
        // rl_soldier_card is visible.
        apply.findViewById(R.id.rl_soldier_tab).performClick();
        await(() -> apply.findViewById(R.id.rl_soldier_card) != null && apply.findViewById(R.id.rl_soldier_card).getVisibility() == View.VISIBLE);
        ((TextView) apply.findViewById(R.id.et_soldier_name)).setText("赵六");
        ((TextView) apply.findViewById(R.id.et_soldier_address)).setText("贵阳市南明区1号");
        ((TextView) apply.findViewById(R.id.et_soldier_phone_number)).setText("13900000000");
        ((TextView) apply.findViewById(R.id.et_soldier_insurance_no)).setText("P2026001");
        pickPhoto(apply, R.id.ll_soldier_free_empty);
        // The soldier form needs two pictures, the free photo and the officer photo, each picked
        // the same way.
        pickPhoto(apply, R.id.ll_soldier_photo_empty);
        ((CheckBox) apply.findViewById(R.id.ck_offcier_accept_pay)).setChecked(true);
        // btn_commit is looked up inside rl_soldier_card, because the elderly form has a view with
        // the same id.
        apply.findViewById(R.id.rl_soldier_card).findViewById(R.id.btn_commit).performClick();
        await(apply::isFinishing);

        JsonObject application = server.specialCards.get(user).getAsJsonObject("apply").getAsJsonObject("D11");
        // The insurance number typed into the form is stored as policyId on the D11 application.
        assertEquals("P2026001", application.get("policyId").getAsString());
        // The free photo's object key starts with the soldier prefix specialCard/officer_free_.
        assertTrue(application.get("freePhoto").getAsString().startsWith("specialCard/officer_free_"));
        assertTrue(SpecialCardPaths.object(server, application.get("officerPhoto").getAsString()).contains("image/jpg"));
    }

    @Test
    public void cachedCredentialsTheStoreNoLongerKnowsFailTheUpload() throws Exception {
        scanned("李四", idNumber("19500101"));
        // Saves STS values with an expiry far in the future, values the object store does not
        // accept. The upload then fails with a toast and no application reaches the server.
        SpUtils.getInstance().save("stsAK", "STS.old");
        SpUtils.getInstance().save("stsSK", "old");
        SpUtils.getInstance().save("stsToken", "old");
        SpUtils.getInstance().save("stsExpirationTime", "2099-01-01T00:00:00Z");
        Activity apply = apply();
        fill(apply);
        pickPhoto(apply, R.id.ll_old_photo_empty);
        recordVideo(apply);
        ((CheckBox) apply.findViewById(R.id.ck_old_accept_pay)).setChecked(true);
        apply.findViewById(R.id.btn_commit).performClick();
        await(() -> "文件上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("文件上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // No D10 entry shows the failed upload also stopped the application.
        assertNull(server.specialCards.get(user).getAsJsonObject("apply").get("D10"));
    }

    @Test
    public void anApplicantUnderSeventyGetsTheNoticeInsteadOfTheForm() throws Exception {
        // A 1980 birth date is too young for the 70-year condition, so the form is never shown.
        scanned("王五", idNumber("19800101"));
        Activity hub = Screen.open("/buscard/SpecialCardActivity", new Bundle());
        hub.findViewById(R.id.rl_apply).performClick();
        Activity apply = next();

        assertEquals(View.VISIBLE, apply.findViewById(R.id.apply_error_ll).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.apply_content_rl).getVisibility());
        // The notice is searched in the text Screen.describe gives for the dialog's decor view.
        assertTrue(Screen.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("申请条件不符，需年满70周岁"));
    }

    @Test
    public void withoutCashOnDeliveryNothingIsUploaded() throws Exception {
        scanned("李四", idNumber("19500101"));
        Activity apply = apply();
        fill(apply);
        pickPhoto(apply, R.id.ll_old_photo_empty);
        recordVideo(apply);
        // Commits with the cash-on-delivery box left unticked.
        apply.findViewById(R.id.btn_commit).performClick();
        // One idle is enough for the refusal dialog to show; the empty D10 entry then shows
        // nothing was sent.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Screen.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("如果不选择到付，请到营业厅办理"));
        assertNull(server.specialCards.get(user).getAsJsonObject("apply").get("D10"));
    }
}
