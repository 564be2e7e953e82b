/*
 * Tests three ways of choosing the city from the home page: the toolbar's city list, the
 * recommended city, and the dialog the home shows when no city is located or chosen. Each case
 * checks that CoreCity stores the chosen city's area code, and some also check that the home's
 * label shows its short name. Events records what the home posts on the default EventBus.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCityActivityTest extends AppTestBase {

    /** Records the events the home posts. */
    public static class Events {
        /**
         * Each event's what is added in arrival order, repeats included, so contains is the only
         * check that fits.
         */
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(EventModel event) {
            seen.add(event.what);
        }
    }

    @Test
    public void cityChosenFromTheToolbarIsStoredAndTheHomePageReloadsForIt() throws Exception {
        CityConfig before = new CityConfig();
        before.setCityName("遵义");
        before.setAreaCode("520300");
        // Storing a city before the home opens makes the label start with that name.
        CoreCity.saveCityInfo(before);
        Events events = new Events();
        // Registered before the home page opens so events posted while it reloads are seen; the
        // default bus is shared, so it is unregistered at the end.
        EventBus.getDefault().register(events);
        AppCompatActivity home = HomeTestKit.homePage();
        TextView cityName = home.findViewById(R.id.city_text);
        assertEquals("遵义", cityName.getText().toString());

        home.findViewById(R.id.city_layout).performClick();
        // Running the looper lets the tap's start request be queued for startNext.
        HomeTestKit.until(() -> false);
        Activity select = Screen.startNext();
        RecyclerView cities = select.findViewById(R.id.ac_select_city_rv);
        // The adapter appears only once the city list has loaded, so the wait comes before
        // measuring.
        HomeTestKit.until(() -> cities.getAdapter() != null);
        // A RecyclerView makes no child views until measured and laid out, so getChildAt(0) would
        // be null without these two calls.
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 1920);
        assertEquals("贵阳市", ((TextView) cities.getChildAt(0).findViewById(R.id.gv_item_city)).getText().toString());
        cities.getChildAt(0).performClick();
        HomeTestKit.until(() -> "贵阳市".equals(CoreCity.getChoosedCityInfo().getCityName()));

        assertTrue(select.isFinishing());
        assertEquals("520100", CoreCity.getChoosedCityInfo().getAreaCode());
        // The label drops the trailing 市 that the list item shows, while the stored info keeps the
        // area code 520100.
        assertEquals("贵阳", cityName.getText().toString());
        // The city change is expected to post REQUEST_APP_CONFIG_DATA, which is how the home
        // reloads for the new city.
        assertTrue(events.seen.contains("REQUEST_APP_CONFIG_DATA"));
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void recommendedCityTappedFromTheToolbarIsStored() throws Exception {
        // With no stored city, the recommended entry is expected to become visible once the select
        // screen is ready.
        CoreCity.clearCityInfo();
        AppCompatActivity home = HomeTestKit.homePage();
        home.findViewById(R.id.city_layout).performClick();
        HomeTestKit.until(() -> false);
        Activity select = Screen.startNext();
        TextView recommended = select.findViewById(R.id.ac_select_city_recommend);
        HomeTestKit.until(() -> recommended.getVisibility() == View.VISIBLE);
        recommended.performClick();
        HomeTestKit.until(() -> CoreCity.getChoosedCityInfo() != null);

        assertEquals("520100", CoreCity.getChoosedCityInfo().getAreaCode());
    }

    @Test
    public void withoutALocatedOrChosenCityTheHomeAsksForOne() throws Exception {
        CoreCity.clearCityInfo();
        AppCompatActivity home = HomeTestKit.homePage();
        // the home's dialog queue, its update and privacy slots passed, as the home activity has them
        HomeDialogManager.get().init(home);
        HomeDialogManager.get().skip(HomeDialogManager.ORDER_APP_UPDATE);
        HomeDialogManager.get().skip(HomeDialogManager.ORDER_PRIVACY);
        // Advances the looper's clock by 8 s so tasks the home scheduled within that time run
        // before the location event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // Posted sticky so a subscriber registered after the post still receives it.
        EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", ""));
        HomeTestKit.until(() -> ShadowDialog.getLatestDialog() != null);

        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("定位信息获取失败，本应用支持以下城市乘车，请选择城市", ((TextView) ask.findViewById(R.id.location_info)).getText().toString());
        RecyclerView cities = ask.findViewById(R.id.city_list);
        // Measured and laid out for the same reason as the list above, so the first city row
        // exists to tap.
        cities.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1080, 1920);
        cities.getChildAt(0).performClick();
        HomeTestKit.until(() -> CoreCity.getChoosedCityInfo() != null);

        assertEquals("520100", CoreCity.getChoosedCityInfo().getAreaCode());
        // The label is expected to change on the open home page without reopening it.
        assertEquals("贵阳", ((TextView) home.findViewById(R.id.city_text)).getText().toString());
    }
}
