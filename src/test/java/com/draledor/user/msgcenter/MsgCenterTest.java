/*
 * Tests the message centre against a started backend. Before each test a fresh user logs in there
 * and one customer-service message is pushed. The tests go from the centre's unread group to the
 * list and the detail, delete one message, batch-delete two, and delete one the server has already
 * dropped. Server state is read through messages(), and every wait goes through until, which idles
 * the main looper while answers arrive.
 */
package com.draledor.user.msgcenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.msgcenter.ui.MsgActivity;
import com.draledor.user.msgcenter.ui.MsgDetailActivity;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, opened by its route as the Me tab, the home menu and a push click open it. */
public class MsgCenterTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test, so Backend.start() is called once per test.
     */
    private final BackendServer server = Backend.start();
    private String user;

    /** A logged-in user with one customer-service message, sent by the app's own pushMsgNew. */
    @Before
    public void logInWithAMessage() {
        // A loosely unique phone: 1390000 plus the nanosecond clock modulo 10000, so 12345678
        // gives 13900005678; small remainders are not padded.
        user = "1390000" + System.nanoTime() % 10000;
        CoreUser.setUserName(user);
        CoreUser.setToken(server.logIn(user));
        MsgCenterHttpRequest.pushMsgNew();
        // Waits until the push reaches the server, so each test starts from exactly one message.
        until(() -> messages().size() == 1);
    }

    @Test
    public void unreadGroupOpensItsListAndAMessageIsReadInItsDetail() throws Exception {
        Activity centre = Screen.open("/user/MsgCenterActivity", new Bundle());
        until(() -> Screen.describe(centre).contains("1条未读"));

        click(centre, "客服消息");
        Activity list = Screen.startNext();
        assertTrue(list instanceof MsgActivity);
        until(() -> Screen.describe(list).contains("请查收"));

        row(list).findViewById(R.id.ll_item).performClick();
        Activity detail = Screen.startNext();
        assertTrue(detail instanceof MsgDetailActivity);
        assertTrue(Screen.describe(detail).contains("尊敬的用户您好，您充值100元，请查收..."));
        // Opening the detail is expected to change the message on the server, with isRead becoming
        // "2".
        until(() -> "2".equals(messages().get(0).get("isRead")));
    }

    @Test
    public void deletingAMessageDropsItOnTheServerAndShowsTheEmptyList() throws Exception {
        Activity list = openCustomerServiceList();

        row(list).findViewById(R.id.delete).performClick();
        until(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, messages().size());
        assertEquals("消息已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchDeleteSendsEverySelectedMessage() throws Exception {
        // A second push gives two messages, so select-all has more than one message to send.
        MsgCenterHttpRequest.pushMsgNew();
        until(() -> messages().size() == 2);
        Activity list = openCustomerServiceList();
        until(() -> ((RecyclerView) list.findViewById(R.id.rv_msgs)).getChildCount() == 2);

        click(list, "编辑");
        View delete = list.findViewById(R.id.ll_edittab).findViewById(R.id.delete);
        delete.performClick();
        // Pressing delete before anything is selected must show the prompt toast.
        until(() -> "请选择要删除的消息".equals(ShadowToast.getTextOfLatestToast()));

        list.findViewById(R.id.select_all).performClick();
        delete.performClick();
        until(() -> messages().size() == 0);
    }

    @Test
    public void aMessageAlreadyGoneShowsTheServersAnswer() throws Exception {
        Activity list = openCustomerServiceList();
        // The message is removed on the server behind the list's back, so the delete request
        // reaches a server without it.
        messages().remove(0);

        row(list).findViewById(R.id.delete).performClick();
        until(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed delete must not switch the list to its empty view.
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
    }

    private Activity openCustomerServiceList() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(Constants.MsgTypeKey, Constants.MsgType_CustomerService);
        Activity list = Screen.open("/user/MsgActivity", extras);
        until(() -> Screen.describe(list).contains("请查收"));
        return list;
    }

    private List<Map<String, String>> messages() {
        // A user with no entry yet reads as an empty list, so size checks give 0 instead of
        // throwing.
        return server.messages.getOrDefault(user, new CopyOnWriteArrayList<>());
    }

    private static View row(Activity list) {
        // Only the first child is used; the tests that call this have a single message.
        return ((RecyclerView) list.findViewById(R.id.rv_msgs)).getChildAt(0);
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs parents until it reaches a clickable view; a text that was not found leaves view
        // null and throws here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs the work the click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Needs an exact text match on a shown TextView; isShown skips hidden views carrying the
        // same label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        // Searches depth-first in child order and returns the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, as the app's answers come from the server. */
    private static void until(BooleanSupplier condition) {
        // Runs up to 500 rounds of idling plus a 10 ms sleep, roughly five seconds; if the
        // condition still fails after that, the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
