/*
 * Opens the home screen as a returning user, switches its tab host to the 我的 tab, and checks the
 * XiKeFragment shown there. Logged out, the fragment offers login and sends its consume entry to
 * the login screen. Logged in, it shows the phone and each entry opens its own screen. The home
 * screen is closed after every test.
 */
package com.draledor.user.account.ui.xike;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draledor.cityTong.AppTestBase;
import com.draledor.home.newhome.ui.main.NewHomeActivity;
import com.draledor.home.newhome.ui.main.NewHomeActivityTest;
import com.draledor.home.newhome.view.FragmentTabHost;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.user.account.ui.AboutUsActivity;
import com.draledor.user.account.ui.CallCenterActivity;
import com.draledor.user.account.ui.ConsumeListActivity;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.user.account.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class XiKeFragmentTest extends AppTestBase {

    /** The launcher's tab of type 2, "我的" among the city's tabs the server gives, chosen as a tap on it does. */
    public static Fragment showMeTab() throws InterruptedException {
        NewHomeActivityTest.returningUser();
        NewHomeActivity home = NewHomeActivityTest.launch().get();
        // The 首页 fragment is awaited first so the tabs exist before switching; the switch then
        // gets 300 ms, and the fragment must be both the right type and visible.
        NewHomeActivityTest.awaitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("首页") != null);
        NewHomeActivityTest.find(home.getWindow().getDecorView(), FragmentTabHost.class).setCurrentTabByTag("我的");
        NewHomeActivityTest.await(300);
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(me instanceof XiKeFragment && me.isVisible());
        return me;
    }

    @After
    public void closeHome() {
        NewHomeActivityTest.close();
    }

    @Test
    public void loggedOutItOffersLogin() throws Exception {
        Fragment me = showMeTab();
        TextView name = me.getView().findViewById(R.id.tv_user_name);
        assertEquals("登录/注册", name.getText().toString());

        me.getView().findViewById(R.id.consumeItem).performClick();
        // A tap on an entry while logged out is expected to start LoginActivity instead of the
        // consume list.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInItShowsTheUserAndOpensItsEntries() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.loggedIn(phone, "abc123");
        Fragment me = showMeTab();
        TextView name = me.getView().findViewById(R.id.tv_user_name);
        assertEquals(phone, name.getText().toString());

        // The two arrays are paired by index and must keep the same length and order.
        int[] entries = {R.id.setting, R.id.consumeItem, R.id.customerServiceItem, R.id.aboutUsItem};
        Class<?>[] screens = {SettingActivity.class, ConsumeListActivity.class, CallCenterActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.getView().findViewById(entries[i]).performClick();
            // Taking each started intent removes it, so the next round reads the intent started by
            // its own click.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
