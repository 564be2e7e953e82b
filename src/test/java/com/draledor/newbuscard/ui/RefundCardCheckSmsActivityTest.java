/*
 * Tests the SMS check that comes before a card refund. sendCode logs in with a card of 880, taps
 * send and waits for the server to record the code. The first test types that code, fills the bank
 * fields on DestroyCardActivity and submits; it expects card state "3" and a refund that carries
 * 880 as refundMoney. The second test types some other code and expects the error toast, with the
 * state unchanged at "0".
 */
package com.draledor.newbuscard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RefundCardCheckSmsActivityTest extends CloudCardTestBase {

    private Activity sendCode() throws Exception {
        logInWithCard(880);
        Activity check = Screen.open("/buscard/RefundCardCheckSmsActivity", new Bundle());
        check.findViewById(R.id.send_code).performClick();
        // The code exists only after the server handles the send, so reading smsCode earlier would
        // fail.
        await(() -> card().has("smsCode"));
        return check;
    }

    @Test
    public void theCheckedCodeLeadsToTheRefundApplicationThatFreezesTheCard() throws Exception {
        Activity check = sendCode();
        ((EditText) check.findViewById(R.id.input_code)).setText(card().get("smsCode").getAsString());
        check.findViewById(R.id.verify_code).performClick();
        Activity destroy = next();

        assertTrue(destroy instanceof DestroyCardActivity);
        ((EditText) destroy.findViewById(R.id.banknameView)).setText("贵阳银行");
        ((EditText) destroy.findViewById(R.id.bankNumView)).setText("6222000011112222");
        destroy.findViewById(R.id.submitView).performClick();
        // The submit is asynchronous; the state turning "3" is the sign that the server stored the
        // refund.
        await(() -> "3".equals(card().get("state").getAsString()));

        assertEquals("3", card().get("state").getAsString());
        assertEquals("6222000011112222", card().getAsJsonObject("refund").get("bankCardNumber").getAsString());
        assertEquals("880", card().getAsJsonObject("refund").get("refundMoney").getAsString());
        // The authenticated user's verified name goes with the refund.
        assertEquals("张三", card().getAsJsonObject("refund").get("refundUserName").getAsString());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        Activity check = sendCode();
        ((EditText) check.findViewById(R.id.input_code)).setText("000000".equals(card().get("smsCode").getAsString()) ? "111111" : "000000");
        check.findViewById(R.id.verify_code).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // State "0" shows that a refused code leaves the card untouched.
        assertEquals("0", card().get("state").getAsString());
    }
}
