/*
 * Each test opens a wallet with a given balance in cents and goes wallet → balance → recharge. It
 * checks the amount form, the password and SMS steps, and the balance the server keeps.
 */
package com.draledor.user.wallet.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class RechargeTest extends AppTestBase {

    /**
     * The balance row is tapped until it starts a screen, since it ignores taps before the wallet
     * state loads.
     */
    private AccountBalanceActivity balanceScreen() throws Exception {
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(R.id.wallet_balance));
        return next(AccountBalanceActivity.class);
    }

    /** Wallet → balance → recharge from the bound card: pay password, SMS code; the balance grows by the amount. */
    @Test
    public void rechargeFromCardRaisesTheBalance() throws Exception {
        JsonObject wallet = openWallet(1000);
        AccountBalanceActivity balance = balanceScreen();
        // 1000 cents shows as "¥ 10.00".
        await(() -> "¥ 10.00".equals(((TextView) balance.findViewById(R.id.account_balance)).getText().toString()));
        // A plain click is enough here because the balance has already loaded.
        balance.findViewById(R.id.recharge_bt).performClick();

        RechargeActivity recharge = next(RechargeActivity.class);
        await(() -> "中国工商银行(7890)".equals(((TextView) recharge.findViewById(R.id.bank_card_info)).getText().toString()));
        type(recharge, R.id.input_money_et, "12.50");
        recharge.findViewById(R.id.recharge_next).performClick();
        InputExtractPasswordActivity password = next(InputExtractPasswordActivity.class);
        // The typed 12.50 is passed on as 12.5.
        assertEquals("12.5", ((TextView) password.findViewById(R.id.extract_money_tv)).getText().toString());
        typePassword(password, R.id.pay_password_input, PASSWORD);
        SMSBankCodeActivity sms = next(SMSBankCodeActivity.class);
        // The code the server sent sits in the wallet's "sms" property; typing it in full submits.
        type(sms, R.id.phone_code, wallet.get("sms").getAsString());
        awaitToast("充值成功");

        // 1000 + 1250 cents = 2250.
        assertEquals(2250, wallet.get("balance").getAsLong());
        // A fresh balance screen runs a new query, so it must show "¥ 22.50".
        AccountBalanceActivity again = balanceScreen();
        await(() -> "¥ 22.50".equals(((TextView) again.findViewById(R.id.account_balance)).getText().toString()));
    }

    /** The amount field keeps two decimals, a lone point becomes "0." and no leading zero stays. */
    @Test
    public void amountIsKeptToTwoDecimals() throws Exception {
        openWallet(0);
        tapUntilStarted(balanceScreen().findViewById(R.id.recharge_bt));
        RechargeActivity recharge = next(RechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.input_money_et);
        amount.setText("1000.456");
        // Digits past two decimals are cut, not rounded: .456 becomes .45.
        assertEquals("1000.45", amount.getText().toString());
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("05");
        // A leading zero followed by digits is cut back to "0", and so is "01.234".
        assertEquals("0", amount.getText().toString());
        amount.setText("01.234");
        assertEquals("0", amount.getText().toString());
    }

    /** A wrong SMS code shows the server's message and leaves the balance as it was. */
    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        JsonObject wallet = openWallet(0);
        tapUntilStarted(balanceScreen().findViewById(R.id.recharge_bt));
        RechargeActivity recharge = next(RechargeActivity.class);
        await(() -> ((TextView) recharge.findViewById(R.id.bank_card_info)).getText().toString().endsWith("(7890)"));
        type(recharge, R.id.input_money_et, "5");
        recharge.findViewById(R.id.recharge_next).performClick();
        typePassword(next(InputExtractPasswordActivity.class), R.id.pay_password_input, PASSWORD);
        SMSBankCodeActivity sms = next(SMSBankCodeActivity.class);
        // Picks a code sure to differ from the one sent.
        type(sms, R.id.phone_code, wallet.get("sms").getAsString().equals("000000") ? "111111" : "000000");
        awaitToast("验证码错误");
        assertEquals(0, wallet.get("balance").getAsLong());
    }

    /** Without a bound card the next step asks for one. */
    @Test
    public void noCardNoRecharge() throws Exception {
        JsonObject wallet = openWallet(0);
        // Removes the only card before the screens load, so the form shows its new-card label.
        cards(wallet).remove(0);
        tapUntilStarted(balanceScreen().findViewById(R.id.recharge_bt));
        RechargeActivity recharge = next(RechargeActivity.class);
        await(() -> "使用新卡充值".equals(((TextView) recharge.findViewById(R.id.bank_card_info)).getText().toString()));
        type(recharge, R.id.input_money_et, "5");
        recharge.findViewById(R.id.recharge_next).performClick();
        // Read right after the click with no wait, so the refusal toast is shown during the click
        // itself.
        assertEquals("请先添加银行卡", ShadowToast.getTextOfLatestToast());
    }
}
