/*
 * Tests the share and invite entry points. When the server offers an activity for the city,
 * ShareActivity finishes and starts OtherHtmlActivity with the offer's title and url. With no
 * offer it shows the share panel, and the WeChat button there answers with a toast. The QQ test
 * registers a QQ package and starts the SDKs before tapping the QQ button. AdShareActivity reacts
 * to a JSMessage posted on EventBus, and ShareInterJs.startSharePageV2 opens the translucent
 * panel. The backend's offers are cleared after each test.
 */
package com.draledor.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.share.bean.ShareData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share and invite: the share screen with the server's activities, WeChat without the app, QQ through its stand-in. */
public class ShareTest extends AppTestBase {

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, which is about 5
     * seconds. It returns quietly on timeout, so the assert after it reports the failure.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The offer list belongs to the backend that Backend.start() returns, so it is cleared after
     * each test so that one test's offer can't change the next test's screen.
     */
    @After
    public void clearActivities() {
        Backend.start().shareActivities.clear();
    }

    @Test
    public void shareScreenOpensTheActivityTheServerOffersForTheCity() throws Exception {
        // the phone in the default city: no city chosen, the default city's org code goes to the server
        CoreCity.clearCityInfo();
        // The organCode 520100 matches the code sent when no city is chosen, so the server returns
        // this offer.
        Backend.start().shareActivities.add("{\"name\":\"邀请好友\",\"activityUrl\":\"about:blank#invite\","
                + "\"organCode\":\"520100\",\"showPosition\":\"1\",\"activityType\":\"0\"}");

        final Activity share = Screen.open("/share/ShareActivity", new Bundle());
        // The screen finishing is the sign that it redirected to the offered page.
        await(() -> share.isFinishing());

        // getNextStartedActivity takes the intent the screen started, which here is the offer's
        // web page.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请好友", page.getStringExtra("title"));
        assertEquals("about:blank#invite", page.getStringExtra("url"));
    }

    @Test
    public void withoutActivitiesTheSharePanelShowsAndWeChatSaysItIsNotInstalled() throws Exception {
        final Activity share = Screen.open("/share/ShareActivity", new Bundle());
        // The panel's buttons exist only after the server answers with no offers, so the test
        // waits for the WeChat button.
        await(() -> share.findViewById(R.id.fm_shareWx) != null);
        assertTrue(Screen.describe(share).contains("朋友圈"));

        share.findViewById(R.id.fm_shareWx).performClick();
        await(() -> "请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareAnswersNotInstalledThroughItsStandIn() throws Exception {
        // the privacy consent starts the SDKs, the share SDKs among them
        CoreUser.setHasPrivacy(true);
        InitializeHelper.getInstance(RuntimeEnvironment.getApplication()).sdkInit(false);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.0";
        // With this package registered, the package manager reports QQ as present, with version
        // 8.0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        final Activity share = Screen.open("/share/ShareActivity", new Bundle());
        await(() -> share.findViewById(R.id.fm_shareQQ) != null);
        share.findViewById(R.id.fm_shareQQ).performClick();
        await(() -> "分享失败： QQ未安装".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("分享失败： QQ未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adSharePageLoadsTheSharePageAndSharesWhatThePageAsks() throws Exception {
        Activity adShare = Screen.open("/share/AdShareActivity", new Bundle());
        ShareData data = new ShareData();
        data.setType("WebPage");
        data.setSharePlatofrmType(0);
        // The JSMessage with code 1013 carries the ShareData (type WebPage, platform 0). The
        // handler runs on the main looper, so the looper is idled before the toast is read.
        EventBus.getDefault().post(new JSMessage(1013, data));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertTrue(adShare.findViewById(R.id.adShare) != null);
    }

    @Test
    public void pageOpensTheTranslucentPanelWhoseQQShareNeedsQQ() throws Exception {
        // The JS bridge call starts the panel as the next activity, which Screen.startNext then
        // creates.
        new ShareInterJs(RuntimeEnvironment.getApplication()).startSharePageV2("城市通", "公交乘车", "", "http://share.example/a", "");
        Activity panel = Screen.startNext();
        panel.findViewById(R.id.shereQQ).performClick();
        await(() -> "请先安装QQ！".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请先安装QQ！", ShadowToast.getTextOfLatestToast());
        // Cancel finishes the panel.
        panel.findViewById(R.id.tv_cancel).performClick();
        assertTrue(panel.isFinishing());
    }
}
