/*
 * Drives opening a personal wallet screen by screen for a user with no wallet on the server, then
 * reads back what the server kept. A second test starts the pay-password screen directly to check
 * its refusals.
 */
package com.draledor.user.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.pay.activity.PayPassActivity;
import com.draledor.user.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class OpenWalletTest extends AppTestBase {

    /** Me tab → wallet → balance → recharge on a wallet not opened: identity, pay password twice, card with SMS. */
    @Test
    public void personalAccountOpensWithIdentityPasswordAndCard() throws Exception {
        // No wallet is put for this user, so recharge leads to the opening flow instead of the
        // recharge form.
        String user = logIn("{}");
        WalletActivity wallet = (WalletActivity) Screen.open("/user/WalletActivity", new Bundle());
        tapUntilStarted(wallet.findViewById(R.id.wallet_balance));
        AccountBalanceActivity balance = next(AccountBalanceActivity.class);
        tapUntilStarted(balance.findViewById(R.id.recharge_bt));

        MessageActivity message = next(MessageActivity.class);
        type(message, R.id.message_number, "520102199001011234");
        type(message, R.id.message_time, "20300101");
        message.findViewById(R.id.message_next).performClick();
        PayPassActivity payPass = next(PayPassActivity.class);
        // A full password moves to the next screen with no tap; the same holds for the
        // confirmation below.
        typePassword(payPass, com.draledor.pay.R.id.paySettingPassword, PASSWORD);
        QueActivity que = next(QueActivity.class);
        typePassword(que, R.id.que_password, PASSWORD);
        MessageBlankActivity card = next(MessageBlankActivity.class);
        type(card, R.id.bank_Acctno, CARD);
        type(card, R.id.bank_phone, "13800000001");
        card.findViewById(R.id.bank_yan).performClick();
        // Waits until the server has stored the code it sent, then types that code.
        await(() -> server().wallets.get(user).has("sms"));
        type(card, R.id.blankEdit_yan, server().wallets.get(user).get("sms").getAsString());
        // Repeated because the keep button refuses until the SMS request has been answered.
        tapUntilToast(card.findViewById(R.id.bankMsq_keep), "开户验证成功");

        JsonObject opened = server().wallets.get(user);
        // State 2 is the same value openWallet uses for an open wallet.
        assertEquals(2, opened.get("state").getAsInt());
        assertEquals(PASSWORD, opened.get("payPassword").getAsString());
        assertEquals("20300101", opened.get("idExp").getAsString());
        assertEquals(CARD, cards(opened).get(0).getAsJsonObject().get("acctNo").getAsString());
    }

    /** The new pay password may be neither a run nor one repeated digit, and its second entry must match. */
    @Test
    public void payPasswordMustBeStrongAndConfirmed() throws Exception {
        logIn("{}");
        // The "openuser" flag is passed as the opening flow would pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPassActivity.class).putExtra("flag", "openuser");
        PayPassActivity payPass = Robolectric.buildActivity(PayPassActivity.class, intent).setup().get();
        // 123456 is a run of digits, so it is refused.
        typePassword(payPass, com.draledor.pay.R.id.paySettingPassword, "123456");
        awaitToast("密码设置过于简单,请重新设置");
        ((TextView) payPass.findViewById(com.draledor.pay.R.id.paySettingPassword)).setText(PASSWORD);
        // The confirmation differs from PASSWORD in its last digit, so it is refused as a
        // mismatch.
        typePassword(next(QueActivity.class), R.id.que_password, "135791");
        awaitToast("两次密码不一致");
    }
}
