/*
 * Lets a user leave a page while a loading fragment covers it. When the loading dialog shows, a
 * touch listener on its window turns an up-touch over the toolbar's navigation icon area into
 * finishing the Activity. The toolbar is found by reflection on the AppCompat action bar and
 * cached weakly per Activity hashCode in a static LRU. whenLoadingIsShowing works through a
 * one-shot show listener, so it only takes effect if called before the dialog first shows, and
 * whenLoadingIsDismiss puts back the navigation icon it saved.
 */
package com.draledor.xike.network.util.loading;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 加载Loading时灵活控制页面
 */
public class HttpLoadingHelper {

    /**
     * Keyed by the Activity's hashCode with up to 100 entries; weak references keep the cache from
     * holding toolbars of finished pages.
     */
    private static LruCache<Integer, WeakReference<Toolbar>> lruToolbar = new LruCache<>(100);

    private WeakReference<Toolbar> toolbar;

    private Drawable navigationIcon;

    public void whenLoadingIsShowing(final Activity context, HttpLoadingFragment loading) {
        //没有返回事件的监听者且返回键被禁用时不处理
        if(loading.getKeyBackListener() == null &&
                loading.getBackKeyDownAction() == HttpDialogFragment.KEYBACK_DISABLE){
            return;
        }


        // A missing entry or a cleared reference triggers a fresh reflective lookup, whose result
        // is cached even when it finds no toolbar.
        toolbar = lruToolbar.get(context.hashCode());
        if(toolbar == null || toolbar.get() == null) {
            toolbar = new WeakReference<>(getToolbar(context));
            lruToolbar.put(context.hashCode(), toolbar);
        }

        if (isActivityRun(context) && toolbar.get() != null) {
            //获取左侧
            navigationIcon = toolbar.get().getNavigationIcon();
            // Without a navigation icon there is no area to close from, so no listener is
            // installed.
            if(navigationIcon == null){
                return;
            }
            // 覆盖TOUCH事件,为左侧区域设置关闭当前页面事件
            loading.setOnShowListener(dialogInterface -> {
                // The window's decor view exists only once the dialog is showing, which is why
                // this runs inside the show listener.
                if(loading.getDialog() != null && loading.getDialog().getWindow() != null) {
                    loading.getDialog().getWindow().getDecorView()
                            .setOnTouchListener(new LoadingTouchListener(toolbar, loading));
                }
            });

        }
    }

    public void whenLoadingIsDismiss() {
        if( toolbar != null && toolbar.get() != null) {
            // Puts back the navigation icon recorded when the loading was shown.
            toolbar.get().setNavigationIcon(navigationIcon);
        }
    }


    private Toolbar getToolbar(Activity activity) {
        if (isActivityRun(activity) &&
                (activity instanceof AppCompatActivity)) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar == null) {
                return null;
            }
            try {
                // Reads the action bar's private decor toolbar; any decor that is not a
                // ToolbarWidgetWrapper wrapping a Toolbar yields null.
                Field mDecorToolbar = actionBar.getClass().getDeclaredField("mDecorToolbar");
                mDecorToolbar.setAccessible(true);

                if (mDecorToolbar.get(actionBar) instanceof ToolbarWidgetWrapper) {
                    ToolbarWidgetWrapper windowDecorActionBar = (ToolbarWidgetWrapper) mDecorToolbar.get(actionBar);
                    if(windowDecorActionBar.getViewGroup() instanceof Toolbar){
                        return (Toolbar) windowDecorActionBar.getViewGroup();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isActivityRun(Activity context) {
        return context != null && !context.isFinishing();
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found, returning null if the chain
        // ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static class LoadingTouchListener implements View.OnTouchListener {

        private WeakReference<Toolbar> toolBarWeakReference;

        private WeakReference<HttpLoadingFragment> mLoadingReference;

        public LoadingTouchListener(WeakReference<Toolbar> toolBarWeakReference, HttpLoadingFragment loading) {
            this.toolBarWeakReference = toolBarWeakReference;
            mLoadingReference = new WeakReference<>(loading);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only ACTION_UP is checked, and every path returns false, so the touch is never
            // consumed.
            if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                return false;
            } else if(toolBarWeakReference.get() == null){
                return false;
            }

            int[] location = new int[2];
            toolBarWeakReference.get().getLocationInWindow(location);
            // 点击落在工具栏左上角的方形区域内时关闭当前页面
            if (motionEvent.getRawX() <=
                    toolBarWeakReference.get().getHeight() &&
                    motionEvent.getRawY() - location[1] <= toolBarWeakReference.get().getHeight()) {
                Activity activityContext =
                        findActivity(toolBarWeakReference.get().getContext());
                // A DISABLE back action also blocks this way out, which keeps the page in place
                // while loading.
                if (isActivityRun(activityContext) && mLoadingReference.get() != null &&
                        mLoadingReference.get().getBackKeyDownAction() != HttpDialogFragment.KEYBACK_DISABLE) {
                    // Removing the listener first ensures later touches can't call finish again.
                    view.setOnTouchListener(null);
                    activityContext.finish();
                }
            }
            return false;
        }
    }
}
