/*
 * Covers the fee step of opening a card from two sides. A user with no card goes from the
 * selection screen through the open screen to the cashier's wallet pay, and the server opens the
 * card. A user who already has a card is stopped by a toast, and no screen starts. Screens are
 * chained with next(), and Cashier.returnResult is given the screen that started another along
 * with the one it started, in the order the app would see.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ui.NewSelectCardActivityTest;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenCardPaidTest extends CloudCardTestBase {

    /** Opening a card: the fee paid through the cashier's wallet pay, the card then opened by the server. */
    @Test
    public void thePaidOrderOpensTheCard() throws Exception {
        Cashier.openWallet(user, 5000);
        Activity select = NewSelectCardActivityTest.applyForTheCityCard();
        Activity open = next();
        TextView pay = open.findViewById(R.id.payMoney);
        // The fee text arrives from the server, so the pay button is tapped only once it shows.
        await(() -> pay.getText().length() > 0);

        open.findViewById(R.id.openCard_recharge).performClick();
        Activity cashier = next();
        Cashier.walletPay(cashier, "50.00");
        Cashier.returnResult(open, cashier);
        assertTrue(open.isFinishing());
        assertEquals(1000, card().get("balance").getAsInt());

        // Passing the finished open screen to the selection screen makes the selection screen
        // finish and start the card home.
        Cashier.returnResult(select, open);
        Cashier.until(select::isFinishing);
        Activity home = next();
        assertTrue(home instanceof ApplicationActivity);
        // The wallet opened with 5000 ends at 4000, so 1000 was taken, the same figure the server
        // holds as the card's balance.
        assertEquals(4000, Cashier.balance(user));
    }

    @Test
    public void aUserWithACardIsNotChargedAgain() throws Exception {
        logInWithCard(0);
        Bundle extras = new Bundle();
        extras.putString("card_city_code", "520100");
        extras.putString("card_city_name_pinyin", "guiyang");
        Activity open = Screen.open("/buscard/OpenCardActivity", extras);
        TextView pay = open.findViewById(R.id.payMoney);
        await(() -> pay.getText().length() > 0);
        open.findViewById(R.id.openCard_recharge).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("您已开卡成功，无需重复开卡，请返回至'我的云卡'页面查看云卡详情", ShadowToast.getTextOfLatestToast());
        // No activity is queued after the toast, so the open flow stops there.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
