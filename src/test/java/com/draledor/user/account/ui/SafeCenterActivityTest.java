/*
 * Checks that deleting the account from the security centre, once its confirm dialog's ok is
 * pressed, removes the user and its token on the server and logs the app out.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SafeCenterActivityTest extends AppTestBase {

    @Test
    public void deletesTheAccountOnceConfirmed() throws Exception {
        String id = Accounts.loggedIn(Accounts.newPhone(), "abc123");
        // The token is read while still logged in, so the server's token map can be checked for it
        // after the logout.
        String token = CoreUser.getToken();
        Activity safe = Screen.open("/user/SafeCenterActivity", new Bundle());

        safe.findViewById(R.id.view_accountUnregister).performClick();
        // Waits until the confirm dialog exists before pressing ok in it.
        Accounts.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.draledor.xike.core.R.id.ok).performClick();

        assertTrue(Accounts.toastShown("账号已成功注销"));
        assertFalse(Accounts.server().users.containsKey(id));
        assertFalse(Accounts.server().tokens.containsKey(token));
        assertFalse(CoreUser.isLogin());
    }
}
