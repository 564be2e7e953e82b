/*
 * Checks the real-name form. A valid name and ID number are sent, the server stores the verified
 * name, and the user's auth flag becomes true. A short name, a number of the wrong length and a
 * pair the server rejects are each refused with a toast, leaving the screen open and nothing
 * stored for the user.
 */
package com.draledor.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.HomeTestKit;
import com.draledor.home.R;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NameAuthenticationActivityTest extends AppTestBase {

    /**
     * Fills both fields, taps submit and runs the looper its full rounds, so callers can read the
     * toast straight after.
     */
    private static void submit(Activity activity, String name, String id) {
        ((EditText) activity.findViewById(R.id.authentication_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.authentication_idcard_et)).setText(id);
        activity.findViewById(R.id.authentication_bt).performClick();
        HomeTestKit.until(() -> false);
    }

    @Test
    public void nameAndIdNumberAreSentAndTheVerifiedStateKept() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-auth", "13800000030");
        Activity activity = Screen.open("/home/NameAuthenticationActivity", new Bundle());

        // The name carries a space and a digit, yet the server keeps only the two Chinese
        // characters, so they are expected to be stripped before sending.
        submit(activity, "张三 1", "11010519491231002X");
        HomeTestKit.until(() -> activity.isFinishing());

        assertEquals("实名认证成功", HomeTestKit.toast());
        Map<String, ?> users = server.users;
        assertTrue(users.get("u-auth").toString().contains("\"realAuthName\":\"张三\""));
        assertTrue(CoreUser.getAuthStatus());
    }

    @Test
    public void badNamesAndNumbersAreRefused() throws Exception {
        BackendServer server = HomeTestKit.signIn("u-auth-bad", "13800000031");
        Activity activity = Screen.open("/home/NameAuthenticationActivity", new Bundle());

        // In order: a one-character name, a 16-digit number (neither 15 nor 18), then an 18-digit
        // number that passes the local checks and differs from the accepted one only in its last
        // character, so its refusal is awaited rather than read at once.
        submit(activity, "张", "11010519491231002X");
        assertEquals("姓名不能少于2个字符", HomeTestKit.toast());
        submit(activity, "张三", "1101051949123100");
        assertEquals("身份证号应为15或18位", HomeTestKit.toast());
        submit(activity, "张三", "110105194912310021");
        HomeTestKit.until(() -> HomeTestKit.toast().equals("姓名与身份证号不匹配"));

        assertEquals("姓名与身份证号不匹配", HomeTestKit.toast());
        assertFalse(activity.isFinishing());
        assertFalse(server.users.containsKey("u-auth-bad"));
    }
}
