/*
 * Drives the zxing scanner and crop screens under Robolectric. scanPicked sets the scan type on
 * the ConfigMsg instance and opens the scanner route, then pick feeds it a PNG written by png
 * through the album result, so each test checks whether the scanner finishes with a result or
 * stays open with a toast. The crop test opens the crop route with an image path; the torch test
 * registers a camera with the shadow CameraManager.
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.constant.ZXingConstant;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.FileUtils;
import com.uuzuche.lib_zxing.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a code from a picked picture, and cropping a picture. */
public class QRCodeActivityTest extends AppTestBase {

    /** A PNG file of the picture. */
    public static File png(Bitmap bitmap) throws Exception {
        // createTempFile gives each call its own name in the application's cache directory.
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoder sees the exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the scanner as a page's scan does (with its scan type) and picks the picture. */
    static Activity scanPicked(String scanType, File picture) throws Exception {
        // Set before the scanner opens, so the scanner handles the picked picture under this type.
        ConfigMsg.getInstance().setScanType(scanType);
        return pick(Screen.open("/zxing/QRCodeActivity", new Bundle()), picture);
    }

    /** Picks the picture in the scanner's album and hands it back to the scanner. */
    public static Activity pick(Activity scanner, File picture) {
        scanner.findViewById(R.id.pic).performClick();
        // The pic button must start a request for a result; the assertion checks it asks for
        // content.
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The scanner receives RESULT_OK with the file's Uri as data, as an album pick would
        // return.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs the work the result handler posted, so finishing and toasts are settled before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    @Test
    public void pickedPictureIsDecodedAndItsTextReturned() throws Exception {
        // A bus scan of a code holding a URL finishes with RESULT_OK, returning the decoded text
        // under RESULT_STRING with RESULT_SUCCESS as the type.
        Activity scanner = scanPicked("bus", png(CodeUtils.createImage("http://bus.example/line/12", 300, 300, null)));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Bundle result = shadowOf(scanner).getResultIntent().getExtras();
        assertEquals(ZXingConstant.Companion.getRESULT_SUCCESS(), result.getInt(ZXingConstant.Companion.getRESULT_TYPE()));
        assertEquals("http://bus.example/line/12", result.getString(ZXingConstant.Companion.getRESULT_STRING()));
    }

    @Test
    public void pictureWithoutCodeKeepsTheScannerOpen() throws Exception {
        // An all-white picture holds no code to decode.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Activity scanner = scanPicked("bus", png(blank));

        assertFalse(scanner.isFinishing());
        assertEquals("请使用正确的二维码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payScanRefusesACodeThatIsNoMerchants() throws Exception {
        // The same URL under the pay scan type is refused: the scanner stays open with a toast.
        Activity scanner = scanPicked("pay", png(CodeUtils.createImage("http://bus.example/line/12", 300, 300, null)));

        assertFalse(scanner.isFinishing());
        assertEquals("请扫描正确的商家二维码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropReturnsTheSquareUnderTheFrameAndSavesIt() throws Exception {
        // The user name decides the folder the crop is saved in, checked at the end.
        CoreUser.setUserName("13800000001");
        // Worked case: a 300 by 200 photo gives a square of side 200, its shorter side.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Bundle extras = new Bundle();
        extras.putString("extra_key_image_path", png(photo).getPath());
        Activity crop = Screen.open("/zxing/CropImageActivity", extras);
        crop.findViewById(R.id.crop_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = shadowOf(crop).getResultIntent().getParcelableExtra("CLIPED_IMG");
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        File folder = FileUtils.getAvailableFilesDir(RuntimeEnvironment.getApplication());
        assertTrue(new File(folder, "download/13800000001/crop.png").exists());
    }

    @Test
    public void torchLeftOnComesOnAtTheFirstTapOfTheNextScan() throws Exception {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 is registered so the torch can be switched.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Activity scanner = Screen.open("/zxing/QRCodeActivity", new Bundle());
        scanner.findViewById(R.id.light).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        scanner.finish();
        // the phone: the next scan's camera starts with its light off
        cameras.setTorchMode("0", false);

        Screen.open("/zxing/QRCodeActivity", new Bundle()).findViewById(R.id.light).performClick();

        // The first tap in the new scanner must turn the torch on rather than switch it off.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
    }
}
