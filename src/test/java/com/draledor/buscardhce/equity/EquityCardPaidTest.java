/*
 * Drives an equity-card purchase end to end. The agreement is ticked and the buy button opens the
 * cashier. Wallet pay completes there, and returnResult hands the cashier back to the equity
 * screen, which then starts RechangeSuccessActvity. The success screen's amount and text are
 * checked, and so is the server's record, which is marked paid.
 */
package com.draledor.buscardhce.equity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.pay.activity.RechangeSuccessActvity;
import com.draledor.util.CloudCardUtils;
import com.draledor.xike.payplug.Cashier;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EquityCardPaidTest extends CloudCardTestBase {

    /** The chosen equity card is paid through the cashier's wallet pay; the server keeps it bought. */
    @Test
    public void theEquityCardIsBoughtThroughTheCashier() throws Exception {
        logInWithCard(5000);
        Cashier.openWallet(user, 5000);
        await(CloudCardUtils::cloudCardState);
        Activity equity = Screen.open("/buscard/EquityCardActivity", new Bundle());
        TextView buy = equity.findViewById(R.id.btnNowBuy);
        // The price text is filled in by the server's answer, and the click waits for it.
        await(() -> buy.getText().length() > 0);
        ((CheckBox) equity.findViewById(R.id.cbEquityCard)).setChecked(true);
        buy.performClick();

        Activity cashier = next();
        Cashier.walletPay(cashier, "50.00");
        Cashier.returnResult(equity, cashier);

        Activity success = next();
        assertTrue(success instanceof RechangeSuccessActvity);
        assertEquals("9.90  元", ((TextView) success.findViewById(com.draledor.pay.R.id.tv_pay_money)).getText().toString());
        assertTrue(Screen.describe(success).contains("您的权益已经购买成功"));
        JsonObject bought = card().getAsJsonArray("equity").get(0).getAsJsonObject();
        assertTrue(bought.get("paid").getAsBoolean());
        // The wallet opened with 5000 ends at 4010, so 990 was taken, matching the 9.90 shown;
        // amounts are counted in hundredths.
        assertEquals(4010, Cashier.balance(user));
    }
}
