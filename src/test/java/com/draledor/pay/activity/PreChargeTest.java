/*
 * Tests paying the technical service fee in advance. card() builds the extras the cloud card pages
 * pass: a CloudCardConfig under defaultCardMsg and the city code 520100. The payment test waits
 * for the amount 10, ticks the agreement, pays by wallet in the cashier with a password and
 * returns the result. It then checks the success page, the order's bizType "700" and the profile's
 * serviceFee, which goes from absent to 1000. The other test taps recharge without the tick and
 * expects the agreement dialog, with no activity started.
 */
package com.draledor.pay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.wallet.WalletSteps;
import com.draledor.pay.R;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.payplug.Cashier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreChargeTest extends AppTestBase {

    /** The card the cloud-card pages pass on (defaultCardMsg) and its city. */
    static Bundle card() {
        CloudCardConfig card = new CloudCardConfig();
        card.setOrderPrefix("YK");
        card.setMerchatPos("android01");
        card.setCloudcardType(1);
        card.setCloudcardCode("5201000000001234");
        Bundle extras = new Bundle();
        extras.putSerializable("defaultCardMsg", card);
        extras.putString("card_city_code", "520100");
        return extras;
    }

    @Test
    public void serviceFeeIsPreChargedThroughTheCashier() throws Exception {
        Cashier.logIn("fee1", "{}");
        Cashier.openWallet("fee1", 5000);
        Activity preCharge = Screen.open("/pay/PreChargeActivity", card());
        TextView amount = preCharge.findViewById(R.id.tv_amount);
        // The amount arrives after a load, so ticking and paying wait until it reads 10.
        Cashier.until(() -> "10".equals(amount.getText().toString()));
        ((CheckBox) preCharge.findViewById(R.id.checkbox)).setChecked(true);
        preCharge.findViewById(R.id.tv_recharge).performClick();
        // The cashier intent must be sent before Screen.startNext can create that activity.
        Cashier.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Activity cashier = Screen.startNext();
        // The wallet's 5000 shows here as ¥50.00, so the balance is in cents.
        Cashier.until(() -> Screen.describe(cashier).contains("余额：¥50.00元"));
        Cashier.pay(cashier, "钱包支付");
        // Choosing the wallet opens a password screen, and typing the password completes the
        // payment.
        WalletSteps.typePassword(Screen.startNext(), R.id.pay_password, "135790");
        // The cashier finishes once the payment is done; only then is its result handed back to
        // the pre-charge screen.
        Cashier.until(cashier::isFinishing);
        Cashier.returnResult(preCharge, cashier);

        Activity success = Screen.startNext();
        // The order number shown by the cashier links the success page to the order looked up
        // below.
        String no = ((TextView) cashier.findViewById(R.id.pay_order_number)).getText().toString();
        assertEquals("10.00  元", ((TextView) success.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals(no, ((TextView) success.findViewById(R.id.tv_pay_ordid)).getText().toString());
        assertTrue(preCharge.isFinishing());
        assertEquals("700", Cashier.order(no).get("bizType").getAsString());
        assertEquals(1000, Cashier.profile("fee1").get("serviceFee").getAsInt());
    }

    @Test
    public void rechargeWithoutTheAgreementTickedAsksToReadIt() throws Exception {
        Cashier.logIn("fee2", "{}");
        Activity preCharge = Screen.open("/pay/PreChargeActivity", card());
        TextView amount = preCharge.findViewById(R.id.tv_amount);
        Cashier.until(() -> "10".equals(amount.getText().toString()));
        preCharge.findViewById(R.id.tv_recharge).performClick();
        // The idle lets the click show its dialog before the latest dialog is read.
        Cashier.idle(200);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Cashier.shows(dialog.getWindow().getDecorView(), "请查看和确认《技术服务费协议》。"));
        // A null here shows that the missing tick stopped the cashier from starting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
