package com.draledor.home.fragment;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.R;
import com.draledor.home.activity.EditActivity;
import com.draledor.home.newhome.ui.main.NewHomeActivity;
import com.draledor.home.newhome.ui.main.NewHomeActivityTest;
import com.draledor.user.account.ui.CallCenterActivity;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.await;
import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.awaitUntil;
import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.launch;
import static com.draledor.home.newhome.ui.main.NewHomeActivityTest.returningUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: its modules from the city's config, and where its tiles lead. A tall screen shows every module. */
@Config(qualifiers = "w360dp-h2400dp")
public class NewHomePageFragmentV3Test extends AppTestBase {

    @After
    public void closeHome() {
        NewHomeActivityTest.close();
    }

    /** Starts the app for a returning user and picks the city in the dialog that asks for one. */
    static NewHomeActivity homeInCity() throws Exception {
        returningUser();
        NewHomeActivity home = launch().get();
        // the city dialog waits its turn in the home screen's dialog queue
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.city_list) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.city_list);
        list.getChildAt(0).performClick();
        // the home page is built again for the chosen city, with its weather
        awaitUntil(() -> Screen.describe(home).contains("16°-25°"));
        return home;
    }

    @Test
    public void theHomePageShowsItsModules() throws Exception {
        NewHomeActivity home = homeInCity();

        String screen = Screen.describe(home);
        // news ticker, the weather of the chosen city and today's plate restriction
        assertTrue(screen.contains("10路公交临时改道"));
        assertTrue(screen.contains("多云"));
        assertTrue(screen.contains("16°-25°"));
        assertTrue(screen.contains("限行"));
        // bus search, app grid with its "全部" tile, hot grid
        assertTrue(screen.contains("查询"));
        assertTrue(screen.contains("客服中心"));
        assertTrue(screen.contains("全部"));
        assertTrue(screen.contains("今日特惠"));
        // the H5 module loads its page
        WebView h5 = home.findViewById(R.id.wv_home_h5);
        assertEquals(Backend.start().url() + "/h5/travel", shadowOf(h5).getLastLoadedUrl());
    }

    @Test
    public void aTileGoesThroughTheLoginCheckToItsRoute() throws Exception {
        NewHomeActivity home = homeInCity();

        click(home, "客服中心");
        assertTrue(Screen.startNext() instanceof CallCenterActivity);
        // a tile that needs a user asks a guest to log in first
        Thread.sleep(1100);
        click(home, "个税查询");
        assertTrue(Screen.startNext() instanceof LoginActivity);
        // "全部", added after the tiles, opens all apps without a login
        Thread.sleep(1100);
        click(home, "全部");
        assertTrue(Screen.startNext() instanceof EditActivity);
        // a banner opens its page
        Banner banner = NewHomeActivityTest.find(home.findViewById(R.id.home_top_banner_view), Banner.class);
        NewHomeActivityTest.find(banner, ImageView.class).performClick();
        await(300);
        Activity page = Screen.startNext();
        assertTrue(page instanceof OtherHtmlActivity);
        assertEquals(Backend.start().url() + "/news/line", page.getIntent().getStringExtra("url"));
        // a news line opens its web page
        click(home, "10路公交临时改道");
        assertEquals(Backend.start().url() + "/news/10", Screen.startNext().getIntent().getStringExtra("url"));
    }

    @Test
    public void tilesWithAMistypedTitleColourStillShow() throws Exception {
        Map<String, String> server = Backend.start().home;
        String cities = server.get("cities");
        server.put("cities", cities.replace("\"title\":\"客服中心\"", "\"title\":\"客服中心\",\"titleFontColor\":\"#12345\"")
                .replace("\"title\":\"今日特惠\"", "\"title\":\"今日特惠\",\"titleFontColor\":\"#12345\""));
        try {
            String screen = Screen.describe(homeInCity());
            assertTrue(screen.contains("客服中心"));
            assertTrue(screen.contains("今日特惠"));
        } finally {
            server.put("cities", cities);
        }
    }

    /** Clicks the tile that shows the text. */
    static void click(Activity activity, String text) throws InterruptedException {
        View view = text(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        await(300);
    }

    public static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
