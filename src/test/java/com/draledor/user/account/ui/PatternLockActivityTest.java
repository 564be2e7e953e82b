/*
 * Tests the pattern lock. The security centre's switch leads to a screen where a pattern must be
 * drawn twice alike to be stored under PatternLock, and a stored pattern is then asked for when
 * the app's launch activity starts. Two fixed patterns are used, one that gets stored and one that
 * differs from it. Drawing goes straight to the PatternLockView, so each draw call stands for one
 * full finished gesture.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;

import com.andrognito.patternlockview.PatternLockView;
import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatternLockActivityTest extends AppTestBase {
    /**
     * Stored as "0367": each dot is read as row times three plus column, so (0,0), (1,0), (2,0)
     * and (2,1) give 0, 3, 6 and 7.
     */
    private static final List<PatternLockView.Dot> L =
            Arrays.asList(PatternLockView.Dot.of(0, 0), PatternLockView.Dot.of(1, 0), PatternLockView.Dot.of(2, 0), PatternLockView.Dot.of(2, 1));
    /**
     * Shares only its first dot with L, so drawing it after L can never match.
     */
    private static final List<PatternLockView.Dot> Z =
            Arrays.asList(PatternLockView.Dot.of(0, 0), PatternLockView.Dot.of(0, 1), PatternLockView.Dot.of(1, 1), PatternLockView.Dot.of(2, 2));

    /** The security centre's switch opens the screen that sets the pattern. */
    private static Activity settingScreen() throws Exception {
        Activity safe = Screen.open("/user/SafeCenterActivity", new Bundle());
        ((Switch) safe.findViewById(R.id.switch_pattern_lock)).setChecked(true);
        return Screen.startNext();
    }

    private static void draw(Activity lock, List<PatternLockView.Dot> pattern) {
        ((PatternLockView) lock.findViewById(R.id.pattern_lock_view)).drawPattern(pattern);
    }

    @Test
    public void aSetPatternIsAskedAtTheStart() throws Exception {
        Activity setting = settingScreen();
        draw(setting, L);
        draw(setting, L);
        assertTrue(setting.isFinishing());
        assertEquals("0367", SharedPreferencesUtil.getInstance().getData("PatternLock", ""));

        // The launch intent is built the way the system would start the app, so the home screen's
        // own start-up decides whether the pattern is asked for.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        Intent asked;
        // Started intents are taken one by one until one targets PatternLockActivity; if the queue
        // empties first, asked becomes null and the loop throws.
        do {
            asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!PatternLockActivity.class.getName().equals(asked.getComponent().getClassName()));
        home.destroy();
        // The home screen is destroyed first, and the unlock screen is built from the exact intent
        // the app sent.
        Activity unlock = Robolectric.buildActivity(PatternLockActivity.class, asked).setup().get();
        draw(unlock, Z);
        assertTrue(Accounts.toastShown("解锁失败，请解锁"));
        assertFalse(unlock.isFinishing());
        draw(unlock, L);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void twoDifferentDrawingsSetNothing() throws Exception {
        Activity setting = settingScreen();
        draw(setting, L);
        draw(setting, Z);

        assertTrue(Accounts.toastShown("两次不一致,重新输入"));
        assertFalse(setting.isFinishing());
        assertEquals("", SharedPreferencesUtil.getInstance().getData("PatternLock", ""));
    }
}
