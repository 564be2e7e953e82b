/*
 * Covers changing the password from the security centre while logged in. change() opens the reset
 * screen through the centre, types the old password and the new one twice, and presses the button.
 * A right old password must finish the screen with RESULT_OK and store the MD5 of the new one. A
 * wrong one must leave the screen open and the stored hash unchanged.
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPassWordActivityTest extends AppTestBase {

    /**
     * Returns the reset screen right after the click without waiting, so each test decides whether
     * to await finishing or check the toast at once.
     */
    private static Activity change(String oldPassword, String newPassword) throws Exception {
        Activity safe = Screen.open("/user/SafeCenterActivity", new Bundle());
        safe.findViewById(R.id.reset_pass_word).performClick();
        Activity reset = Screen.startNext();
        ((EditText) reset.findViewById(R.id.et_old_pass_word)).setText(oldPassword);
        ((EditText) reset.findViewById(R.id.et_new_pass_word)).setText(newPassword);
        ((EditText) reset.findViewById(R.id.et_auth_new_pass_word)).setText(newPassword);
        reset.findViewById(R.id.btn_reset_password).performClick();
        return reset;
    }

    @Test
    public void changesThePasswordFromTheSecurityCentre() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.loggedIn(phone, "abc123");

        Activity reset = change("abc123", "xyz789");
        // The server's answer comes later, so finishing is awaited before the result code is read.
        Accounts.await(reset::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertEquals(MD5.MD5("xyz789"), Accounts.userWithPhone(phone).get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.loggedIn(phone, "abc123");

        Activity reset = change("abc999", "xyz789");

        assertTrue(Accounts.toastShown("原密码错误"));
        assertFalse(reset.isFinishing());
        assertEquals(MD5.MD5("abc123"), Accounts.userWithPhone(phone).get("password").getAsString());
    }
}
