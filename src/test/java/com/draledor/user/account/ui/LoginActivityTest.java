/*
 * Logs in through the login route's form. The right password closes the screen, stores the user's
 * id, phone and token, and fills in the remembered phone on the next visit. A wrong password shows
 * the server's message and leaves the user logged out. An empty or too-short phone is refused by
 * the app before any token is issued.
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
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    /**
     * Opens a fresh login screen and submits phone and password through the overload below.
     */
    private static Activity logIn(String phone, String password) throws Exception {
        return logIn(Screen.open("/user/LoginActivity", new Bundle()), phone, password);
    }

    /**
     * Types phone and password, ticks cb_login and clicks login; it returns the same screen so
     * callers can check whether it finished.
     */
    private static Activity logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_pass)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        String phone = Accounts.newPhone();
        String id = Accounts.registered(phone, "abc123");

        Activity login = Screen.open("/user/LoginActivity", new Bundle());
        ((CheckBox) login.findViewById(R.id.remember_user)).setChecked(true);
        logIn(login, phone, "abc123");
        Accounts.await(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(id, CoreUser.getUserId());
        assertEquals(phone, CoreUser.getUserPhone());
        // The server's tokens map sends the stored token back to this user id, which shows the
        // token came from this login.
        assertEquals(id, Accounts.server().tokens.get(CoreUser.getToken()));
        // the remembered phone is filled in next time
        Activity again = Screen.open("/user/LoginActivity", new Bundle());
        assertEquals(phone, ((EditText) again.findViewById(R.id.ed_phone)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.registered(phone, "abc123");

        Activity login = logIn(phone, "abc999");

        // The toast carries the text from the server's answer, as the test name says.
        assertTrue(Accounts.toastShown("用户名或密码错误"));
        assertFalse(login.isFinishing());
        assertFalse(CoreUser.isLogin());
    }

    @Test
    public void anEmptyOrShortPhoneIsRefusedByTheApp() throws Exception {
        // The token count before the attempts; an unchanged count afterwards shows no login
        // reached the server.
        int known = Accounts.server().tokens.size();

        logIn("", "abc123");
        assertTrue(Accounts.toastShown("用户名或密码不能为空"));
        // A seven-digit phone passes the empty check but not the length check, which needs 11
        // digits.
        logIn("1380013", "abc123");
        assertTrue(Accounts.toastShown("手机号不能少于11位"));

        assertFalse(CoreUser.isLogin());
        assertEquals(known, Accounts.server().tokens.size());
    }
}
