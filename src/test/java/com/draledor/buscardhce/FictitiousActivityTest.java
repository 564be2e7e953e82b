/*
 * Opens FictitiousActivity after the user's cards are fetched and checks what it offers. It checks
 * the city whose card can be opened, the fee on the open-card screen that its apply button leads
 * to, and a poll of the server, after payment is reported, that stops once the card exists. No
 * payment is made in the cashier; RESULT_OK is handed back to the screen directly.
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CloudCardPaths;
import com.draledor.cityTong.Screen;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FictitiousActivityTest extends CloudCardTestBase {

    /**
     * Cards are fetched before the screen opens, as they are after log-in.
     */
    private static Activity virtualCard() throws Exception {
        fetchCards();
        Bundle extras = new Bundle();
        extras.putString("openCardway", "setDefaultCardActivity");
        return Screen.open("/buscard/FictitiousActivity", extras);
    }

    @Test
    public void offersTheCityWhoseCardTheUserCanOpen() throws Exception {
        Activity virtual = virtualCard();

        assertEquals("贵阳市", ((TextView) virtual.findViewById(R.id.fict_spinner)).getText().toString());
    }

    @Test
    public void theOpenCardScreenItOpensLoadsTheFee() throws Exception {
        View apply = virtualCard().findViewById(R.id.tv_apply);
        await(apply::isClickable);
        apply.performClick();
        TextView pay = next().findViewById(R.id.payMoney);
        await(() -> pay.getText().length() > 0);

        assertEquals("10.00元", pay.getText().toString());
    }

    /** After the fee is paid, a poll that finds the card not yet opened is tried again, and polling ends once it is. */
    @Test
    public void afterPaymentThePollingEndsOnceTheCardIsOpened() throws Exception {
        Activity virtual = virtualCard();
        View apply = virtual.findViewById(R.id.tv_apply);
        await(apply::isClickable);
        apply.performClick();
        // The open-card screen's intent is taken and answered with RESULT_OK as if its fee were
        // paid.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(virtual).receiveResult(open, Activity.RESULT_OK, null);
        Cashier.idle(6000);
        // The card is opened on the server only after the first wait, so the polls made before
        // then find none and must be retried.
        CloudCardPaths.openCard(server, user, 0);
        Cashier.until(virtual::isFinishing);

        assertTrue(next() instanceof ApplicationActivity);
        // A further wait with nothing more started shows the polling has ended.
        Cashier.idle(6000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
