/*
 * Checks the opening-coupon offer on a newly opened card's home. A logged-in user's card is passed
 * to ApplicationActivity in the hceCardMsg extra, the dialog the screen shows is tapped on its
 * iv_ad view, and the server's card record must then carry the coupon "11".
 */
package com.draledor.buscardhce;

import android.app.Activity;
import android.content.Intent;

import com.draledor.newbuscard.CoreCloudCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class OpenCardCouponTest extends CloudCardTestBase {

    /** The card home that a newly opened card lands on offers the opening coupon; a tap receives it. */
    @Test
    public void theNewCardsHomeGivesTheOpeningCoupon() throws Exception {
        logInWithCard(0);
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), ApplicationActivity.class);
        opened.putExtra("hceCardMsg", CoreCloudCard.getCoreCloudCard());
        opened.putExtra("hceJumpResource", 0);
        Activity home = Robolectric.buildActivity(ApplicationActivity.class, opened).setup().get();
        // The dialog may appear only after queued work has run, so the test polls for it before
        // tapping.
        await(() -> ShadowDialog.getLatestDialog() != null);

        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.iv_ad).performClick();
        await(() -> card().has("coupon"));
        assertEquals("11", card().get("coupon").getAsString());
    }
}
