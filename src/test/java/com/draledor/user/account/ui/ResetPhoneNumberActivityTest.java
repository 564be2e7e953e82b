/*
 * Tests changing the phone number from settings. A dialog first checks the account password, then
 * the reset screen sends a code to the new phone. Submitting that code moves the user to the new
 * number and logs the app out. A wrong password must keep the dialog up and start no screen.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResetPhoneNumberActivityTest extends AppTestBase {

    /** Settings, "change phone": the dialog asks for the password first. */
    private static void confirmPassword(String password) throws Exception {
        // Leaves the dialog as the latest one, so a test can still inspect it after the click.
        Activity setting = Screen.open("/user/SettingActivity", new Bundle());
        setting.findViewById(R.id.tv_change_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_pass_word)).setText(password);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void changesThePhoneWithTheCodeSentToIt() throws Exception {
        String phone = Accounts.newPhone();
        // Keeps the user id so the moved record can be matched once the phone has changed.
        String id = Accounts.loggedIn(phone, "abc123");
        confirmPassword("abc123");
        Accounts.awaitStarted();
        Activity reset = Screen.startNext();

        String newPhone = Accounts.newPhone();
        ((EditText) reset.findViewById(R.id.et_phone_number)).setText(newPhone);
        reset.findViewById(R.id.tv_get_sms_code).performClick();
        // Waits for the new phone's code under the ":3" key that this flow uses.
        Accounts.await(() -> Accounts.server().codes.containsKey(newPhone + ":3"));
        ((EditText) reset.findViewById(R.id.et_auth_code)).setText(Accounts.server().codes.get(newPhone + ":3"));
        reset.findViewById(R.id.btn_reset_phone_number).performClick();
        // The logout is awaited before the server records are checked.
        Accounts.await(() -> !CoreUser.isLogin());

        assertEquals(id, Accounts.userWithPhone(newPhone).get("userId").getAsString());
        assertNull(Accounts.userWithPhone(phone));
        // the app logs out and asks for a new login
        assertFalse(CoreUser.isLogin());
        boolean loginAsked = false;
        // Takes every started intent and ORs the matches, so the login screen counts wherever it
        // appears among them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            loginAsked |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(loginAsked);
    }

    @Test
    public void aWrongPasswordKeepsTheDialog() throws Exception {
        Accounts.loggedIn(Accounts.newPhone(), "abc123");
        confirmPassword("abc999");

        assertTrue(Accounts.toastShown("密码错误"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Null here means no screen was started at all after the wrong password.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
