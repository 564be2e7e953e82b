/*
 * Checks the recharge amount page on its own. A login whose profile has serviceFee 500 makes the
 * page show the fee balance as 5.00元. Tapping recharge with no amount chosen shows the
 * empty-amount toast. The card extras come from PreChargeTest.card(), with the fileName added.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.pay.R;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OnlineAmountTest extends AppTestBase {

    @Test
    public void rechargePageShowsTheServiceFeeBalanceAndAsksForAnAmount() throws Exception {
        Cashier.logIn("online1", "{\"serviceFee\":500}");
        Bundle extras = PreChargeTest.card();
        extras.putString("fileName", "15201000000001234");
        Activity page = Screen.open("/pay/OnlineAmountActivity", extras);
        Cashier.until(() -> Screen.describe(page).contains("技术服务费余额：5.00元"));
        assertTrue(Screen.describe(page).contains("200"));

        page.findViewById(R.id.tv_recharge).performClick();
        // The idle gives the click handler time to post its toast before the toast is read.
        Cashier.idle(100);
        assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());
    }
}
