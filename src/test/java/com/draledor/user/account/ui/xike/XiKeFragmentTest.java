package com.draledor.user.account.ui.xike;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draledor.cityTong.AppTestBase;
import com.draledor.home.newhome.ui.main.factory.TabFragmentFactory;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.user.account.ui.AboutUsActivity;
import com.draledor.user.account.ui.CallCenterActivity;
import com.draledor.user.account.ui.ConsumeListActivity;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.user.account.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class XiKeFragmentTest extends AppTestBase {

    /** The home tab bar makes the fragment of tab type 2 from its class name, as here. */
    public static Fragment showMeTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Fragment me = host.getSupportFragmentManager().getFragmentFactory()
                .instantiate(host.getClassLoader(), TabFragmentFactory.newInstance("2"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return me;
    }

    @Test
    public void loggedOutItOffersLogin() throws Exception {
        Fragment me = showMeTab();
        TextView name = me.getView().findViewById(R.id.tv_user_name);
        assertEquals("登录/注册", name.getText().toString());

        me.getView().findViewById(R.id.consumeItem).performClick();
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

        int[] entries = {R.id.setting, R.id.consumeItem, R.id.customerServiceItem, R.id.aboutUsItem};
        Class<?>[] screens = {SettingActivity.class, ConsumeListActivity.class, CallCenterActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            me.getView().findViewById(entries[i]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
