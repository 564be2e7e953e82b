/*
 * Checks that logging out from settings finishes the screen and clears the login stores it reads:
 * the two login flags, the user id, the stored token and the cached user info.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void logOutClearsTheStoredUser() throws Exception {
        Accounts.loggedIn(Accounts.newPhone(), "abc123");
        Activity setting = Screen.open("/user/SettingActivity", new Bundle());

        setting.findViewById(R.id.btn_logout).performClick();

        assertTrue(setting.isFinishing());
        assertFalse(CoreUser.isLogin());
        assertFalse(UserInfoUtils.checkIsLogin());
        // Cleared values read back as empty strings rather than null, while the user info object
        // itself becomes null.
        assertEquals("", CoreUser.getUserId());
        assertEquals("", SharedPreferencesUtil.getInstance().getData("userToken", ""));
        assertNull(CoreUser.getUserInfo());
    }
}
