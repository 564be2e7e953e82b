/*
 * Starts the home activity as the launcher does and follows it through privacy consent, the
 * first-run guide, the launch ad, the tabs from the city's config and the life tab's web page.
 * launch() records each home controller in LAUNCHED, and close() (run after each test here and by
 * other test classes) destroys them and clears sticky events. await() and awaitUntil() advance the
 * main looper's clock while also letting real time pass, so backend requests on other threads can
 * answer. Tests that change the backend's shared home map restore the old value in finally.
 */
package com.draledor.home.newhome.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.activitydispatcher.PayQrCodeDispatcherActivity;
import com.draledor.cityTong.Screen;
import com.draledor.home.R;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.fragment.WebViewFragment;
import com.draledor.home.newhome.helper.HomeDataHolder;
import com.draledor.home.newhome.view.FragmentTabHost;
import com.draledor.metro.MetroCardDiapatcherActivity;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.user.account.ui.xike.XiKeFragment;
import com.draledor.home.newhome.ui.launchadview.GuideActivity;
import com.draledor.home.newhome.ui.launchadview.HotLaunchAdViewActivity;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.view.PrivacyPolicyDialog;
import com.draledor.xike.core.webview.interactjs.InquiryJs;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import essclib.pingan.ai.request.biap.Biap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: privacy consent, the guide of the first run, the launch ad of later runs. */
public class NewHomeActivityTest extends AppTestBase {

    /** Lets the main looper's clock and the requests to the backend stand-in run for about the given time. */
    public static void await(long millis) throws InterruptedException {
        // Integer division drops any remainder: await(25) runs two 10 ms steps, and anything under
        // 10 runs none.
        for (long i = 0; i < millis / 10; i++) {
            // The looper's clock and the wall clock each move 10 ms per step, so posted delays and
            // backend replies on other threads both get their time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Lets the main looper and the backend stand-in run until the condition holds, for at most 10 s. */
    public static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each 50 ms step, up to 200 steps, which gives 10 s. If
        // time runs out the method returns without failing, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            await(50);
        }
    }

    /** Starts the launcher activity as the system does. */
    public static ActivityController<NewHomeActivity> launch() throws InterruptedException {
        // The package's launch intent carries the MAIN action and LAUNCHER category, as a start
        // from the launcher would.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class, intent).setup();
        // The controller is recorded before the wait, so close() still destroys it if the wait is
        // interrupted.
        LAUNCHED.add(home);
        await(1500);
        return home;
    }

    /**
     * This list is static, so it holds controllers from any test that calls launch() until close()
     * clears it.
     */
    private static final List<ActivityController<NewHomeActivity>> LAUNCHED = new ArrayList<>();

    /**
     * Closes the home screens a test started: the event bus, which they and their pages register on, outlives a
     * test in Robolectric's sandbox, and so do its sticky events.
     */
    @After
    public void closeHome() {
        close();
    }

    public static void close() {
        for (ActivityController<NewHomeActivity> home : LAUNCHED) {
            // Activities that a test already destroyed are skipped, so none goes through destroy
            // twice.
            if (!home.get().isDestroyed()) {
                // The lifecycle is unwound in order, pause then stop then destroy, as the system
                // would do it.
                home.pause().stop().destroy();
            }
        }
        LAUNCHED.clear();
        // Sticky events would otherwise reach the next test's home screen as soon as it registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A user who agreed, saw the permission note and the guide on an earlier run. */
    public static void returningUser() {
        // With these three flags set, launch() skips the privacy dialog, the permission note and
        // the guide.
        CoreUser.setHasPrivacy(true);
        CoreUser.setHasShowPermission(true);
        HomeDataHolder.setFirstLaunch(false);
    }

    static int adRequests(String position) {
        // The backend keeps its request counts as a JSON string keyed by ad position.
        JsonObject asked = JsonParser.parseString(Backend.start().home.get("adRequests")).getAsJsonObject();
        // A position never asked for counts as 0, so a before-and-after comparison works on its
        // first request too.
        return asked.has(position) ? asked.get(position).getAsInt() : 0;
    }

    @Test
    public void agreeingToThePrivacyTermsStoresConsentAndStartsTheSdks() throws Exception {
        // The URL is cleared first, so the later assertion shows it was set by consenting, not
        // left over from another test.
        Biap.getInstance().setMainUrl(null);
        launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);
        View consent = dialog.findViewById(R.id.consent);
        // The consent button stays disabled until the checkbox is ticked.
        assertFalse(consent.isEnabled());
        dialog.findViewById(R.id.checkbox).performClick();
        consent.performClick();

        assertTrue(CoreUser.hasPrivacy());
        assertFalse(dialog.isShowing());
        // sdkInit(true) hands the social-security card SDK its service
        assertEquals("https://ssc.mohrss.gov.cn", Biap.getInstance().getMainUrl());
    }

