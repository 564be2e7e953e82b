package com.draledor.buscard;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscard.ui.NFCRechargeActivity;
import com.draledor.nfccard.StandInCard;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.payplug.PrineNoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An amount chosen for the card read, its price asked, the order handed to the cashier. */
public class NFCRechargeActivityTest extends NfcCardTestBase {

    @Test
    public void theChosenAmountIsPricedAndOrderedAtTheCashier() throws Exception {
        StandInCard card = newCard(1234);
        NFCRechargeActivity recharge = readCard(card);

        // Position 3 is the fourth amount, 50 yuan, so the price shows "50.00" and the server's
        // order pays 5000 fen.
        choose(recharge, 3);
        TextView payment = recharge.findViewById(R.id.tv_payment);
        await(() -> payment.getText().length() > 0);
        assertEquals("50.00", payment.getText().toString());

        pause();
        recharge.findViewById(R.id.tv_pay).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrineNoActivity.class.getName(), cashier.getComponent().getClassName());
        OderInfo order = (OderInfo) cashier.getSerializableExtra("oderinfo");
        // The business order number is the card number followed by two "|"-separated fields of ten
        // zeros.
        assertEquals(card.number() + "|0000000000|0000000000", order.getBizOrderNo());
        assertEquals(5000, server.orders.get(order.getOderId()).get("payMoney").getAsInt());
    }

    @Test
    public void anAmountThatWouldPassTheCardsCapIsRefused() throws Exception {
        // 99000 fen is 990.00 yuan, and adding the 20 yuan at position 1 would pass the cap, so
        // the choice is refused.
        NFCRechargeActivity recharge = readCard(newCard(99000));

        choose(recharge, 1);
        await(() -> false);

        assertEquals("充值后,卡片金额将超过规定上限,请您消费一定金额后,再充值!", ShadowToast.getTextOfLatestToast());
        // The empty payment text shows the refusal comes before any price is asked.
        assertEquals("", ((TextView) recharge.findViewById(R.id.tv_payment)).getText().toString());
    }

    @Test
    public void waitingToAskAgainForAPaymentTheServerHasNotFoundYetDoesNotHoldTheScreen() throws Exception {
        NFCRechargeActivity recharge = readCard(newCard(1234));
        choose(recharge, 3);
        TextView payment = recharge.findViewById(R.id.tv_payment);
        await(() -> payment.getText().length() > 0);
        pause();
        recharge.findViewById(R.id.tv_pay).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        OderInfo order = (OderInfo) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("oderinfo");

        // The cashier hands back "in progress" for the order, which nobody has paid yet.
        PayResultBean inProgress = new PayResultBean();
        inProgress.setPayCode("2");
        inProgress.setOderInfo(order);
        long start = SystemClock.uptimeMillis();
        // payResult is called directly, as the cashier's answer would be, with the order just
        // placed.
        recharge.payResult(inProgress);
        await(() -> false);

        // Under Robolectric, SystemClock is the test's own clock and await's real sleeps do not
        // move it. So less than 5000 ms here means handling the answer did not run that clock
        // forward by a long wait.
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
    }
}
