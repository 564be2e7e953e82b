/*
 * Tests the fee page that the wallet dispatcher opens for a signed member who has not paid.
 * openToPay seeds that member, opens the dispatcher, and returns the coupon list, putting the
 * activity into the array it is given. The tests choose coupons and check the discount and the
 * amount left to pay. A fee of 9.90 yuan follows from the figures shown. Paying then opens the CCB
 * cashier page for the order.
 */
package com.draledor.newbuscard.ccb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.buscard.R;
import com.draledor.backend.CcbPaths;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenCCBWalletActivityTest extends CloudCardTestBase {

    /** A signed member who owes the fee is sent by the wallet dispatcher to pay, with the claimed coupons to choose. */
    private RecyclerView openToPay(Activity[] screen) throws Exception {
        // Joined but unpaid with an empty validity, and signed for CCB. This is the state in which
        // the dispatcher opens the fee page.
        CcbPaths.join(server, user, false, "");
        CcbPaths.sign(server, user, "ccb");
        logInWithCard(500);
        Screen.open("/buscard/RALMETRADispatcherActivity", new Bundle());
        // The one-element array hands the opened activity back to the caller alongside the coupon
        // list.
        screen[0] = next();
        assertTrue(screen[0] instanceof OpenCCBWalletActivity);
        RecyclerView coupons = screen[0].findViewById(R.id.recycler_list);
        // Each test offers exactly two coupons whose last flag is true, and only those are listed.
        await(() -> coupons.getAdapter().getItemCount() == 2);
        return coupons;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payingTheFeeWithACouponOpensTheCcbCashierPageOfTheOrder() throws Exception {
        CcbPaths.offerCoupon(server, user, "立减3元", 300, true, true);
        CcbPaths.offerCoupon(server, user, "立减5元", 500, true, true);
        // This coupon is not claimed, so it is not one of the two listed.
        CcbPaths.offerCoupon(server, user, "未领取", 200, true, false);
        Activity[] open = new Activity[1];
        RecyclerView coupons = openToPay(open);
        assertEquals("贵州通会员钱包代扣模式开通", text(open[0], R.id.base_toolbar_tv));

        // Choosing the 3 yuan coupon takes 3.00 off the fee, and 6.90 left to pay means the fee is
        // 9.90.
        CcbTestKit.row(coupons, 0).performClick();
        assertEquals("优惠金额合计：3.00元", text(open[0], R.id.tv_pay_discount_amount));
        assertEquals("6.90元", text(open[0], R.id.tv_pay_amount));

        open[0].findViewById(R.id.tv_pay_ccb).performClick();
        // The loading dialog shown while the order is created is read from the latest dialog's
        // view tree.
        String shown = Screen.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("正在生成订单，请稍后..."));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        // The amount is in fen, so 690 is the 6.90 yuan left to pay.
        assertTrue(url, url.contains("/ccbWallet/cashier?orderId=P") && url.endsWith("&amount=690"));
        // Once the order exists, a coupon in the server's wallet carries lockState "1".
        assertTrue(CcbPaths.walletOf(server, user).contains("\"lockState\":\"1\""));
    }

    @Test
    public void couponsWorthMoreThanTheFeeAreNotChosen() throws Exception {
        CcbPaths.offerCoupon(server, user, "立减5元", 500, true, true);
        CcbPaths.offerCoupon(server, user, "立减8元", 800, true, true);
        Activity[] open = new Activity[1];
        RecyclerView coupons = openToPay(open);

        CcbTestKit.row(coupons, 0).performClick();
        // Together 5 and 8 make 13 yuan, more than the 9.90 fee, so the second choice is refused
        // and only the first stays chosen.
        CcbTestKit.row(coupons, 1).performClick();
        await(() -> ShadowToast.showedToast("优惠总金额不能超过续费金额"));
        assertTrue(ShadowToast.showedToast("优惠总金额不能超过续费金额"));
        assertEquals("优惠金额合计：5.00元", text(open[0], R.id.tv_pay_discount_amount));
        // 9.90 minus 5.00 leaves 4.90.
        assertEquals("4.90元", text(open[0], R.id.tv_pay_amount));
    }
}
