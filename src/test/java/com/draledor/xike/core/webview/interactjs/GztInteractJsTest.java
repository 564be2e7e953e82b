/*
 * Checks two GztInteractJs calls made through the web view of OtherHtmlActivity. After a real
 * login, exitLogin clears the stored userId and resets the jpush_alias flag. With no stored user,
 * getUserInfoJson returns an empty string.
 */
package com.draledor.xike.core.webview.interactjs;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.R;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class GztInteractJsTest extends AppTestBase {

    @Test
    public void exitLoginEndsTheWebPagesLogin() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.loggedIn(phone, "abc123");
        Bundle extras = new Bundle();
        extras.putString("url", "about:blank");
        Activity page = Screen.open("/core/OtherHtmlActivity", extras);
        // The flag is set to true first, so reading false later (with true as the default) shows
        // that exitLogin wrote it.
        AppSpUtils.getInstance().save(page, "jpush_alias", true);
        // Confirms the login stored the phone as userId, so the empty value after exitLogin is the
        // logout's doing and not a missing login.
        assertEquals(phone, SpUtils.getInstance().getString("UserInfo", "userId", ""));

        WebView web = page.findViewById(R.id.web);
        ((GztInteractJs) shadowOf(web).getJavascriptInterface("gztObj")).exitLogin();

        assertEquals("", SpUtils.getInstance().getString("UserInfo", "userId", ""));
        assertFalse(AppSpUtils.getInstance().getBoolean(page, "jpush_alias", true));
    }

    @Test
    public void withoutAStoredUserThePageGetsNoUserInfo() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("url", "about:blank");
        WebView web = Screen.open("/core/OtherHtmlActivity", extras).findViewById(R.id.web);

        // No login happens in this test, so the empty string is what the bridge returns when there
        // is no user.
        assertEquals("", ((GztInteractJs) shadowOf(web).getJavascriptInterface("gztObj")).getUserInfoJson());
    }
}
