/*
 * Drives the cashier screens end to end under Robolectric: logging in a user whose profile JSON
 * seeds coupons and bank cards, opening a trade for an amount in cents, then choosing coupons,
 * paying by quick pay, and adding or unbinding a card. Each test checks the screens' texts and
 * toasts, then reads the resulting order or profile back through Cashier. The helper chooseCoupon
 * opens the coupon list and taps one row, and the coupon screen it returns is handed back to the
 * cashier with Cashier.returnResult.
 */
package com.draledor.xike.payplug.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.pay.R;
import com.draledor.xike.payplug.Cashier;
import com.draledor.xike.payplug.base.BaseConstant;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTestBase {
    /**
     * Given as the endTime of every seeded coupon; the tests expect those coupons to be counted as
     * usable.
     */
    private static final String FAR = "4102444800000";
    /**
     * The ten keys of the SMS-code keypad; the first test reads their labels to find the key for
     * each digit, since their order is checked only as a set.
     */
    private static final int[] KEYS = {R.id.key_tv_1, R.id.key_tv_2, R.id.key_tv_3, R.id.key_tv_4, R.id.key_tv_5,
            R.id.key_tv_6, R.id.key_tv_7, R.id.key_tv_8, R.id.key_tv_9, R.id.key_tv_10};

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the coupon list from the cashier and taps the coupon in that row; returns the coupon screen. */
    private static Activity chooseCoupon(Activity cashier, int row) throws Exception {
        cashier.findViewById(R.id.pay_discount_coupon).performClick();
        Activity coupons = Screen.startNext();
        RecyclerView list = coupons.findViewById(R.id.discount_coupon_rv);
        // The row is clicked only once the list holds more than row children and has no pending
        // adapter updates or requested layout; clicking earlier could hit a missing or stale
        // child.
        Cashier.until(() -> list.getChildCount() > row && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested());
        list.getChildAt(row).performClick();
        // Gives the coupon screen time to handle the tap before the caller checks whether it
        // finished.
        Cashier.idle(100);
        return coupons;
    }

    @Test
    public void couponLowersThePriceAndQuickPayWithTheSmsCodePaysTheRest() throws Exception {
        // The coupon takes 200 off once the order reaches 1000, amounts being in cents; the card's
        // account number ends in 1234.
        Cashier.logIn("checkout1", "{\"coupons\":[{\"cardId\":\"c1\",\"name\":\"满10减2元\",\"money\":200,\"useMoney\":1000,"
                + "\"useType\":2,\"discount\":0,\"startTime\":0,\"endTime\":" + FAR + ",\"state\":0}],"
                + "\"bankCards\":[{\"accountNumber\":\"6222020000001234\",\"bankName\":\"银联借记卡\",\"phone\":\"13800000003\"}]}");
        // Worked case: 1500 meets the 1000 minimum, so the coupon applies and 1500 - 200 = 1300
        // shows as 13.00.
        Activity cashier = Cashier.trade(Cashier.openPage(), "1500");
        // The coupon list is opened only after the cashier shows one usable coupon.
        Cashier.until(() -> Screen.describe(cashier).contains("1张可用优惠券"));
        Cashier.returnResult(cashier, chooseCoupon(cashier, 0));
        assertEquals("13.00", text(cashier, R.id.pay_order_price));
        assertEquals("满10减2元", text(cashier, R.id.pay_discount_msg));

        Cashier.pay(cashier, "银行卡快捷支付");
        Activity cards = Screen.startNext();
        RecyclerView list = cards.findViewById(R.id.bank_bind_list);
        Cashier.until(() -> list.getChildCount() > 0);
        assertEquals("(尾号 1234)", ((TextView) list.getChildAt(0).findViewById(R.id.bank_list_item_number)).getText().toString());
        list.getChildAt(0).findViewById(R.id.bank_bind_rl).performClick();
        // Tapping the card sends the SMS code and starts the code-entry screen; the wait ends once
        // an activity start is queued.
        Cashier.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("短信发送成功！"));

        // The order number is read before paying so the order can be fetched afterwards.
        String no = text(cashier, R.id.pay_order_number);
        ActivityController<? extends Activity> code = Cashier.startNext();
        StringBuilder keys = new StringBuilder();
        for (int key : KEYS) {
            keys.append(text(code.get(), key));
        }
        // Sorting the labels and comparing with 0123456789 proves each digit is on exactly one
        // key, whatever order the keypad shows.
        char[] digits = keys.toString().toCharArray();
        java.util.Arrays.sort(digits);
        assertEquals("0123456789", new String(digits));
        // Each digit of the order's SMS code is typed by clicking the key whose label matches it;
        // the break stops at the first match.
        for (char digit : Cashier.order(no).get("smsCode").getAsString().toCharArray()) {
            for (int key : KEYS) {
                if (text(code.get(), key).equals(String.valueOf(digit))) {
                    code.get().findViewById(key).performClick();
                    break;
                }
            }
        }
        // Entering the full code finishes the code screen by itself.
        assertTrue(code.get().isFinishing());
        code.pause().stop().destroy();
        Cashier.until(cashier::isFinishing);

        JsonObject order = Cashier.order(no);
        // Status 2 with payable 1300 shows the order went through at the coupon price, and the
        // coupon's state moves from 0 to 1.
        assertEquals(2, order.get("orderStatus").getAsInt());
        assertEquals(1300, order.get("payable").getAsInt());
        assertEquals(1, Cashier.profile("checkout1").getAsJsonArray("coupons").get(0).getAsJsonObject().get("state").getAsInt());
    }

    @Test
    public void rateCouponIsCappedAtItsMoneyAndAnUnfitCouponIsRefused() throws Exception {
        // r1 is a rate coupon of 0.8 capped at 500 off with a 1000 minimum; r2 takes 1000 off but
        // needs 5000.
        Cashier.logIn("checkout2", "{\"coupons\":["
                + "{\"cardId\":\"r1\",\"name\":\"八折券\",\"money\":500,\"useMoney\":1000,\"useType\":1,\"discount\":0.8,\"startTime\":0,\"endTime\":" + FAR + ",\"state\":0},"
                + "{\"cardId\":\"r2\",\"name\":\"满50减10元\",\"money\":1000,\"useMoney\":5000,\"useType\":2,\"discount\":0,\"startTime\":0,\"endTime\":" + FAR + ",\"state\":0}]}");
        Activity cashier = Cashier.trade(Cashier.openPage(), "3000");
        Cashier.until(() -> Screen.describe(cashier).contains("2张可用优惠券"));

        // Row 1 is expected to be r2: 3000 is below its 5000 minimum, so the coupon screen stays
        // open with the refusal toast.
        Activity unfit = chooseCoupon(cashier, 1);
        assertFalse(unfit.isFinishing());
        assertEquals("不符合优惠券使用要求", ShadowToast.getTextOfLatestToast());

        // 20% of 30.00 would be 6.00 off; the coupon gives at most 5.00
        Cashier.returnResult(cashier, chooseCoupon(cashier, 0));
        // 3000 - 500 = 2500, shown as 25.00.
        assertEquals("25.00", text(cashier, R.id.pay_order_price));
        assertEquals("八折券", text(cashier, R.id.pay_discount_msg));
    }

    @Test
    public void quickPayCardIsAddedWithTheSmsCodeAndUnbound() throws Exception {
        // An empty profile gives the user no cards, so the card list shows its empty toast.
        Cashier.logIn("checkout3", "{}");
        Activity cashier = Cashier.trade(Cashier.openPage(), "1000");
        Cashier.pay(cashier, "银行卡快捷支付");
        Activity cards = Screen.startNext();
        Cashier.until(() -> ShadowToast.showedToast("您还没有添加银行卡！"));

        cards.findViewById(R.id.base_toolbar_right_icon).performClick();
        Activity add = Screen.startNext();
        ((EditText) add.findViewById(R.id.add_info_name)).setText("张三");
        ((EditText) add.findViewById(R.id.add_info_card_mumber)).setText("6222 0200 0000 5678");
        ((EditText) add.findViewById(R.id.add_info_identity_card)).setText("520102199001011234");
        ((EditText) add.findViewById(R.id.add_info_phone)).setText("13800000005");
        add.findViewById(R.id.get_code).performClick();
        Cashier.until(() -> ShadowToast.showedToast("发送成功！"));
        // get_code stores the pending card with its SMS code in the profile, where the test reads
        // it.
        String sms = Cashier.profile("checkout3").getAsJsonObject("pendingCard").get("smsCode").getAsString();
        ((EditText) add.findViewById(R.id.add_info_code_et)).setText(sms);
        add.findViewById(R.id.add_sure).performClick();
        Cashier.until(add::isFinishing);
        // The add screen's result goes back to the card list so the new card can appear.
        Cashier.returnResult(cards, add);

        RecyclerView list = cards.findViewById(R.id.bank_bind_list);
        Cashier.until(() -> list.getChildCount() > 0);
        assertEquals("(尾号 5678)", ((TextView) list.getChildAt(0).findViewById(R.id.bank_list_item_number)).getText().toString());
        // The delete control unbinds the card, which empties the profile's bankCards.
        list.getChildAt(0).findViewById(R.id.bank_list_delect).performClick();
        Cashier.until(() -> ShadowToast.showedToast("银行卡解绑成功"));
        assertEquals(0, Cashier.profile("checkout3").getAsJsonArray("bankCards").size());
    }

    @Test
    public void addCardRefusesAShortCardNumberAndListsBanksOnItsPage() throws Exception {
        Cashier.logIn("checkout4", "{}");
        // AddBankActivity is opened directly, with the user identity as an extra, rather than
        // through the card list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankActivity.class);
        intent.putExtra(BaseConstant.USER_IDENTITY, "checkout4");
        Activity add = Robolectric.buildActivity(AddBankActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.add_info_name)).setText("张三");
        ((EditText) add.findViewById(R.id.add_info_card_mumber)).setText("622202000000");
        // A 12-digit card number is refused before any code is sent, so no pendingCard is stored.
        add.findViewById(R.id.get_code).performClick();
        Cashier.idle(200);
        assertEquals("银行卡号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(Cashier.profile("checkout4").has("pendingCard"));

        add.findViewById(R.id.bank_type_tx).performClick();
        Activity banks = Screen.startNext();
        WebView page = banks.findViewById(R.id.webview);
        ((HtmlActivity.SDKJavaScriptLocalObj) shadowOf(page).getJavascriptInterface("gztSdk")).close();
        assertTrue(banks.isFinishing());
    }
}
