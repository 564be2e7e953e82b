/*
 * Exercises the metro account screens under Robolectric, driving them through the dispatcher, the
 * recharge screen and the cashier. openAccount must come first, because recharge acts on the card
 * screen it returns. The state each test checks is read back from the fake server's stored cloud
 * card under "metro" and from the cashier's wallet. openAccount and recharge are public, so other
 * test classes reuse them to reach a metro account that already has a fare.
 */
package com.draledor.metro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.newbuscard.ccb.CcbTestKit;
import com.draledor.xike.core.webview.OtherHtmlActivity;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MetroCardActivityTest extends CloudCardTestBase {

    /** The metro dispatcher as the home's metro tab opens it (jumpType 1) or as the card entry does (0). */
    static void dispatch(int jumpType) throws Exception {
        // jumpType is the only extra passed. In these tests, 0 leads through the agreement dialog
        // to the card screen, and 1, once the account has a fare, leads straight to the ride-code
        // web page.
        Bundle extras = new Bundle();
        extras.putInt("jumpType", jumpType);
        Screen.open("/buscard/MetroCardDiapatcherActivity", extras);
    }

    /** Opens the metro account through the dispatcher's agreement dialog; the card screen shows it. */
    public static Activity openAccount() throws Exception {
        dispatch(0);
        // the dispatcher checks the log-in, the card's authorisation and the metro account first
        CcbTestKit.until(() -> CcbTestKit.inDialog(com.draledor.xike.core.R.id.consent) != null);
        ((CheckBox) CcbTestKit.inDialog(com.draledor.xike.core.R.id.checkbox)).setChecked(true);
        // Consent is pressed only after the box has been ticked. Both views are looked up in the
        // newest showing dialog that holds them.
        CcbTestKit.inDialog(com.draledor.xike.core.R.id.consent).performClick();
        Activity card = next();
        assertTrue(card instanceof MetroCardActivity);
        return card;
    }

    /** Recharges 10 yuan from the card screen, paid in the cashier from the user's wallet (50 yuan). */
    public static void recharge(Activity card, String user) throws Exception {
        Cashier.openWallet(user, 5000);
        // The refund label reaching its text is taken as the sign that the card screen has loaded
        // the account, before the recharge entry is pressed.
        CcbTestKit.until(() -> "退款".contentEquals(((TextView) card.findViewById(R.id.tv_tradeRefund)).getText()));
        card.findViewById(R.id.item_recharge).performClick();
        Activity recharge = next();
        RecyclerView amounts = recharge.findViewById(com.draledor.pay.R.id.rv_amount_list);
        // Waits for all six amount rows with no layout pending, so that child 0 is a laid-out row.
        // That first row is the 10 yuan amount.
        Cashier.until(() -> amounts.getChildCount() == 6 && !amounts.isLayoutRequested());
        amounts.getChildAt(0).performClick();
        // The service charge text fills in after an amount is chosen, and the recharge button is
        // pressed only once it has appeared.
        Cashier.until(() -> ((TextView) recharge.findViewById(com.draledor.pay.R.id.tv_servicecharge)).getText().length() > 0);
        recharge.findViewById(com.draledor.pay.R.id.tv_recharge).performClick();
        Activity cashier = next();
        Cashier.walletPay(cashier, "50.00");
        // The payment result goes to the recharge screen first, and that screen then shows a
        // confirmation dialog. Only after that dialog is confirmed is the recharge screen's own
        // result handed back to the card screen.
        Cashier.returnResult(recharge, cashier);
        CcbTestKit.until(() -> CcbTestKit.inDialog(com.draledor.xike.core.R.id.ok) != null);
        CcbTestKit.confirm();
        Cashier.returnResult(card, recharge);
    }

    @Test
    public void theDispatcherOpensTheAccountAndTheCardShowsIt() throws Exception {
        logInWithCard(500);
        Activity card = openAccount();
        TextView amount = card.findViewById(R.id.tv_onlineAmount);
        // The balance arrives after the screen opens, so the test waits for the text before
        // asserting it.
        await(() -> "0.00元".equals(amount.getText().toString()));

        assertEquals("0.00元", amount.getText().toString());
        // The expected card number is read from the server's stored card, so the screen must show
        // the server's value.
        String number = card().getAsJsonObject("metro").get("cardNo").getAsString();
        assertEquals("卡号：" + number, ((TextView) card.findViewById(R.id.tv_card_num)).getText().toString());
    }

    @Test
    public void theMetroTabShowsTheRideCodeOfAnAccountWithAFare() throws Exception {
        logInWithCard(500);
        Activity card = openAccount();
        recharge(card, user);
        TextView amount = card.findViewById(R.id.tv_onlineAmount);
        await(() -> "10.00元".equals(amount.getText().toString()));
        assertEquals("10.00元", amount.getText().toString());
        // With a fare on the account, dispatching as the metro tab opens a web page instead of the
        // card screen.
        dispatch(1);
        Activity code = next();

        assertTrue(code instanceof OtherHtmlActivity);
        String number = card().getAsJsonObject("metro").get("cardNo").getAsString();
        // The ride-code URL is the server address followed by the card number with "0001"
        // appended.
        assertEquals(server.url() + "/metro/qrcode?code=" + number + "0001", code.getIntent().getStringExtra("url"));
    }

    @Test
    public void theRefundFreezesTheAccountAndReturnsItsBalance() throws Exception {
        logInWithCard(500);
        Activity card = openAccount();
        recharge(card, user);
        // Waits for the refund entry to become enabled before pressing it.
        CcbTestKit.until(() -> card.findViewById(R.id.item_tradeRefund).isEnabled());
        card.findViewById(R.id.item_tradeRefund).performClick();
        // Two confirmations are pressed in turn, each on the dialog showing at that moment.
        CcbTestKit.confirm();
        CcbTestKit.confirm();
        CcbTestKit.until(() -> "退款中".contentEquals(((TextView) card.findViewById(R.id.tv_tradeRefund)).getText()));

        assertEquals("退款中", ((TextView) card.findViewById(R.id.tv_tradeRefund)).getText().toString());
        assertEquals("04", card().getAsJsonObject("metro").get("acctStatus").getAsString());
        assertEquals(0, card().getAsJsonObject("metro").get("balance").getAsInt());
        // The wallet is back at the 5000 that recharge opened it with, so the 10 yuan paid from it
        // has been returned.
        assertEquals(5000, Cashier.balance(user));
    }
}
