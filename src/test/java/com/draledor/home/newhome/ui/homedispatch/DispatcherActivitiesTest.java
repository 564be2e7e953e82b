/*
 * Each test opens a tile's route through RouterLink with tile(), then lets dispatch() build the
 * dispatcher activity that route started. Each dispatcher ends by opening a web page, or by
 * leaving a record in the backend's homeServices map, or by showing a toast, and the test checks
 * that result. HomeTestKit.signIn comes first wherever a dispatcher needs a user; it returns the
 * backend server whose maps the tests read. Most tests use a user id and phone number of their
 * own, so records left by other tests in the shared maps do not match.
 */
package com.draledor.home.newhome.ui.homedispatch;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.home.http.HomeHttpRequest;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.core.webview.interactjs.LaiKanJs;
import com.draledor.xike.utils.RouterLink;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DispatcherActivitiesTest extends AppTestBase {

    /** Opens a tile's route as HomeModuleClick does. */
    private static void tile(String route, int type, String title) {
        // The type argument picks how the route is read: 1 is used for in-app routes with an
        // optional url query, and 4 for the mini-program link.
        RouterLink.jumpByType(RuntimeEnvironment.getApplication(), type, route, title);
        // The condition is never true, so this call serves only as a pause for the work the jump
        // queued.
        HomeTestKit.until(() -> false);
    }

    /** Runs the dispatcher that was started; it finishes itself, and is then destroyed as the system does. */
    private static Activity dispatch() throws Exception {
        // This is null unless a tile has just started an activity, and then the next line fails;
        // each dispatch() must follow a tile() call.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent names its target only by class name, so the class is loaded by reflection and
        // narrowed to Activity before Robolectric can build it.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the dispatcher through create, start and resume, which is where it does its
        // work and calls finish.
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static String loaded(Activity web) {
        // The page loads in the view with the core module's web id, so that id's R class is used
        // rather than the home module's.
        return shadowOf((WebView) web.findViewById(com.draledor.xike.core.R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void doctorPageOpensWithTheUsersId() throws Exception {
        HomeTestKit.signIn("u-doctor", "13800000050");
        String page = Backend.start().url() + "/doctor/index.html?uid=";
        // The page ends with an empty uid= parameter for the dispatcher to fill in.
        tile("/home/CYDoctorDispatcherActivity?url=" + page, 1, "在线问诊");
        dispatch();
        HomeTestKit.until(() -> false);

        Activity web = Screen.startNext();
        assertTrue(web instanceof OtherHtmlActivity);
        // The value filled in after uid= is the phone number given to signIn, not the user id.
        assertEquals(page + "13800000050", loaded(web));
    }

    @Test
    public void readingGetsItsTokenAndOpensItsPageForAUserSignedInThere() throws Exception {
        HomeTestKit.signIn("u-read", "13800000060");
        // The reading state is fetched before the tile is opened, and the pause after it lets that
        // request finish first.
        HomeHttpRequest.setLaiKanState();
        HomeTestKit.until(() -> false);
        String page = Backend.start().url() + "/read/index.html";
        tile("/home/LKReadDispatcherActivity?url=" + page, 1, "来看阅读");
        dispatch();
        // The token is a JSON string; it counts as ready once it carries isLoaded set to true.
        HomeTestKit.until(() -> LaiKanJs.Companion.getToken().contains("\"isLoaded\":\"true\""));

        assertTrue(LaiKanJs.Companion.getToken().contains("\"token\""));
        assertEquals(page, loaded(Screen.startNext()));
    }

    @Test
    public void socialSecurityCardGetsTheUsersSignForItsSdk() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-essc", "13800000080");
        tile("/home/ESSCDispatherActivity", 1, "社保卡");
        dispatch();
        Map<String, ?> kept = server.homeServices;
        // The sign list counts as ready when it mentions the user id; the assertion then checks
        // that it also carries the phone as userId.
        HomeTestKit.until(() -> kept.get("esscSigns").toString().contains("u-essc"));

        assertTrue(kept.get("esscSigns").toString().contains("userId=13800000080"));
    }

    @Test
    public void socialSecurityCardSavesWhatItsSdkHandsBack() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-essc-save", "13800000081");
        // what the SDK's pages hand back once the user has signed there (set here: the stand-in opens no pages)
        EsscSDK.setResult("{\"actionType\":\"006\",\"aac002\":\"520102199001011234\",\"aac003\":\"张三\",\"signNo\":\"S-1\"}");
        tile("/home/ESSCDispatherActivity", 1, "社保卡");
        dispatch();
        Map<String, JsonElement> kept = server.homeServices;
        HomeTestKit.until(() -> kept.get("esscUsers").getAsJsonObject().has("u-essc-save"));

        // The saved record is keyed by user id and holds the result's fields together with the
        // phone as userId.
        JsonObject saved = kept.get("esscUsers").getAsJsonObject().getAsJsonObject("u-essc-save");
        assertEquals("S-1", saved.get("signNo").getAsString());
        assertEquals("张三", saved.get("aac003").getAsString());
        assertEquals("13800000081", saved.get("userId").getAsString());
    }

    /**
     * Signs the phone's user in, opens the dispatcher's tile for the page, and waits until the outside service kept
     * what it gave that user under the name; returns what it gave.
     */
    private static String givenAfterTile(String dispatcher, String page, String phone, String kept) throws Exception {
        // The user id is always "u-" plus the phone, which lets a test register the user with the
        // backend before this call.
        Map<String, JsonElement> home = HomeTestKit.signIn("u-" + phone, phone).homeServices;
        // The dispatcher route also serves as the tile's title.
        tile(dispatcher + "?url=" + page, 1, dispatcher);
        dispatch();
        // The service keys what it gave by phone number, so this waits for that key under the
        // given record name.
        HomeTestKit.until(() -> home.get(kept).getAsJsonObject().has(phone));
        HomeTestKit.until(() -> false);
        // The value is read only after the extra pause, so the page opened with it has time to
        // start.
        return home.get(kept).getAsJsonObject().get(phone).getAsString();
    }

    @Test
    public void hjcPageOpensWithTheUsersTokenFromItsService() throws Exception {
        String page = Backend.start().url() + "/hjc/index.html?from=citytong";
        String token = givenAfterTile("/home/HJCDispatcherActivity", page, "13800000082", "hjcTokens");

        Activity web = Screen.startNext();
        assertTrue(web instanceof OtherHtmlActivity);
        // The page already has a query, so the token is appended with an ampersand.
        assertEquals(page + "&token=" + token, loaded(web));
    }

    @Test
    public void hotNovelsOpenWithTheChannelKeyAndTheUsersAuthFromTheReadingProxy() throws Exception {
        // the reading service is for users who passed the real-name check
        Backend.start().putUser("u-13800000083", "{\"realAuthName\":\"李四\",\"idCardNo\":\"520102199001011234\"}");
        String page = Backend.start().url() + "/novel/index.html";
        String auth = givenAfterTile("/home/HotNovelDispatcherActivity", page, "13800000083", "novelAuths");

        String loaded = loaded(Screen.startNext());
        // This page has no query of its own, so the channel key opens the query with a question
        // mark and the auth ends it.
        assertTrue(loaded.startsWith(page + "?_tdchannel=nv"));
        assertTrue(loaded.endsWith("&sdkAuth=" + auth));
    }

    @Test
    public void taskCentreClosesWhenItsSdkCannotSyncTheUser() throws Exception {
        HomeTestKit.signIn("u-task", "13800000090");
        tile("/home/SigmobDispatchActivity", 1, "任务中心");
        // No dispatch() here: the started activity is taken straight from Screen and must already
        // be finishing.
        Activity activity = Screen.startNext();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void miniProgramNeedsWeChat() throws Exception {
        tile("/WXMiniProgram?id=gh_0123456789ab&path=pages/index", 4, "小程序");
        dispatch();
        HomeTestKit.until(() -> false);

        assertEquals("您还未安装微信客户端", HomeTestKit.toast());
    }
}
