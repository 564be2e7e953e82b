/*
 * Runs a recharge from end to end, starting at the card home. The card starts at 300 and the
 * wallet at 5000. The dispatcher opens the home, the recharge tile opens OnlineAmountActivity, and
 * the second amount is chosen and paid by wallet in the cashier. The cashier's result then goes
 * back to the recharge screen, which opens the success screen. The amounts add up: 300 + 2000 =
 * 2300 on the card and 5000 − 2000 = 3000 in the wallet, shown as 20.00 元.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.pay.R;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CardRechargeTest extends CloudCardTestBase {

    /** The card home's recharge: an amount, the cashier's wallet pay, the success page, the card's balance grown. */
    @Test
    public void theCardIsRechargedThroughTheCashier() throws Exception {
        logInWithCard(300);
        Cashier.openWallet(user, 5000);
        Screen.open("/buscard/CloudCardDispatcherActivity", new Bundle());
        Activity home = next();
        home.findViewById(com.dalsanex.buscard.R.id.item_recharge).performClick();
        Activity recharge = next();
        assertTrue(recharge instanceof OnlineAmountActivity);

        RecyclerView amounts = recharge.findViewById(R.id.rv_amount_list);
        // Waits for all six amount rows and for layout to settle, so the click lands on a row
        // whose position is final.
        Cashier.until(() -> amounts.getChildCount() == 6 && !amounts.isLayoutRequested());
        // Index 1 is the amount that the success page shows as 20.00 元 and that adds 2000 to the
        // card.
        amounts.getChildAt(1).performClick();
        // The service charge is filled in after an amount is chosen, and recharge is tapped only
        // once it shows.
        Cashier.until(() -> ((TextView) recharge.findViewById(R.id.tv_servicecharge)).getText().length() > 0);
        recharge.findViewById(R.id.tv_recharge).performClick();
        Activity cashier = next();
        Cashier.walletPay(cashier, "50.00");
        // The recharge activity opens the success page only after it receives the cashier's
        // result.
        Cashier.returnResult(recharge, cashier);

        Activity success = next();
        assertTrue(success instanceof RechangeSuccessActvity);
        assertEquals("20.00  元", ((TextView) success.findViewById(R.id.tv_pay_money)).getText().toString());
        assertTrue(recharge.isFinishing());
        assertEquals(2300, card().get("balance").getAsInt());
        assertEquals(3000, Cashier.balance(user));
    }
}
