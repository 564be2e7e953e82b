/*
 * Calls the JavaScript interfaces that OtherHtmlActivity registers on its web view directly, as
 * page script would, and checks what each one does. bridge opens the page on first use in each
 * test and looks an interface up by the name it was registered under. lastScript idles the main
 * looper and returns the web view's last loaded URL, which is where a bridge's javascript:
 * callback lands. scanPicture runs a whole scan round trip, from the request to the scanner
 * through a picked QR picture and back to the page. The location property one test sets is cleared
 * after every test.
 */
package com.draledor.xike.core.webview.interactjs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.share.activity.ShareActivity;
import com.draledor.xike.core.R;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.QRCodeActivity;
import com.uuzuche.lib_zxing.activity.QRCodeActivityTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridges of the app's web page, called as the page calls them. */
public class BridgeTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this is null at the start of every test and one
     * page serves all bridge calls within it.
     */
    private Activity page;

    /** Opens the app's web page and returns the bridge the page knows under the name. */
    @SuppressWarnings("unchecked")
    private <T> T bridge(String name) throws Exception {
        if (page == null) {
            Bundle extras = new Bundle();
            extras.putString("title", "活动");
            extras.putString("url", "about:blank");
            page = Screen.open("/core/OtherHtmlActivity", extras);
        }
        // The interface's runtime type is left to the caller through the unchecked cast. A wrong
        // type shows up as a ClassCastException at the assignment.
        return (T) shadowOf(web()).getJavascriptInterface(name);
    }

    private WebView web() {
        return page.findViewById(R.id.web);
    }

    private String lastScript() {
        // A bridge's answer may be posted to the main looper, so the looper is drained before the
        // last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web()).getLastLoadedUrl();
    }

    @After
    public void clearPosition() {
        // System properties outlive a test, so without this the test position would leak into
        // withoutAFixThePageIsToldLocatingFailed and any later test.
        System.clearProperty("citytong.location");
    }

    @Test
    public void pageReadsTheUserOpensARouteByLinkAndLogsOut() throws Exception {
        CoreUser.setUserName("13800000001");
        GztInteractJs gztObj = bridge("gztObj");
        assertEquals("13800000001", gztObj.getUserInfo());
        assertEquals("00", this.<NetWorkJs>bridge("AndroidWebView").isNetwork());

        gztObj.openAcByLink("/share/ShareActivity");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

        SpUtils.getInstance().save("UserInfo", "userId", "13800000001");
        gztObj.exitLogin();
        // The default is null, so getting the empty string back shows exitLogin stores an empty
        // userId rather than removing the key.
        assertEquals("", SpUtils.getInstance().getString("UserInfo", "userId", null));
    }

    /** The page starts a scan of the type; the scanner is handed a picked picture of the text and returns to the page. */
    private void scanPicture(String type, String text) throws Exception {
        PhotoInterJs photoObj = bridge("photoObj");
        // The request is posted, so the looper is idled before the page's pending
        // activity-for-result is read.
        photoObj.startScan(type);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());

        File picture = QRCodeActivityTest.png(CodeUtils.createImage(text, 300, 300, null));
        // The scanner is built from the very intent the page sent, so whatever the page put in it
        // reaches the scanner before the picture is picked.
        Activity scanner = QRCodeActivityTest.pick(Robolectric.buildActivity(QRCodeActivity.class, scan.intent).setup().get(), picture);
        // The scanner's result code and data go back under the original intent, as the system
        // would return them to the page's onActivityResult.
        shadowOf(page).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void pageScanReturnsTheCodeOfAPickedPictureToThePage() throws Exception {
        // the scanner, given a picked picture with a merchant's code, hands its text back to the page
        scanPicture("YMF", "http://pay.example/UCPService/allot?m=88");

        // The scanned text comes back verbatim, quoted as a JavaScript string argument of
        // sanresult.
        assertEquals("javascript: sanresult(\"http://pay.example/UCPService/allot?m=88\")", lastScript());
    }

    @Test
    public void pagePayScanReturnsAMerchantNumberToThePage() throws Exception {
        // a merchant's number, not a pay page's address, goes back to the page instead of being opened as one
        scanPicture("pay", "4437000088");

        assertEquals("javascript: sanresult(\"4437000088\")", lastScript());
    }

    @Test
    public void pageShareGoesToWeChatWhichIsNotInstalled() throws Exception {
        ShareInterJs shareObj = bridge("shareObj");
        shareObj.shareWebUrl(0, "城市通", "公交乘车", "http://share.example/a", "");
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric has no WeChat installed, so type 0 reaches the not-installed branch and the
        // toast is the only effect.
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageSavesWhatItShowsToTheGallery() throws Exception {
        PhotoInterJs photoObj = bridge("photoObj");
        assertEquals("Success", photoObj.savePic());
    }

    @Test
    public void pageCopiesATextToTheClipboard() throws Exception {
        this.<GztInteractJs>bridge("gztObj").clipboard("http://share.example/a");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.example/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageSavesAnImageItHandsOverInBase64() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 bitmap compressed to PNG gives small, valid image bytes, which are Base64-encoded
        // as the page would send them.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String saved = this.<GztInteractJs>bridge("gztObj").saveImage(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        // The returned string is a content URI of the saved image and is also the assertion
        // message if the check fails.
        assertTrue(saved, saved.startsWith("content://"));
    }

    @Test
    public void pageGetsTheLocationOfTheTestPosition() throws Exception {
        // The property is read as latitude, longitude, province, city and district.
        System.setProperty("citytong.location", "26.647,106.630,贵州省,贵阳市,云岩区");
        GztInteractJs gztObj = bridge("gztObj");
        gztObj.getLocation();

        String script = lastScript();
        assertTrue(script, script.startsWith("javascript: theLocation(") && script.contains("贵阳市"));
        // Checking "106.63" accepts the longitude with or without the trailing zero that the
        // property's "106.630" has.
        assertTrue(script, script.contains("26.647") && script.contains("106.63"));
    }

    @Test
    public void withoutAFixThePageIsToldLocatingFailed() throws Exception {
        GztInteractJs gztObj = bridge("gztObj");
        // Without the property there is no fix, so the page's theLocation callback carries the
        // failure text instead of a place.
        gztObj.getLocation();

        String script = lastScript();
        assertTrue(script, script.contains("定位失败，请检查网络是否通畅！"));
        assertFalse(script, script.contains("贵阳市"));
    }

    @Test
    public void ccbPagePaidFinishesWithThePaidResult() throws Exception {
        CCBPayJs ccbPay = bridge("ccbPay");
        ccbPay.paySuccess("{\"orderId\":\"1\"}");
        // paySuccess sets the hosting activity's result code and finishes it, so both are read
        // from the page itself.
        assertEquals(11000, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
