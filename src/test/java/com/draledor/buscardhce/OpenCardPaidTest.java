package com.draledor.buscardhce;

import android.app.Activity;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.newbuscard.ui.NewSelectCardActivityTest;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpenCardPaidTest extends CloudCardTestBase {

    /** Opening a card: the fee paid through the cashier's wallet pay, the card then opened by the server. */
    @Test
    public void thePaidOrderOpensTheCard() throws Exception {
        Cashier.openWallet(user, 5000);
        Activity select = NewSelectCardActivityTest.applyForTheCityCard();
        Activity open = next();
        TextView pay = open.findViewById(R.id.payMoney);
        await(() -> pay.getText().length() > 0);

        open.findViewById(R.id.openCard_recharge).performClick();
        Activity cashier = next();
        Cashier.walletPay(cashier, "50.00");
        Cashier.returnResult(open, cashier);
        assertTrue(open.isFinishing());
        assertEquals(1000, card().get("balance").getAsInt());

        Cashier.returnResult(select, open);
        Cashier.until(select::isFinishing);
        Activity home = next();
        assertTrue(home instanceof ApplicationActivity);
        assertEquals(4000, Cashier.balance(user));
    }
}
