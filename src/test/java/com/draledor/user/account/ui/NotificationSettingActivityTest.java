/*
 * Drives the settings screen into its notification screen and checks that the receive switch
 * starts on, and that turning it off and back on writes the pushStatus flag through AppSpUtils
 * each time.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Switch;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.xike.core.utils.AppSpUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationSettingActivityTest extends AppTestBase {

    @Test
    public void pushIsTurnedOffAndOn() throws Exception {
        Activity setting = Screen.open("/user/SettingActivity", new Bundle());
        setting.findViewById(R.id.tv_notification).performClick();
        Activity notification = Screen.startNext();
        Switch receive = notification.findViewById(R.id.switch_receive);
        assertTrue(receive.isChecked());

        receive.setChecked(false);
        // The default passed is the opposite of the expected value, so the assertion passes only
        // if pushStatus was really written; the later check for true uses the reverse default for
        // the same reason.
        assertFalse(AppSpUtils.getInstance().getBoolean(notification, "pushStatus", true));
        assertFalse(receive.isEnabled());
        receive.setChecked(true);
        assertTrue(AppSpUtils.getInstance().getBoolean(notification, "pushStatus", false));
    }
}
