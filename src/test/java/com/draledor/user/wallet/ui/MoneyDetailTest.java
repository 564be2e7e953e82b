/*
 * Seeds two trades in the wallet JSON, walks wallet → balance → details and reads each tab's list
 * as "name amount" strings. The tabs' fragments are gathered by their "index" argument, then
 * waited on until every list holds its rows.
 */
package com.draledor.user.wallet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.wallet.ui.fragment.MoneyDetailsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class MoneyDetailTest extends AppTestBase {

    /** Balance → 明细: the tabs all / income / expense list the user's trades, amounts in yuan. */
    @Test
    public void detailsListTradesByKind() throws Exception {
        JsonArray trades = openWallet(0).getAsJsonArray("trades");
        // Amounts are cents as strings: 2000 shows as 20 and 1250 as 12.5; type 1 lands in the
        // income tab and type 2 in the expense tab.
        trades.add(JsonParser.parseString("{orderNo:'W2',createTime:'2026-12-02 10:00:00',payMoney:'2000',description:'余额提现',type:2}"));
        trades.add(JsonParser.parseString("{orderNo:'W1',createTime:'2026-12-01 10:00:00',payMoney:'1250',description:'账户充值',type:1}"));
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(R.id.wallet_balance));
        next(AccountBalanceActivity.class).findViewById(com.draledor.xike.core.R.id.base_toolbar_right_tv).performClick();
        MoneyDetailActivity detail = next(MoneyDetailActivity.class);

        List<RecyclerView> tabs = new ArrayList<>();
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Inserting at the fragment's index puts each list at its tab position (0 all, 1
            // income, 2 expense); add throws if an index exceeds the size so far.
            tabs.add(fragment.requireArguments().getInt("index"), fragment.requireView().findViewById(R.id.recyclerview));
        }
        await(() -> rows(tabs.get(0)).size() == 2 && rows(tabs.get(1)).size() == 1 && rows(tabs.get(2)).size() == 1);
        // The all tab keeps the order in which the trades were added.
        assertEquals("[余额提现 20, 账户充值 12.5]", rows(tabs.get(0)).toString());
        assertEquals("[账户充值 12.5]", rows(tabs.get(1)).toString());
        assertEquals("[余额提现 20]", rows(tabs.get(2)).toString());
    }

    private static List<String> rows(RecyclerView list) {
        // Lays the list out first, since rows that were never laid out are not children.
        laidOut(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.deal_name)).getText() + " " + ((TextView) row.findViewById(R.id.deal_price)).getText());
        }
        return rows;
    }
}
