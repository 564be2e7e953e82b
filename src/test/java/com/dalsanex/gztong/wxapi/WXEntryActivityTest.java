/*
 * Robolectric tests of the app's wxapi entry and its register receiver. answer packs a response
 * into a Bundle as WeChat's SDK does and sends it to this package with MMessageActV2. It checks
 * that the sent intent resolves to WXEntryActivity through an alias, then builds that activity
 * with the intent. The tests then read what the entry and receiver leave behind: broadcasts,
 * EventBus posts, toasts and log lines.
 */
package com.dalsanex.gztong.wxapi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.xike.payplug.bean.WeiXinPayResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's answers reach the app's wxapi entry; WeChat's refresh broadcast has the app register itself. */
public class WXEntryActivityTest extends AppTestBase {

    /**
     * Filled by onPayResult, in posting order, only while this test object is registered on the
     * default EventBus.
     */
    private final List<WeiXinPayResult> payResults = new ArrayList<>();

    @Subscribe
    public void onPayResult(WeiXinPayResult result) {
        payResults.add(result);
    }

    /** Sends the answer as WeChat does, to the package's wxapi entry, and shows the screen it resolves to. */
    private static Activity answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        ResolveInfo entry = app.getPackageManager().resolveActivity(sent, 0);
        // targetActivity is set only for an activity-alias, so this passes only when the entry is
        // an alias whose target is WXEntryActivity; a plain activity would leave it null.
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        // setup drives the entry through creation and resume with the sent intent, so its effects
        // can be checked as soon as it returns.
        return Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get();
    }

    @Test
    public void aSuccessfulShareTellsThePageAndCloses() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Activity entry = answer(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast so far must carry the action "wxshare"; earlier ones are not
        // checked.
        assertEquals("wxshare", sent.get(sent.size() - 1).getAction());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCancelledShareTellsNothing() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = answer(resp);

        // Every broadcast sent so far is checked, so a "wxshare" from any point of the run fails
        // the test.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertTrue(!"wxshare".equals(sent.getAction()));
        }
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theMiniProgramsPaymentAnswerIsPostedForTheCashier() {
        // Registered only for this test and unregistered in finally, so a failing answer cannot
        // leave this object subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.extMsg = "{\"status\":\"20\",\"errMsg\":\"支付成功\"}";
            answer(resp);
            resp.extMsg = "{\"status\":\"30\",\"errMsg\":\"余额不足\"}";
            answer(resp);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The first answer's status "20" is posted as pay code "2", and the second's "30" as "1"
        // with its errMsg kept as the message; the latest toast is the one shown for the second
        // answer.
        assertEquals("2", payResults.get(0).getPayResultBean().getPayCode());
        assertEquals("1", payResults.get(1).getPayResultBean().getPayCode());
        assertEquals("余额不足", payResults.get(1).getPayResultBean().getPayMessage());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsRefreshHasTheAppAskToRegister() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
        // Exactly one receiver in the manifest takes the refresh action, and it must be
        // AppRegister.
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);

        app.sendBroadcast(refresh);
        // The broadcast is delivered on the main looper, so the looper is idled before the log is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the receiver asks WeChat's SDK to register the app, which the phone without WeChat refuses
        boolean asked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            asked |= item.msg.startsWith("register app failed");
        }
        assertTrue(asked);
    }
}
