/*
 * Logs in a user whose record holds 12 trades and checks that the list shows a first page of 10. A
 * click on the first row then opens the details of the trade listed first.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConsumeListActivityTest extends AppTestBase {

    /**
     * Builds a record fragment ",\"trades\":[...]" with count entries, newest first. Entry i has
     * order O%03d, day i of 2026-12 and amount i.00, and the last entry closes the array. For
     * count 12 the first entry is O012 on 2026-12-12 paying 12.00, and the last is O001.
     */
    private static String trades(int count) {
        StringBuilder trades = new StringBuilder(",\"trades\":[");
        for (int i = count; i > 0; i--) {
            trades.append(String.format("{\"orderNo\":\"O%03d\",\"tradeNo\":\"T%03d\",\"orderTime\":\"2026-12-%02d 08:30:00\","
                    + "\"payAmount\":\"%d.00\",\"sellerNo\":\"S1\",\"sellerName\":\"贵阳公交\",\"payChannel\":\"3\"}", i, i, i, i))
                    .append(i > 1 ? "," : "]");
        }
        return trades.toString();
    }

    @Test
    public void listsThePageAndOpensARecord() throws Exception {
        Accounts.loggedIn(Accounts.newPhone(), "abc123", trades(12));
        Activity list = Screen.open("/user/ConsumeListActivity", new Bundle());
        RecyclerView records = list.findViewById(R.id.rv_consume);
        Accounts.await(() -> records.getAdapter().getItemCount() > 0);
        // Only 10 of the 12 trades show, because the first page holds ten.
        assertEquals(10, records.getAdapter().getItemCount());

        // A row's view exists only after layout, so the test waits for it before clicking.
        Accounts.await(() -> records.findViewHolderForAdapterPosition(0) != null);
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity record = Screen.startNext();

        assertEquals("贵阳公交", ((TextView) record.findViewById(R.id.tv_merchant_name)).getText().toString());
        // Position 0 is O012, the first trade in the list, so the details show its 12.00 amount
        // and date 2026-12-12.
        assertEquals("12.00元", ((TextView) record.findViewById(R.id.tv_money)).getText().toString());
        // payChannel "3" is shown with the label this assertion expects.
        assertEquals("钱包", ((TextView) record.findViewById(R.id.tv_pay_pattern)).getText().toString());
        assertEquals("2026-12-12 08:30:00", ((TextView) record.findViewById(R.id.tv_order_time)).getText().toString());
    }
}
