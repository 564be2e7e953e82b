package com.draledor.cityTong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Opens screens the way the program does and tells what they show. */
public final class Screen {
    private Screen() {
    }

    /** Navigates to a route as the app's code does, then creates and shows the activity that it started. */
    public static Activity open(String route, android.os.Bundle extras) throws Exception {
        ARouter.getInstance().build(route).with(extras).navigation();
        return startNext();
    }

    /** Creates, starts and shows the activity that was last asked for. */
    public static Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity was started");
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The visible texts and controls of the activity's window, one a line, in tree order. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The visible texts and controls of a window's views (a dialog's, say), one a line, in tree order. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0 || view.isClickable()) {
                out.append(view.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        } else if (view.isClickable() || view.getContentDescription() != null) {
            out.append(view.getClass().getSimpleName()).append(view.getContentDescription() == null ? "" : ": " + view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
