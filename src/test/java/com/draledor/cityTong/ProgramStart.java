package com.draledor.cityTong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program (README: "Start"): the backend stand-in starts, Robolectric creates the Application named in the manifest; then the launcher
 * activity, or the screen of the route given as -Droute=/group/Path (string extras as -Dextra.name=value), is shown
 * and what it shows is printed, with the dialog it shows, if any. Not a test: its name keeps it out of the test run.
 */
@RunWith(AppTestRunner.class)
public class ProgramStart {
    @Test
    public void start() throws Exception {
        String route = System.getProperty("route", "");
        Activity activity;
        if (route.isEmpty()) {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, launch).setup().get();
        } else {
            Bundle extras = new Bundle();
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("extra.")) {
                    extras.putString(name.substring("extra.".length()), System.getProperty(name));
                }
            }
            activity = Screen.open(route, extras);
        }
        System.out.println(Screen.describe(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog " + dialog.getClass().getName() + "\n" + Screen.describe(dialog.getWindow().getDecorView()));
        }
    }
}
