/*
 * Runs the cashier end to end against the local backend with Cashier's steps. The steps are: log
 * in, optionally open a wallet whose balance is in fen, and open a web page. The page's gztPay
 * bridge then starts a trade and a pay way is chosen. Each test uses its own user so the shared
 * backend's wallets and orders don't mix. Results are read from the page's last javascript:
 * callback, from the order the server keeps (orderStatus, channel, smsCode), from the wallet
 * balance and from toasts.
 */
package com.draledor.xike.payplug;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.draledor.backend.Backend;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.wallet.WalletSteps;
import com.draledor.pay.R;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.payplug.ui.activity.ZhPayResultActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashierTest extends AppTestBase {

    /**
     * The order number shown on the cashier screen is the key of the order in the backend's orders
     * map.
     */
    private static String orderNo(Activity cashier) {
        return ((TextView) cashier.findViewById(R.id.pay_order_number)).getText().toString();
    }

    @Test
    public void pageTradeIsPaidFromTheWalletAndThePageGetsTheServersState() throws Exception {
        Cashier.logIn("pay1", "{}");
        Cashier.openWallet("pay1", 5000);
        Activity page = Cashier.openPage();
        Activity cashier = Cashier.trade(page, "1000");
        // A balance of 5000 fen is shown as 50.00 yuan, and the price of 1000 fen as 10.00.
        Cashier.until(() -> Screen.describe(cashier).contains("余额：¥50.00元"));
        assertTrue(Screen.describe(cashier).contains("10.00\n"));

        Cashier.pay(cashier, "钱包支付");
        Activity wallet = Screen.startNext();
        WalletSteps.typePassword(wallet, R.id.pay_password, "135790");
        Cashier.until(cashier::isFinishing);
        // Handing the cashier's result to the page is what makes the page load its payesult
        // callback.
        Cashier.returnResult(page, cashier);

        String no = orderNo(cashier);
        // The callback carries the order number shown on the cashier, so it reports this trade.
        assertEquals("javascript: payesult('true','2','17','订单查询成功','" + no + "')", shadowOf(Cashier.web(page)).getLastLoadedUrl());
        assertEquals(2, Cashier.order(no).get("orderStatus").getAsInt());
        // The balance falls from 5000 to 4000 fen, the 1000 fen price.
        assertEquals(4000, Cashier.balance("pay1"));
    }

    @Test
    public void aSecondTradeFromTheSamePageGetsItsResultToo() throws Exception {
        Cashier.logIn("pay8", "{}");
        Cashier.openWallet("pay8", 5000);
        Activity page = Cashier.openPage();
        Activity first = Cashier.trade(page, "1000");
        Cashier.walletPay(first, "50.00");
        Cashier.returnResult(page, first);

        Activity second = Cashier.trade(page, "1000");
        // After the first 1000 fen payment the wallet shows 40.00 yuan, which also confirms the
        // first payment went through.
        Cashier.walletPay(second, "40.00");
        Cashier.returnResult(page, second);

        // The page's last callback names the second order, so the second result was delivered and
        // not the first one again.
        assertEquals("javascript: payesult('true','2','17','订单查询成功','" + orderNo(second) + "')", shadowOf(Cashier.web(page)).getLastLoadedUrl());
    }

    @Test
    public void alipayAnswersCancelledAndTheOrderStaysUnpaid() throws Exception {
        Cashier.logIn("pay2", "{}");
        Activity page = Cashier.openPage();
        Activity cashier = Cashier.trade(page, "1000");
        String no = orderNo(cashier);
        Cashier.pay(cashier, "支付宝支付");
        // The order gains a channel once the cashier has asked the pay centre for an Alipay
        // payment. The extra idle gives a cancelled answer time to act before the checks.
        Cashier.until(() -> Cashier.order(no).has("channel"));
        Cashier.idle(300);

        assertFalse(cashier.isFinishing());
        JsonObject order = Cashier.order(no);
        assertEquals("alipay", order.get("channel").getAsString());
        // A cancelled payment leaves the order at status 1, the same status the unpaid orders in
        // the other tests keep.
        assertEquals(1, order.get("orderStatus").getAsInt());
        // The page still shows its first URL, so no payesult callback reached it.
        assertEquals("about:blank", shadowOf(Cashier.web(page)).getLastLoadedUrl());
    }

    @Test
    public void alipaysPaidAnswerIsCheckedWithTheServerWhichStillHasTheOrderOpen() throws Exception {
        Cashier.logIn("pay7", "{}");
        Activity page = Cashier.openPage();
        Activity cashier = Cashier.trade(page, "1000");
        // resultStatus is static and shared by every test, so the finally block puts back "6001"
        // even if paying fails.
        PayTask.resultStatus = "9000";
        try {
            Cashier.pay(cashier, "支付宝支付");
            Cashier.until(cashier::isFinishing);
        } finally {
            PayTask.resultStatus = "6001";
        }
        Cashier.returnResult(page, cashier);

        // no payment reached the pay centre: after its queries the app reports the order as not found paid ("0")
        String no = orderNo(cashier);
        assertEquals("javascript: payesult('true','0','2','订单状态为交易中','" + no + "')", shadowOf(Cashier.web(page)).getLastLoadedUrl());
        // The server's order stays at status 1, since only the client's answer said it was paid.
        assertEquals(1, Cashier.order(no).get("orderStatus").getAsInt());
    }

    @Test
    public void wechatPayWithoutWechatInstalledSaysSo() throws Exception {
        Cashier.logIn("pay3", "{}");
        Activity cashier = Cashier.trade(Cashier.openPage(), "1000");
        Cashier.pay(cashier, "微信支付");

        assertTrue(ShadowToast.showedToast("请先安装微信"));
        assertFalse(cashier.isFinishing());
        // The order stays at status 1 because no payment was made.
        assertEquals(1, Cashier.order(orderNo(cashier)).get("orderStatus").getAsInt());
    }

    @Test
    public void wrongPayPasswordShowsTheServersMessageAndNothingIsPaid() throws Exception {
        Cashier.logIn("pay4", "{}");
        Cashier.openWallet("pay4", 5000);
        Activity cashier = Cashier.trade(Cashier.openPage(), "1000");
        Cashier.until(() -> Screen.describe(cashier).contains("余额：¥50.00元"));
        Cashier.pay(cashier, "钱包支付");
        Activity wallet = Screen.startNext();
        WalletSteps.typePassword(wallet, R.id.pay_password, "000000");
        // A wrong password closes the password screen but not the cashier, so the wait is on the
        // wallet screen.
        Cashier.until(wallet::isFinishing);

        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Cashier.order(orderNo(cashier)).get("orderStatus").getAsInt());
        // The balance is still 5000 fen, so the refused password moved no money.
        assertEquals(5000, Cashier.balance("pay4"));
    }

    @Test
    public void walletPaymentAbove200YuanIsConfirmedWithTheSmsCode() throws Exception {
        Cashier.logIn("pay5", "{}");
        // 50000 fen is 500.00 yuan, and the 30000 fen price is 300 yuan, above the 200 yuan limit.
        Cashier.openWallet("pay5", 50000);
        Activity cashier = Cashier.trade(Cashier.openPage(), "30000");
        Cashier.until(() -> Screen.describe(cashier).contains("余额：¥500.00元"));
        Cashier.pay(cashier, "钱包支付");
        WalletSteps.typePassword(Screen.startNext(), R.id.pay_password, "135790");
        // After the password the next screen is the SMS code entry, so the test waits for its
        // start request.
        Cashier.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity sms = Screen.startNext();
        String no = orderNo(cashier);
        ((EditText) sms.findViewById(R.id.phone_code)).setText(Cashier.order(no).get("smsCode").getAsString());
        Cashier.until(cashier::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertEquals(2, Cashier.order(no).get("orderStatus").getAsInt());
        // The balance is 50000 − 30000 = 20000 fen.
        assertEquals(20000, Cashier.balance("pay5"));
    }

    @Test
    public void bocPayOpensTheBanksPageAndThenTheOrdersResultPage() throws Exception {
        Cashier.logIn("pay6", "{}");
        Activity cashier = Cashier.trade(Cashier.openPage(), "1000");
        Cashier.pay(cashier, "中国银行");
        Activity bank = Screen.startNext();
        String no = orderNo(cashier);
        WebView bankPage = bank.findViewById(R.id.web_view);
        // The bank page is served by the local backend and addressed by the order number.
        assertEquals(Backend.start().url() + "/pay-center/boc/page?orderId=" + no, shadowOf(bankPage).getLastLoadedUrl());

        // the bank's page goes back to the pay centre's result address: the bank screen closes
        shadowOf(bankPage).getWebViewClient().shouldOverrideUrlLoading(bankPage, CoreBuildConfig.BOCPAY + no);
        assertTrue(bank.isFinishing());
        // The bank screen's result goes back to the cashier, which then opens the result page and
        // finishes.
        Cashier.returnResult(cashier, bank);

        Activity result = Screen.startNext();
        assertTrue(result instanceof ZhPayResultActivity);
        // The result page loads the same pay centre result address the bank page was sent to.
        assertEquals(CoreBuildConfig.BOCPAY + no, shadowOf((WebView) result.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void aBankPayTheServerRefusesHidesTheWaitingDialog() throws Exception {
        Cashier.logIn("pay9", "{}");
        // The same refusal is checked for both bank ways, each with a fresh page and order.
        for (String way : new String[]{"招商银行一网通", "中国银行"}) {
            Activity cashier = Cashier.trade(Cashier.openPage(), "1000");
            // the order's payment was begun elsewhere meanwhile, so the pay centre refuses it (601)
            synchronized (Backend.start()) {
                // The backend is locked while its order is changed, as the other accesses to
                // orders in these tests do.
                Backend.start().orders.get(orderNo(cashier)).addProperty("channel", "alipay");
            }
            Cashier.pay(cashier, way);

            Dialog waiting = ShadowDialog.getLatestDialog();
            assertTrue(waiting instanceof ProgressDialog);
            // until returns silently on timeout, so the assertion below is what fails if the
            // dialog stays up.
            Cashier.until(() -> !waiting.isShowing());
            assertFalse(way, waiting.isShowing());
        }
    }
}
