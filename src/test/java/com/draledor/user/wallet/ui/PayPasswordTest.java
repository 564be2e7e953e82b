/*
 * Pay-password tests reached from the pay settings screen. They cover change (old password, then
 * the new one twice) and forgot (card, new password twice, SMS code), each checked against the
 * payPassword the server keeps in the wallet JSON.
 */
package com.draledor.user.wallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.wallet.paysetting.ChangeActivity;
import com.draledor.user.wallet.paysetting.ChangeContiueActivity;
import com.draledor.user.wallet.paysetting.ChangeQueActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.draledor.user.wallet.WalletSteps.*;
import static org.junit.Assert.assertEquals;

public class PayPasswordTest extends AppTestBase {
    /**
     * Differs from PASSWORD and is neither a run nor one repeated digit.
     */
    private static final String NEW = "246813";

    /** Settings → pay settings → the item with this id. */
    private Activity fromPaySettings(int item) throws Exception {
        Activity settings = Screen.open("/pay/PaySettingActivity", new Bundle());
        settings.findViewById(item).performClick();
        // Returns the started screen as a plain Activity; callers cast it or pass it on.
        return Screen.startNext();
    }

    private void change(String old) throws Exception {
        // Each screen moves to the next once its password is complete, so no button is tapped.
        typePassword(fromPaySettings(com.draledor.pay.R.id.change_pass), R.id.change_password, old);
        typePassword(next(ChangeQueActivity.class), R.id.changeQue_password, NEW);
        typePassword(next(ChangeContiueActivity.class), R.id.changeContiue_password, NEW);
    }

    /** Change: the old password, then the new one twice; the server keeps the new one. */
    @Test
    public void changeSetsTheNewPassword() throws Exception {
        JsonObject wallet = openWallet(0);
        change(PASSWORD);
        awaitToast("密码修改成功");
        assertEquals(NEW, wallet.get("payPassword").getAsString());
    }

    /** A wrong old password: the server's message, the password stays. */
    @Test
    public void changeWithWrongOldPasswordIsRefused() throws Exception {
        JsonObject wallet = openWallet(0);
        // 975310 differs from PASSWORD, so the server refuses the old password and the stored one
        // is unchanged.
        change("975310");
        awaitToast("支付密码错误");
        assertEquals(PASSWORD, wallet.get("payPassword").getAsString());
    }

    /** Forgot: a bound card gets an SMS code; with it the new password is set. */
    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        JsonObject wallet = openWallet(0);
        FindPasswordActivity find = (FindPasswordActivity) fromPaySettings(com.draledor.pay.R.id.forget_pass);
        // The bank label joins the bank name with the card's last four digits, 7890; it appears
        // once the card query has answered.
        await(() -> "中国工商银行(7890)".equals(((TextView) find.findViewById(R.id.bank_name)).getText().toString()));
        typePassword(find, R.id.new_password, NEW);
        typePassword(find, R.id.sure_password, NEW);
        find.findViewById(R.id.get_sms_code).performClick();
        await(() -> wallet.has("sms"));
        type(find, R.id.sms_code, wallet.get("sms").getAsString());
        // Repeated because the button refuses until the SMS request has been answered.
        tapUntilToast(find.findViewById(R.id.enquals_bt), "密码设置成功");
        assertEquals(NEW, wallet.get("payPassword").getAsString());
    }
}
