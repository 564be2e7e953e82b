/*
 * Records two rides for the logged-in card on the server, then opens the trade record list. The
 * list must hold both rides, and tapping the first row must open a detail dialog showing the last
 * ride's amount and order number.
 */
package com.draledor.buscardhce.traderecord;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CloudCardPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class NewTradeRecordActivityTest extends CloudCardTestBase {

    @Test
    public void listsTheCardsRidesNewestFirstWithTheirDetail() throws Exception {
        logInWithCard(1000);
        CloudCardPaths.ride(server, user, 200, false);
        // Only the second ride's order number is kept, since the newest ride should head the list;
        // its 150 shows as 1.50元.
        String last = CloudCardPaths.ride(server, user, 150, true);

        Activity records = Screen.open("/buscard/TradeRecordActivity", new Bundle());
        ListView list = records.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 2);

        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("1.50元", ((TextView) detail.findViewById(R.id.tv_withhold_amount)).getText().toString());
        assertEquals(last, ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
    }
}
