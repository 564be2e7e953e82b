package com.draledor.buscard;

import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.BackendServer;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.nfccard.StandInCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 51: an amount chosen for the card read, its price asked, the order handed to the cashier. */
public class NFCRechargeActivityTest extends NfcCardTestBase {

    @Test
    public void theChosenAmountIsPricedAndOrderedAtTheCashier() throws Exception {
        AtomicReference<String> order = new AtomicReference<>();
        // the cashier is another module: its order service only shows here what it was asked
        server.on("/pay-order/order/addOrder", true, request -> {
            order.set(request.params.toString());
            throw new BackendServer.Refusal("NO_CASHIER", "收银台不在此版本");
        });
        StandInCard card = newCard(1234);
        NFCRechargeActivity recharge = readCard(card);

        choose(recharge, 3);
        TextView payment = recharge.findViewById(R.id.tv_payment);
        await(() -> payment.getText().length() > 0);
        assertEquals("50.00", payment.getText().toString());

        pause();
        recharge.findViewById(R.id.tv_pay).performClick();
        await(() -> order.get() != null);

        assertTrue(order.get(), order.get().contains(card.number() + "|0000000000|0000000000"));
        assertTrue(order.get(), order.get().contains("5000"));
    }

    @Test
    public void anAmountThatWouldPassTheCardsCapIsRefused() throws Exception {
        NFCRechargeActivity recharge = readCard(newCard(99000));

        choose(recharge, 1);
        await(() -> false);

        assertEquals("充值后,卡片金额将超过规定上限,请您消费一定金额后,再充值!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) recharge.findViewById(R.id.tv_payment)).getText().toString());
    }
}
