/*
 * Tracks live activities and attached fragments in creation order. init registers lifecycle
 * callbacks on the Application; each created activity is appended and, when it is a
 * FragmentActivity, gets the fragment callbacks too; a destroyed activity is removed and
 * HttpRequestMgr is asked to cancel its requests. Lookups scan from the newest entry backwards,
 * and every read or write of the two lists holds this instance's monitor, which the callbacks also
 * take.
 */
package com.draledor.xike.network.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's live activities (and their androidx fragments), kept from the Application's
 * lifecycle callbacks once init has run. Requests bound to an activity are cancelled when it is
 * destroyed.
 */
public class HttpActivityTaskMgr {

    private static final HttpActivityTaskMgr instance = new HttpActivityTaskMgr();
    /**
     * Stays null until init runs, so getApplication returns null before then.
     */
    private static Application application;

    /**
     * Ordered oldest to newest by onActivityCreated, so the last element is the top activity.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public static HttpActivityTaskMgr getInstance() {
        return instance;
    }

    /**
     * Registers the lifecycle callbacks; later calls with the same Application do nothing.
     */
    public static synchronized void init(Application app) {
        // A repeated call with the same Application stops here, so the callbacks are not
        // registered twice; a different Application replaces the stored one and registers again.
        if (app == null || app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(instance.activityCallbacks);
    }

    public Application getApplication() {
        return application;
    }

    public static boolean isActivityRun(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing()
                && !((Activity) context).isDestroyed();
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized Activity getActivityByClassName(String className) {
        // Scanning from the end returns the newest instance when two activities of the same class
        // are open.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                return activities.get(i);
            }
        }
        return null;
    }

    public synchronized Fragment getFragmentyByClassName(String className) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass().getName().equals(className)) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /**
     * True while at most one activity (the first page) is open.
     */
    public synchronized boolean isFirstPage() {
        return activities.size() <= 1;
    }

    public void finishAllActivity() {
        List<Activity> open;
        synchronized (this) {
            // The copy is iterated so that removals by onActivityDestroyed, which takes the same
            // lock, cannot change the list during the loop.
            open = new ArrayList<>(activities);
        }
        for (Activity activity : open) {
            activity.finish();
        }
    }

    /**
     * One listener shared by every FragmentActivity: fragments are added on attach and removed on
     * detach, so the list holds only attached ones.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            synchronized (HttpActivityTaskMgr.this) {
                fragments.add(f);
            }
        }

        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            synchronized (HttpActivityTaskMgr.this) {
                fragments.remove(f);
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            synchronized (HttpActivityTaskMgr.this) {
                activities.add(activity);
            }
            // With recursive set to true, fragments in child fragment managers are reported as
            // well.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            synchronized (HttpActivityTaskMgr.this) {
                activities.remove(activity);
            }
            // Runs after the removal and outside the lock; HttpRequestMgr cancels only the
            // requests bound to this activity that are marked life-cancelable.
            HttpRequestMgr.getInstance().cancelRequest(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }
    };
}