    @Test
    public void refusingThePrivacyTermsClosesTheApp() throws Exception {
        Activity home = launch().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();

        assertTrue(home.isFinishing());
        // Refusing closes the app without storing consent.
        assertFalse(CoreUser.hasPrivacy());
    }

    @Test
    public void theGuideOpensOnTheFirstRunOnly() throws Exception {
        Activity home = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.consent).performClick();
        // This button is clicked after consent and before the guide starts.
        home.findViewById(R.id.sure).performClick();
        await(500);

        Activity guide = Screen.startNext();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // The pager jumps to index 2 without animation, and the short wait lets that page's views
        // attach.
        pages.setCurrentItem(2, false);
        await(100);
        // The child views of a ViewPager are not in page order, so every child with a click
        // listener is clicked instead of one picked by index.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
            }
        }
        await(1500);
        assertTrue(guide.isFinishing());
        assertTrue(Screen.describe(home).contains("首页"));

        // the next start asks for the launch ad; the ad stand-in has none, so the home screen follows at once
        int asked = adRequests("QD01");
        Activity again = launch().get();
        // No ad activity started, so the home screen comes up in the same activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(asked + 1, adRequests("QD01"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.home_content).getVisibility());
        assertTrue(Screen.describe(again).contains("首页"));
    }

    @Test
    public void aReturnFromTheBackgroundPastTheIntervalShowsTheHotLaunchAd() throws Exception {
        Map<String, String> home = Backend.start().home;
        String config = home.get("config");
        // An interval of "1" lets a return after a short wait count as past the interval.
        home.put("config", "{\"IS_GRAY\":\"FALSE\",\"AD_LOAD_INTERVAL\":\"1\"}");
        try {
            returningUser();
            ActivityController<NewHomeActivity> app = launch();
            // The interval from the server config is stored in SpUtils under ad_load_interval.
            assertEquals("1", SpUtils.getInstance().getString("ad_load_interval", ""));

            // back within the interval: no ad
            toBackground(app);
            app.restart().resume();
            await(100);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            int asked = adRequests("QD01");
            toBackground(app);
            // Real time is slept here, not only the looper's clock, so the second return comes
            // 1100 ms after the first.
            Thread.sleep(1100);
            app.restart().resume();
            await(100);
            Activity ad = Screen.startNext();
            assertTrue(ad instanceof HotLaunchAdViewActivity);
            await(1000);
            // it asks for the launch ad and, with none from the ad stand-in, closes
            assertEquals(asked + 1, adRequests("QD01"));
            assertTrue(ad.isFinishing());
        } finally {
            // The config is put back in finally, because the backend's home map is shared across
            // tests.
            home.put("config", config);
        }
    }

    /** The process goes to the background once its last activity has stopped for 700 ms. */
    private static void toBackground(ActivityController<NewHomeActivity> app) {
        app.pause().stop();
        // 800 ms is past the 700 ms after which the process counts as in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @Test
    public void theTabsComeFromTheCitysConfigAndEachOpensWhatItsRouteGives() throws Exception {
        returningUser();
        NewHomeActivity home = launch().get();
        // The tabs are rebuilt once the city's config arrives, so this waits until all seven
        // titles are present.
        awaitUntil(() -> titles(find(home.getWindow().getDecorView(), FragmentTabHost.class)).size() == 7);
        FragmentTabHost tabs = find(home.getWindow().getDecorView(), FragmentTabHost.class);

        assertEquals(Arrays.asList("首页", "溪市街", "生活馆", "乘车码", "小程序", "地铁", "我的"), titles(tabs));
        // the ride code, the middle one of an odd number of tabs, is the centre image
        assertEquals(View.VISIBLE, home.findViewById(R.id.center_icon).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("首页") instanceof NewHomePageFragmentV3);

        tabs.setCurrentTab(2);
        await(300);
        Fragment life = home.getSupportFragmentManager().findFragmentByTag("生活馆");
        assertTrue(life instanceof WebViewFragment);
        WebView page = life.getView().findViewById(R.id.webView);
        assertEquals(Backend.start().url() + "/life", shadowOf(page).getLastLoadedUrl());

        tabs.setCurrentTab(6);
        await(300);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("我的") instanceof XiKeFragment);

        // the shop street returns to the home tab
        tabs.setCurrentTab(1);
        // Choosing the shop street tab leaves tab 0 selected.
        assertEquals(0, tabs.getCurrentTab());
        // the ride code and the metro go to the card module's routes
        home.findViewById(R.id.center_icon).performClick();
        await(300);
        assertEquals(PayQrCodeDispatcherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tabs.setCurrentTab(5);
        await(300);
        assertEquals(MetroCardDiapatcherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the mini program opens in WeChat, which is not installed
        tabs.setCurrentTab(4);
        await(300);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // Without WeChat a toast shows, and the selection returns to tab 0.
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void aMiniProgramTabWithoutALinkOpensLikeAnyTab() throws Exception {
        returningUser();
        Map<String, String> server = Backend.start().home;
        String cities = server.get("cities");
        // Removing the link leaves the mini-program tab with no link to open, so it is selected
        // like any other tab.
        server.put("cities", cities.replace("weixin://miniprogram?path=pages/index&id=gh_citytong", ""));
        try {
            NewHomeActivity home = launch().get();
            awaitUntil(() -> titles(find(home.getWindow().getDecorView(), FragmentTabHost.class)).size() == 7);
            FragmentTabHost tabs = find(home.getWindow().getDecorView(), FragmentTabHost.class);
            tabs.setCurrentTab(4);
            await(300);
            assertEquals(4, tabs.getCurrentTab());
        } finally {
            server.put("cities", cities);
        }
    }

    @Test
    public void theLifeTabsPageGetsTheJzlcResultKeptForItsTokenAndTheRefusalForAnUnknownOne() throws Exception {
        returningUser();
        NewHomeActivity home = launch().get();
        awaitUntil(() -> titles(find(home.getWindow().getDecorView(), FragmentTabHost.class)).size() == 7);
        find(home.getWindow().getDecorView(), FragmentTabHost.class).setCurrentTab(2);
        await(300);
        WebView page = home.getSupportFragmentManager().findFragmentByTag("生活馆").getView().findViewById(R.id.webView);
        // The life page exposes this object to its script under the name quiryObj.
        InquiryJs quiryObj = (InquiryJs) shadowOf(page).getJavascriptInterface("quiryObj");
        // A nanoTime suffix keeps the token unique, since the backend's results map is shared
        // across tests.
        String token = "jzlc-" + System.nanoTime();
        Backend.start().jzlcResults.put(token, JsonParser.parseString("{\"licenseNo\":\"520102\",\"deductedPoints\":3}"));
        int toasts = ShadowToast.shownToastCount();

        quiryObj.getJZLCData(token);
        awaitUntil(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript: JZLCcallback("));
        JsonObject answer = callbackArgument(shadowOf(page).getLastLoadedUrl());
        assertEquals("0", answer.get("code").getAsString());
        assertEquals(3, answer.getAsJsonObject("data").get("deductedPoints").getAsInt());

        quiryObj.getJZLCData("unknown-" + token);
        // This waits for a callback whose code differs from the earlier "0", so it cannot mistake
        // the first answer for the second.
        awaitUntil(() -> !callbackArgument(shadowOf(page).getLastLoadedUrl()).get("code").getAsString().equals("0"));
        assertEquals("600", callbackArgument(shadowOf(page).getLastLoadedUrl()).get("code").getAsString());
        // An unknown token returns its code through the callback and shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static JsonObject callbackArgument(String script) {
        // The argument lies between the prefix and the closing parenthesis: "javascript:
        // JZLCcallback({"code":"0"})" yields {"code":"0"}. Any text after that parenthesis would
        // break the parse.
        return JsonParser.parseString(script.substring("javascript: JZLCcallback(".length(), script.length() - 1)).getAsJsonObject();
    }

    @Test
    public void inACityTheServerDoesNotServeTheTabsOfAppConfigDefStay() throws Exception {
        returningUser();
        Map<String, String> server = Backend.start().home;
        String cities = server.get("cities");
        // An empty object means the server has no tabs for the city.
        server.put("cities", "{}");
        try {
            FragmentTabHost tabs = find(launch().get().getWindow().getDecorView(), FragmentTabHost.class);
            // These three tabs come from the app's default config, and a toast says that the city
            // is not yet open.
            assertEquals(Arrays.asList("首页", "乘车码", "我的"), titles(tabs));
            assertEquals("该城市暂未开通", ShadowToast.getTextOfLatestToast());
        } finally {
            server.put("cities", cities);
        }
    }

    @Test
    public void aWebLinkOpensHomeOrLoginWhenHomeRunsWithoutAUser() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("citytong://open"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // The manifest routes the link to AwakenActivity, which is why the test builds that
        // activity directly.
        assertEquals(AwakenActivity.class.getName(), target.activityInfo.name);

        Activity awaken = Robolectric.buildActivity(AwakenActivity.class, link).setup().get();
        await(100);
        // With no home running, the link opens the home screen.
        assertEquals(NewHomeActivity.class.getName(), nextStarted());
        assertTrue(awaken.isFinishing());

        returningUser();
        launch();
        Robolectric.buildActivity(AwakenActivity.class, link).setup();
        await(100);
        // Once a home is running, the same link asks for a login instead; returningUser() sets
        // consent flags but no token.
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static List<String> titles(FragmentTabHost tabs) {
        List<String> titles = new ArrayList<>();
        // The tabs are the host's direct children, and each title is the first TextView found in
        // one of them.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = find(tabs.getChildAt(i), TextView.class);
            // Children without a TextView are skipped, so the list may be shorter than the child
            // count.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and the view itself is checked first, so the first match in
        // tree order wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match anywhere under the view gives null.
        return null;
    }
}
