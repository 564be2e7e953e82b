/*
 * Tests the equity-card screen's buy button with a card logged in and its cloud state loaded.
 * open() returns only once the price text has arrived. With the agreement box ticked, a purchase
 * of card id 1 is recorded on the server. Without it, the click is refused by a toast and nothing
 * is recorded.
 */
package com.draledor.buscardhce.equity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.util.CloudCardUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EquityCardActivityTest extends CloudCardTestBase {

    private Activity open() throws Exception {
        logInWithCard(5000);
        // await polls CloudCardUtils.cloudCardState until it returns true, so the screen opens
        // only after the card state is known.
        await(CloudCardUtils::cloudCardState);
        Activity equity = Screen.open("/buscard/EquityCardActivity", new Bundle());
        TextView buy = equity.findViewById(R.id.btnNowBuy);
        await(() -> buy.getText().length() > 0);
        return equity;
    }

    @Test
    public void showsTheCardsOnSaleAndKeepsTheChosenOne() throws Exception {
        Activity equity = open();

        assertEquals("9.90元立即购买", ((TextView) equity.findViewById(R.id.btnNowBuy)).getText().toString());
        ((CheckBox) equity.findViewById(R.id.cbEquityCard)).setChecked(true);
        equity.findViewById(R.id.btnNowBuy).performClick();
        await(() -> card().has("equity"));
        assertEquals("1", card().getAsJsonArray("equity").get(0).getAsJsonObject().get("equityCardId").getAsString());
    }

    @Test
    public void buyingNeedsTheAgreement() throws Exception {
        Activity equity = open();
        equity.findViewById(R.id.btnNowBuy).performClick();
        await(() -> "请阅读权益卡用户协议".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请阅读权益卡用户协议", ShadowToast.getTextOfLatestToast());
        // Checking that the server has no equity entry shows the toast stops the purchase, not
        // just that a message appears.
        assertFalse(card().has("equity"));
    }
}
