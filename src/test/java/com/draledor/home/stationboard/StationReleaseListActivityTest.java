/*
 * Runs the station release flow end to end under Robolectric. A blank web page's JavaScript bridge
 * starts the station list, and the shown station is released through a popup and paid for in the
 * cashier. Afterwards the user's land count and the next station shown are checked. The helpers
 * run in order: openFromPage before shownStation and release, and landsNum after the cashier's
 * result has been handed back. The second test never pays, and expects a land count of zero and
 * the same station still shown.
 */
package com.draledor.home.stationboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.payplug.Cashier;
import com.draledor.xike.payplug.PrineNoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StationReleaseListActivityTest extends AppTestBase {

    /** The station list as a web page opens it through its bridge. */
    private static Activity openFromPage() throws Exception {
        Bundle page = new Bundle();
        page.putString("url", "about:blank");
        Activity web = Screen.open("/core/OtherHtmlActivity", page);
        // The bridge is taken from the shadow WebView under the name "gztObj", so the call below
        // reaches the app as a page script's call would, with no page content loaded.
        GztInteractJs bridge = (GztInteractJs) shadowOf((android.webkit.WebView) web.findViewById(com.draledor.xike.core.R.id.web)).getJavascriptInterface("gztObj");
        bridge.startStationReleasePage("贵阳市", "106.684", "26.562");
        Activity list = Screen.startNext();
        ViewPager stations = list.findViewById(R.id.mViewPagerStations);
        // Waits for the pager's adapter, because until it is set the pager has no pages for
        // shownStation to read.
        HomeTestKit.until(() -> stations.getAdapter() != null);
        return list;
    }

    private static String shownStation(Activity list) {
        ViewPager stations = list.findViewById(R.id.mViewPagerStations);
        // A pager outside a window has no size, so it is measured and laid out at 1080 by 600 to
        // create its page views before one is read.
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        stations.layout(0, 0, 1080, 600);
        return ((TextView) stations.getChildAt(stations.getCurrentItem()).findViewById(R.id.tvStationName)).getText().toString();
    }

    /** Releases the shown station for a month: the cashier opens with the pay centre's order for the land order. */
    private static Activity release(Activity list) throws Exception {
        list.findViewById(R.id.mBtnNowRelease).performClick();
        // The release button opens its confirmation in a popup window rather than a dialog, so the
        // confirm button is found through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirmRelease).performClick();
        // Waits until the order's answer has made the app start another activity, which must then
        // be the cashier.
        HomeTestKit.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity cashier = Screen.startNext();
        assertEquals(PrineNoActivity.class, cashier.getClass());
        return cashier;
    }

    private static String landsNum() throws Exception {
        // A fresh lands screen is built on each call, so the count it shows comes from the server
        // at that moment.
        Activity lands = Robolectric.buildActivity(MyLandsActivity.class).setup().get();
        // The count text stays empty until the lands query has answered.
        HomeTestKit.until(() -> ((TextView) lands.findViewById(R.id.mTvLandsNum)).getText().length() > 0);
        return ((TextView) lands.findViewById(R.id.mTvLandsNum)).getText().toString();
    }

    @Test
    public void nearestStationIsPaidForAMonthAndBecomesTheUsersLand() throws Exception {
        HomeTestKit.signIn("u-land", "13800000070");
        Cashier.openWallet("u-land", 20000);
        Activity list = openFromPage();
        assertEquals("贵阳", ((TextView) list.findViewById(R.id.mTvLeftText)).getText().toString());
        assertEquals("花果园站", shownStation(list));

        Activity cashier = release(list);
        Cashier.walletPay(cashier, "200.00");
        // Hands the cashier's result back to the list screen, which then starts the success screen
        // read next.
        Cashier.returnResult(list, cashier);
        Activity success = Screen.startNext();
        assertEquals("花果园站站王", ((TextView) success.findViewById(R.id.mTvGetStationName)).getText().toString());
        assertEquals(2000, Cashier.balance("u-land"));
        assertEquals("您当前的领地数是 1", landsNum());
        // A fresh list opened after the release shows a different station first, so the released
        // one is no longer offered at the top.
        assertEquals("大十字站", shownStation(openFromPage()));
    }

    @Test
    public void anUnpaidOrderLeavesTheStationOnSale() throws Exception {
        HomeTestKit.signIn("u-land2", "13800000071");
        Activity list = openFromPage();
        String station = shownStation(list);
        // The cashier is opened but never paid, so the order stays unpaid.
        release(list);
        assertEquals("您当前的领地数是 0", landsNum());
        // With no payment, a fresh list still shows the same station first.
        assertEquals(station, shownStation(openFromPage()));
    }
}
