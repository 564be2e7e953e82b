/*
 * Checks how the app reacts when the server stops accepting the stored login. A token removed on
 * the server makes the next profile request log out, show the expired-login toast and start the
 * login screen. A user removed on the server is logged out by the token check.
 */
package com.draledor.user.controler;

import android.content.Intent;
import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.account.Accounts;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.user.UserRouterMgr;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the app does when the server no longer takes the stored login. */
public class UserControlerTest extends AppTestBase {

    @Test
    public void aTokenThatCannotBeRenewedLogsOutAndAsksForLogin() throws Exception {
        Accounts.loggedIn(Accounts.newPhone(), "abc123");
        // Only the server's copy is dropped; the app still holds the token, so it counts as logged
        // in until the server answers.
        Accounts.server().tokens.remove(CoreUser.getToken());

        Screen.open("/user/UserInfoActivity", new Bundle());

        assertTrue(Accounts.toastShown("登录信息失效，请重新登录"));
        assertFalse(CoreUser.isLogin());
        boolean loginAsked = false;
        // All queued started intents are taken; the login screen passes wherever it sits among
        // them.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            loginAsked |= LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(loginAsked);
    }

    @Test
    public void theTokenCheckLogsOutAUserTheServerNoLongerKnows() throws Exception {
        String id = Accounts.loggedIn(Accounts.newPhone(), "abc123");
        Accounts.server().users.remove(id);
        UserRouterMgr.get().checkToken();
        Accounts.await(() -> !CoreUser.isLogin());
        assertFalse(CoreUser.isLogin());
    }
}
