/*
 * Opens the call center route and checks that the FAQ tabs and notices arrive from the server.
 * Feedback from a logged-in user is stored on the server with its text and phone, and the screen
 * then closes. Empty input is refused by the app and blank input by the server; neither is stored
 * and the screen stays open.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CallCenterActivityTest extends AppTestBase {

    /**
     * Opens the call center and follows the opinion icon to the feedback screen.
     */
    private static Activity feedback() throws Exception {
        Activity center = Screen.open("/user/CallCenterActivity", new Bundle());
        center.findViewById(R.id.opinion_iv).performClick();
        return Screen.startNext();
    }

    @Test
    public void listsFaqAndNotices() throws Exception {
        Activity center = Screen.open("/user/CallCenterActivity", new Bundle());
        TabLayout types = center.findViewById(R.id.call_center_tl);
        // Tabs and entries come from server answers; the wait ends when there are two tabs and a
        // known question shows.
        Accounts.await(() -> types.getTabCount() == 2 && Screen.describe(center).contains("乘车码使用须知"));

        // The tab at index 1 is the second tab, so the check also shows its order.
        assertEquals("账户", types.getTabAt(1).getText().toString());
        String shown = Screen.describe(center);
        assertTrue(shown.contains("关于春节期间客服时间的公告"));
        assertTrue(shown.contains("乘车码无法显示怎么办？"));
    }

    @Test
    public void feedbackIsSaved() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.loggedIn(phone, "abc123");
        Activity feedback = feedback();

        ((EditText) feedback.findViewById(R.id.feend_back_et)).setText("乘车码打开有点慢");
        feedback.findViewById(R.id.feend_back_bt).performClick();
        Accounts.await(feedback::isFinishing);

        assertTrue(Accounts.toastShown("提交成功!"));
        // The server's feedback list grows at its end, so its last entry is the one just sent. It
        // must hold both the typed text and the user's phone.
        String saved = String.valueOf(Accounts.server().feedback.get(Accounts.server().feedback.size() - 1));
        assertTrue(saved.contains("乘车码打开有点慢") && saved.contains(phone));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Records the list size before both attempts; an unchanged size afterwards shows that
        // neither attempt was stored.
        int saved = Accounts.server().feedback.size();
        Activity feedback = feedback();

        feedback.findViewById(R.id.feend_back_bt).performClick();
        assertTrue(Accounts.toastShown("请输入您要反馈的内容或意见!"));
        // blanks pass the app's check; the server refuses them
        ((EditText) feedback.findViewById(R.id.feend_back_et)).setText("   ");
        feedback.findViewById(R.id.feend_back_bt).performClick();
        assertTrue(Accounts.toastShown("提交失败!"));

        // The screen stays open after both refusals.
        assertFalse(feedback.isFinishing());
        assertEquals(saved, Accounts.server().feedback.size());
    }
}
