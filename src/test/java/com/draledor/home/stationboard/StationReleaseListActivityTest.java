package com.draledor.home.stationboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.payplug.PrineNoActivity;
import com.draledor.xike.payplug.base.BaseConstant;
import com.google.gson.JsonObject;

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
        GztInteractJs bridge = (GztInteractJs) shadowOf((android.webkit.WebView) web.findViewById(com.draledor.xike.core.R.id.web)).getJavascriptInterface("gztObj");
        bridge.startStationReleasePage("贵阳市", "106.712", "26.578");
        Activity list = Screen.startNext();
        ViewPager stations = list.findViewById(R.id.mViewPagerStations);
        HomeTestKit.until(() -> stations.getAdapter() != null);
        return list;
    }

    private static String shownStation(Activity list) {
        ViewPager stations = list.findViewById(R.id.mViewPagerStations);
        stations.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        stations.layout(0, 0, 1080, 600);
        return ((TextView) stations.getChildAt(stations.getCurrentItem()).findViewById(R.id.tvStationName)).getText().toString();
    }

    @Test
    public void nearestStationIsBoughtForAMonthAndBecomesTheUsersLand() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-land", "13800000070");
        Activity list = openFromPage();
        assertEquals("贵阳", ((TextView) list.findViewById(R.id.mTvLeftText)).getText().toString());
        assertEquals("大十字站", shownStation(list));

        list.findViewById(R.id.mBtnNowRelease).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirmRelease).performClick();
        // the cashier opens with the pay centre's order for the land order, at its amount
        HomeTestKit.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrineNoActivity.class.getName(), cashier.getComponent().getClassName());
        JsonObject payOrder = server.orders.get(((OderInfo) cashier.getSerializableExtra(BaseConstant.ODER_INFO)).getOderId());
        JsonObject landOrder = server.home2.get("landOrders").getAsJsonObject().getAsJsonObject("102");
        assertEquals(landOrder.get("orderId").getAsString(), payOrder.get("bizOrderNo").getAsString());
        assertEquals(landOrder.get("orderAmt").getAsInt(), payOrder.get("payMoney").getAsInt());
        // the cashier answers paid (set here: a payment stand-in never pays)
        PayResultBean paid = new PayResultBean();
        paid.setPayCode("2");
        ((AppCompatActivity) list).getSupportFragmentManager().findFragmentByTag("PAY_LIFE_CIRCLE_FRAGMENT")
                .onActivityResult(DraledorPayTask.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra(DraledorPayTask.INTENT_KEY, paid));
        Activity success = Screen.startNext();
        assertEquals("大十字站站王", ((TextView) success.findViewById(R.id.mTvGetStationName)).getText().toString());

        Activity lands = Robolectric.buildActivity(MyLandsActivity.class).setup().get();
        HomeTestKit.until(() -> ((TextView) lands.findViewById(R.id.mTvLandsNum)).getText().length() > 0);
        assertEquals("您当前的领地数是 1", ((TextView) lands.findViewById(R.id.mTvLandsNum)).getText().toString());
        assertEquals("喷水池站", shownStation(openFromPage()));
    }
}
