/*
 * Checks the metro recharge record list reached from the card screen. One test seeds a server
 * recharge, adds one made through the app, and follows the newest row to its detail dialog and its
 * invoice page. The other closes the account on the server after the list has loaded, forces a
 * pull-to-refresh, and expects the spinner to stop and the list to keep its rows.
 */
package com.draledor.metro.record;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.MetroPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.metro.MetroCardActivityTest;
import com.draledor.newbuscard.ccb.CcbTestKit;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MetroRechargeRecordActivityTest extends CloudCardTestBase {

    @Test
    public void theCardListsItsRechargesAndOneOpensItsDetailAndInvoice() throws Exception {
        logInWithCard(500);
        Activity card = MetroCardActivityTest.openAccount();
        // Seeds one recharge on the server before the app makes its own, so the list expects two
        // rows.
        MetroPaths.recharge(server, user, 2000, true);
        MetroCardActivityTest.recharge(card, user);
        // Element 0 of the server's recharges array is taken as the order that the newest row
        // stands for.
        String order = card().getAsJsonObject("metro").getAsJsonArray("recharges").get(0).getAsJsonObject().get("orderId").getAsString();
        card.findViewById(R.id.item_tradeRecord).performClick();
        Activity records = next();
        assertTrue(records instanceof MetroRechargeRecordActivity);
        ListView list = records.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 2);
        // getView with no recycled view builds row 0 straight from the adapter, so the row can be
        // read without the ListView laying out.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("+10.00元", ((TextView) newest.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("充值成功", ((TextView) newest.findViewById(R.id.tv_success)).getText().toString());

        // The item click opens a detail dialog rather than a new screen, which is why the next
        // step waits on a dialog.
        list.performItemClick(newest, 0, 0);
        await(() -> CcbTestKit.inDialog(R.id.tv_recharge_order) != null);
        assertEquals(order, ((TextView) CcbTestKit.inDialog(R.id.tv_recharge_order)).getText().toString());
        assertEquals("10.00元", ((TextView) CcbTestKit.inDialog(R.id.tv_recharge_amount)).getText().toString());
        // The print button must be visible, because the next step presses it to open the invoice.
        assertEquals(View.VISIBLE, CcbTestKit.inDialog(R.id.print).getVisibility());

        CcbTestKit.inDialog(R.id.print).performClick();
        Activity invoice = next();
        assertTrue(invoice instanceof OtherHtmlActivity);
        // The invoice URL is the server address with the recharge's order id as its query.
        assertEquals(server.url() + "/metro/invoice?order=" + order, invoice.getIntent().getStringExtra("url"));
    }

    @Test
    public void aRefreshTheServerRefusesStillEndsTheSpinner() throws Exception {
        logInWithCard(500);
        Activity card = MetroCardActivityTest.openAccount();
        MetroPaths.recharge(server, user, 2000, true);
        card.findViewById(R.id.item_tradeRecord).performClick();
        Activity records = next();
        ListView list = records.findViewById(R.id.list_view);
        // Only the seeded recharge exists in this test, so the list waits for one row.
        await(() -> list.getAdapter().getCount() == 1);
        // the metro account is closed on the server meanwhile, so the next page's query is refused
        synchronized (server) {
            // The removal is made while holding the server's monitor, so it cannot interleave with
            // code that synchronizes on the same server.
            server.cloudCards.get(user).remove("metro");
        }

        SmartRefreshLayout fresh = records.findViewById(R.id.fresh);
        // autoRefresh reports that a refresh started, and the state must leave None so the loop
        // below has something to wait for.
        assertTrue(fresh.autoRefresh());
        assertTrue(fresh.getState() != RefreshState.None);
        // Runs at most 100 rounds, each advancing the main looper by 100 ms and sleeping 10 ms of
        // real time. That gives at most 10 s of looper time.
        for (int i = 0; i < 100 && fresh.getState() != RefreshState.None; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(RefreshState.None, fresh.getState());
        // The refused page leaves the one row that was already shown.
        assertEquals(1, list.getAdapter().getCount());
    }
}
