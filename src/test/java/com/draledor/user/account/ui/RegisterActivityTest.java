/*
 * Exercises registration, reached either through the login screen or by its route. A form is
 * filled with a fresh phone, a fixed password and the agreement box, and the SMS or voice code is
 * read back from the test server's code map. A correct code must finish the screen and store the
 * MD5 of the password; a wrong code, or a phone already registered, must leave no user or no code
 * behind.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.utils.MD5;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTestBase {

    /**
     * Sets the same password "abc123" that the tests later compare by its MD5, and ticks the
     * agreement box before any button is pressed.
     */
    private static Activity fill(Activity register, String phone) {
        ((EditText) register.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.ed_pass)).setText("abc123");
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        return register;
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        String phone = Accounts.newPhone();
        Activity login = Screen.open("/user/LoginActivity", new Bundle());
        login.findViewById(R.id.btn_regis).performClick();
        Activity register = fill(Screen.startNext(), phone);

        register.findViewById(R.id.tv_get_auth_code).performClick();
        // The code arrives asynchronously, so the test waits until the server map holds the entry
        // keyed by the phone plus ":0" before typing it.
        Accounts.await(() -> Accounts.server().codes.containsKey(phone + ":0"));
        ((EditText) register.findViewById(R.id.et_authCode)).setText(Accounts.server().codes.get(phone + ":0"));
        register.findViewById(R.id.btn_regis).performClick();
        Accounts.await(register::isFinishing);

        assertTrue(Accounts.toastShown("注册成功"));
        assertEquals(MD5.MD5("abc123"), Accounts.userWithPhone(phone).get("password").getAsString());
    }

    @Test
    public void aWrongVoiceCodeCreatesNoUser() throws Exception {
        String phone = Accounts.newPhone();
        Activity register = fill(Screen.open("/user/RegisterActivity", new Bundle()), phone);

        register.findViewById(R.id.tv_voice).performClick();
        assertTrue(Accounts.toastShown("语音验证码发送成功"));
        String code = Accounts.server().codes.get(phone + ":0");
        ((EditText) register.findViewById(R.id.et_authCode)).setText("111111".equals(code) ? "222222" : "111111");
        register.findViewById(R.id.btn_regis).performClick();

        assertTrue(Accounts.toastShown("验证码错误"));
        assertFalse(register.isFinishing());
        assertNull(Accounts.userWithPhone(phone));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "abc123");
        Activity register = fill(Screen.open("/user/RegisterActivity", new Bundle()), phone);

        register.findViewById(R.id.tv_get_auth_code).performClick();

        assertTrue(Accounts.toastShown("该手机号已注册"));
        // Checks the server side as well: no code entry exists for the phone, not just the toast.
        assertNull(Accounts.server().codes.get(phone + ":0"));
    }
}
