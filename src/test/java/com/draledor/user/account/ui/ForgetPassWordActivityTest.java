/*
 * Starts from the login screen's forgot link, enters a phone number and asks for a code. The
 * server keeps that code under the key phone + ":1". With the right code the reset screen opens,
 * and the new password reaches the server as MD5. With a wrong code a toast shows and no screen is
 * started.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.utils.MD5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPassWordActivityTest extends AppTestBase {

    /**
     * Returns the check screen once the server has issued a code for the phone; the wait ends when
     * the ":1" key for that phone exists.
     */
    private static Activity checkPhone(String phone) throws Exception {
        Activity login = Screen.open("/user/LoginActivity", new Bundle());
        login.findViewById(R.id.tv_forgetPass).performClick();
        Activity check = Screen.startNext();
        ((EditText) check.findViewById(R.id.et_phone)).setText(phone);
        check.findViewById(R.id.tv_get_auth_code).performClick();
        Accounts.await(() -> Accounts.server().codes.containsKey(phone + ":1"));
        return check;
    }

    @Test
    public void setsANewPasswordAfterTheCodeIsChecked() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "abc123");
        Activity check = checkPhone(phone);
        ((EditText) check.findViewById(R.id.et_authCode)).setText(Accounts.server().codes.get(phone + ":1"));
        check.findViewById(R.id.btn_authUser).performClick();
        // Checking the code asks the server first; the reset screen's intent is waited for before
        // startNext launches it.
        Accounts.awaitStarted();
        Activity forget = Screen.startNext();

        ((EditText) forget.findViewById(R.id.et_passWord)).setText("xyz789");
        ((EditText) forget.findViewById(R.id.et_passWord_auth)).setText("xyz789");
        forget.findViewById(R.id.btn_reset_password).performClick();

        assertTrue(Accounts.toastShown("密码修改成功"));
        // The server stores the password as MD5, the same form Accounts.registered uses, so
        // comparing with MD5("xyz789") shows the reset reached the server.
        assertEquals(MD5.MD5("xyz789"), Accounts.userWithPhone(phone).get("password").getAsString());
    }

    @Test
    public void aWrongCodeGoesNoFurther() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "abc123");
        Activity check = checkPhone(phone);
        String code = Accounts.server().codes.get(phone + ":1");
        ((EditText) check.findViewById(R.id.et_authCode)).setText("111111".equals(code) ? "222222" : "111111");
        check.findViewById(R.id.btn_authUser).performClick();

        assertTrue(Accounts.toastShown("验证码错误"));
        // A null next intent shows that no screen was started after the wrong code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
