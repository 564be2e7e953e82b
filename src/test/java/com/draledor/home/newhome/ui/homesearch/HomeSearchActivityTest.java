/*
 * Drives the search screen. search() types a query into the search box and sends the keyboard's
 * search action, and results() reads the result list on one page of the view pager. The city and
 * the static shop-street switch are reset before each test, and the switch again after it, so that
 * one test's settings do not change another's results.
 */
package com.draledor.home.newhome.ui.homesearch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.xishangjie.XishangjieConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeSearchActivityTest extends AppTestBase {

    /** The FAQs are the city's: these are of the default city; the shop street shows only where a test says so. */
    @Before
    public void defaultCityWithoutShopStreet() {
        // With no stored city, the FAQ results are the default city's, which is what the expected
        // counts rely on.
        CoreCity.clearCityInfo();
        // This switch is static and outlives a test, so it is cleared before each test as well as
        // after.
        XishangjieConfig.showShopStreet = false;
    }

    @After
    public void noShopStreet() {
        XishangjieConfig.showShopStreet = false;
    }

    private static void search(Activity activity, String text) {
        EditText input = activity.findViewById(R.id.search_text);
        input.setText(text);
        // The search runs from the editor's search action, as when the keyboard's search key is
        // pressed; only typing text sends nothing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The results of the page at the given index of the view pager. */
    private static RecyclerView results(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The index picks a child view of the pager, and the result list is looked up inside that
        // page.
        return pager.getChildAt(page).findViewById(R.id.result_list);
    }

    @Test
    public void faqFoundFromTheToolbarOpensItsDetail() throws Exception {
        HomeTestKit.signIn("u-search", "13800000010");
        HomeTestKit.homePage().findViewById(R.id.search_bar_layout).performClick();
        HomeTestKit.until(() -> false);
        Activity activity = Screen.startNext();
        assertTrue(activity instanceof HomeSearchActivity);

        search(activity, "乘车码");
        RecyclerView list = results(activity, 0);
        HomeTestKit.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pager).getVisibility());
        // The list gets a size and a layout before the click, since a RecyclerView creates no
        // child views until it is laid out, and getChildAt(0) would be null without them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Activity detail = Screen.startNext();
        assertEquals("乘车码怎么开通？", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The detail screen shows the question as its title and keeps the query in its own search
        // box.
        assertEquals("乘车码", ((TextView) detail.findViewById(R.id.search_text)).getText().toString());
    }

    @Test
    public void blankQueryIsNotSent() throws Exception {
        Activity activity = Screen.open("/home/HomeSearchActivity", new Bundle());
        // The screen gets 400 ms to settle before typing, so the blank query is the only input it
        // receives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        search(activity, "   ");
        HomeTestKit.until(() -> false);

        // A query of only spaces leaves the pager hidden and the first page's list empty.
        assertEquals(View.GONE, activity.findViewById(R.id.view_pager).getVisibility());
        assertEquals(0, results(activity, 0).getAdapter().getItemCount());
    }

    @Test
    public void resultsMoveToThePageThatFoundSomething() throws Exception {
        // With the shop street on, the pager has one more page, which puts the FAQs on page 1.
        XishangjieConfig.showShopStreet = true;
        Activity activity = Screen.open("/home/HomeSearchActivity", new Bundle());
        ViewPager pager = activity.findViewById(R.id.view_pager);

        search(activity, "茶馆");
        HomeTestKit.until(() -> results(activity, 0).getAdapter().getItemCount() > 0);
        assertEquals(1, results(activity, 0).getAdapter().getItemCount());
        // The first page found something, so the pager stays on page 0.
        assertEquals(0, pager.getCurrentItem());

        search(activity, "乘车码");
        // The first page finds nothing for this query, so the pager moves to page 1, where the
        // FAQs found two results.
        HomeTestKit.until(() -> pager.getCurrentItem() == 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, results(activity, 1).getAdapter().getItemCount());
    }
}
