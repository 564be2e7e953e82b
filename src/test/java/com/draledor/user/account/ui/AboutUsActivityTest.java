/*
 * Opens the about screen and checks that its version label starts with "V" followed by the
 * package's versionName. It then clicks the privacy item and checks that the page started is an
 * OtherHtmlActivity whose content includes the privacy policy title.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.core.webview.OtherHtmlActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

public class AboutUsActivityTest extends AppTestBase {

    @Test
    public void showsTheVersionAndOpensThePolicy() throws Exception {
        Activity about = Screen.open("/user/AboutUsActivity", new Bundle());
        String version = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // startsWith lets the label carry text after the version number.
        assertTrue(((TextView) about.findViewById(R.id.tv_softwareVersion)).getText().toString().startsWith("V" + version));

        about.findViewById(R.id.item_privacy).performClick();
        // awaitStarted waits for the request and leaves it queued, so Screen.startNext can launch
        // that very intent.
        Accounts.awaitStarted();
        Activity page = Screen.startNext();
        assertTrue(page instanceof OtherHtmlActivity);
        assertTrue(Screen.describe(page).contains("隐私政策"));
    }
}
