/*
 * The form is reached through wallet → balance → withdraw and waited on until its button shows its
 * ready label. One test skips the form and builds the password screen with the card and amount as
 * extras, to reach the server's own balance check.
 */
package com.draledor.user.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.draledor.xike.core.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class WithdrawTest extends AppTestBase {

    private MoneyExtractActivity withdrawScreen() throws Exception {
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(R.id.wallet_balance));
        AccountBalanceActivity balance = next(AccountBalanceActivity.class);
        tapUntilStarted(balance.findViewById(R.id.withdraw_deposit));
        MoneyExtractActivity extract = next(MoneyExtractActivity.class);
        // The button's label is the sign that the form has loaded its balance and card.
        await(() -> "确认提现".equals(((TextView) extract.findViewById(R.id.sure_extract_bt)).getText().toString()));
        return extract;
    }

    /** Wallet → balance → withdraw to the bound card with the pay password: the balance falls by the amount. */
    @Test
    public void withdrawLowersTheBalance() throws Exception {
        JsonObject wallet = openWallet(5000);
        MoneyExtractActivity extract = withdrawScreen();
        // 5000 cents shows as 50.00.
        assertEquals("可提现金额50.00元", ((TextView) extract.findViewById(R.id.all_money_tv)).getText().toString());
        type(extract, R.id.input_money_et, "20");
        extract.findViewById(R.id.sure_extract_bt).performClick();
        InputExtractPasswordActivity password = next(InputExtractPasswordActivity.class);
        // For a typed 20 the password screen shows 19.0, while the server below takes the full
        // 2000 cents.
        assertEquals("19.0", ((TextView) password.findViewById(R.id.extract_money_tv)).getText().toString());
        typePassword(password, R.id.pay_password_input, PASSWORD);

        ExtractResultActivity result = next(ExtractResultActivity.class);
        assertEquals("提现申请成功，等待银行处理", ((TextView) result.findViewById(R.id.textView21)).getText().toString());
        assertEquals("中国工商银行(7890)", ((TextView) result.findViewById(R.id.bank_name)).getText().toString());
        // 5000 − 2000 = 3000, and the withdrawal is the first entry in a trade list that
        // openWallet starts empty.
        assertEquals(3000, wallet.get("balance").getAsLong());
        assertEquals("2000", wallet.getAsJsonArray("trades").get(0).getAsJsonObject().get("payMoney").getAsString());
    }

    /** The form clears an amount above the balance, and refuses one of 1 yuan or less for a personal user. */
    @Test
    public void formRefusesAmountsOutsideTheBalance() throws Exception {
        openWallet(5000);
        MoneyExtractActivity extract = withdrawScreen();
        EditText amount = extract.findViewById(R.id.input_money_et);
        // 50.01 is one cent above the 50.00 balance, so the form clears the field as soon as it is
        // typed.
        amount.setText("50.01");
        awaitToast("提现金额不能大于余额");
        assertEquals("", amount.getText().toString());
        amount.setText("1");
        // the personal user's minimum applies once the user type the wallet home asked for is stored
        await(() -> "INNERUSER".equals(SharedPreferencesUtil.getInstance().getData("usertype", "")));
        // Exactly 1 is refused as well, so the amount must be above 1 yuan.
        extract.findViewById(R.id.sure_extract_bt).performClick();
        awaitToast("提现金额不能小于1元");
    }

    /** More than the server's balance (spent since the form was filled) is refused with its message. */
    @Test
    public void serverRefusesMoreThanTheBalance() throws Exception {
        JsonObject wallet = openWallet(1000);
        // The card extra is the bean the form would pass, parsed from JSON with only the number
        // and bank name.
        QueryBlankBean card = new Gson().fromJson("{acctNo:'" + CARD + "',bankName:'中国工商银行'}", QueryBlankBean.class);
        // "10.01" is one cent above the 1000-cent balance; the form would clear it, so only the
        // server can refuse it here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputExtractPasswordActivity.class)
                .putExtra("bankcode", card).putExtra("moneyvalue", "10.01").putExtra("flag", "moneyextract");
        InputExtractPasswordActivity password = Robolectric.buildActivity(InputExtractPasswordActivity.class, intent).setup().get();
        typePassword(password, R.id.pay_password_input, PASSWORD);
        awaitToast("余额不足");
        // The refusal leaves the balance untouched.
        assertEquals(1000, wallet.get("balance").getAsLong());
    }
}
