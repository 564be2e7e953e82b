/*
 * Tests push set-up as InitializeHelper.sdkInit starts it against a local backend, whose
 * pushBindings map records the channel and id each user bound. Before each test the helper's
 * singleton is cleared, so sdkInit runs on this test's Application. logIn stores the user name and
 * a backend token. notifications drains the looper and lists what NotificationManager posted.
 * until polls a condition while idling, because bindings arrive from the server asynchronously.
 * Messages are delivered through JPushInterface, and a notification's content intent is followed
 * to the activity it opens.
 */
package com.draledor.xike.newcore.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CompoundButton;

import com.draledor.backend.Backend;
import com.draledor.backend.BackendServer;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.home.newhome.ui.main.NewHomeActivity;
import com.draledor.user.R;
import com.draledor.user.msgcenter.ui.MsgCenterActivity;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push as the program starts it: InitializeHelper.sdkInit with push on picks the vendor by the phone's brand. */
public class PushServiceManagerTest extends AppTestBase {
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The suffix is the nanosecond clock modulo 10000, so a clock ending in 1234 gives
     * 13700001234. Bindings left by other tests' users then don't satisfy this test's checks.
     */
    private final String user = "1370000" + System.nanoTime() % 10000;

    /** InitializeHelper keeps the Application it was first given, which an earlier test's may be. */
    @Before
    public void forgetAnEarlierApplication() throws Exception {
        Field instance = InitializeHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance(app) build a fresh helper
        // bound to this test's Application.
        instance.set(null, null);
    }

    @Test
    public void jpushBindsItsIdAndANotificationClickOpensTheMessageCentre() throws Exception {
        logIn();
        InitializeHelper.getInstance(app).sdkInit(false);
        until(() -> server.pushBindings.containsKey(user));
        assertEquals("JIGUANG", server.pushBindings.get(user).get("bindChannel"));
        // The bound id must equal JPush's own registration id, not merely be present.
        assertEquals(JPushInterface.getRegistrationID(app), server.pushBindings.get(user).get("jiguangId"));

        JPushInterface.deliver(app, "充值成功提醒", "您充值100元，请查收");
        Notification notification = notifications().get(0);
        assertEquals("充值成功提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent is what a tap on the notification does. The looper is idled
        // so the resulting activity start is recorded.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.startNext() instanceof MsgCenterActivity);
    }

    @Test
    public void aClickWhenTheMainProcessIsGoneOpensHome() throws Exception {
        InitializeHelper.getInstance(app).sdkInit(false);
        // An empty process list makes the click handler find no running main process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());

        JPushInterface.deliver(app, "活动消息", "新活动上线");
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // With no running process, the click opens the home screen rather than the message centre.
        assertEquals(NewHomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachVendorsPhoneBindsWithThatVendor() {
        logIn();
        // The same user is rebound once per brand, overwriting the previous binding.
        for (String brand : new String[]{"HUAWEI", "XIAOMI", "OPPO", "VIVO"}) {
            ShadowBuild.setBrand(brand);
            InitializeHelper.getInstance(app).sdkInit(false);
            // what the Me tab does at log-in: Xiaomi's id reaches the app only this way
            PushServiceManager.getInstance().pushIdRefresh2Server(app);
            // Waiting for this brand's channel, and not only for a binding, keeps the previous
            // brand's binding from ending the wait.
            until(() -> server.pushBindings.containsKey(user) && brand.equals(server.pushBindings.get(user).get("bindChannel")));
            assertFalse(server.pushBindings.get(user).get("jiguangId").isEmpty());
        }
    }

    @Test
    public void anIdGivenWhileLoggedOutIsBoundAtLogIn() {
        InitializeHelper.getInstance(app).sdkInit(false);
        // The registration id is taken while logged out, so the server has no user to bind it to
        // yet.
        String id = JPushInterface.getRegistrationID(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(id.isEmpty());

        logIn();
        PushServiceManager.getInstance().pushIdRefresh2Server(app);
        until(() -> server.pushBindings.containsKey(user));
        // The id bound at login is the one issued before it, so the earlier id was kept and not
        // replaced.
        assertEquals(id, server.pushBindings.get(user).get("jiguangId"));
    }

    @Test
    public void pushSwitchedOffInTheSettingsGetsNoNotification() throws Exception {
        InitializeHelper.getInstance(app).sdkInit(false);
        Activity settings = Screen.open("/user/NotificationSettingActivity", new Bundle());
        CompoundButton receive = settings.findViewById(R.id.switch_receive);

        receive.setChecked(false);
        JPushInterface.deliver(app, "系统通知", "关闭后不应收到");
        // With the switch off, the delivered message posts no notification at all.
        assertTrue(notifications().isEmpty());

        receive.setChecked(true);
        JPushInterface.deliver(app, "系统通知", "打开后收到");
        // Exactly one notification after switching back on shows the earlier message was dropped,
        // not held back and posted later.
        assertEquals(1, notifications().size());
    }

    private void logIn() {
        CoreUser.setUserName(user);
        CoreUser.setToken(server.logIn(user));
    }

    private List<Notification> notifications() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** Idles the main looper until the condition holds, as the app's answers come from the server. */
    private static void until(BooleanSupplier condition) {
        // At most 500 rounds of idling and a 10 ms sleep, about 5 s, stopping as soon as the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The loop ends silently on timeout, so this check is what fails the test when the
        // condition never came true.
        assertTrue(condition.getAsBoolean());
    }
}
