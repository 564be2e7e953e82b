package com.draledor.home.newhome.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar of the home screen: a TabHost whose tabs each show a fragment, given by class
 * name, in a container of the activity (setup's containerId). Fragments are created on first
 * selection and then kept, switched with hide/show so they hear onHiddenChanged. A listener may
 * intercept a tab selection (the tab then stays as it is) and hears reselection of the current tab.
 * Fragment work starts with {@link #attach()}.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mManager;
    private int mContainerId;
    private OnNewTabChangeListener mListener;
    private TabInfo mLastTab;
    private boolean mAttached;
    private TabWidget mTabWidget;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    /**
     * Builds the tab strip (the TabHost's own content area stays empty) and binds the host to the
     * fragment manager and the container the tab fragments go into.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        TabWidget tw = new TabWidget(context);
        tw.setId(android.R.id.tabs);
        tw.setOrientation(TabWidget.HORIZONTAL);
        ll.addView(tw, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0));
        mTabWidget = tw;
        FrameLayout fl = new FrameLayout(context);
        fl.setId(android.R.id.tabcontent);
        ll.addView(fl, new LinearLayout.LayoutParams(0, 0, 0));
        addView(ll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        super.setup();
        mContext = context;
        mManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    /**
     * The tab strip that setup built; the host is not yet in the window when the caller asks for it.
     */
    @Override
    public TabWidget getTabWidget() {
        return mTabWidget;
    }

    /**
     * Adds a tab showing a fragment of class fragmentClass (with args as its arguments); the
     * spec's tag is the fragment's tag.
     */
    public void addTab(TabSpec tabSpec, String fragmentClass, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        mTabs.add(new TabInfo(tabSpec.getTag(), fragmentClass, args));
        addTab(tabSpec);
    }

    /**
     * Starts managing fragments: takes over tab fragments the manager already holds (e.g. after
     * the activity was recreated), hides all but the current tab's and shows the current one.
     */
    public void attach() {
        mAttached = true;
        String current = getCurrentTabTag();
        FragmentTransaction ft = mManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            tab.fragment = mManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.tag.equals(current)) {
                ft.hide(tab.fragment);
            }
        }
        ft.commitAllowingStateLoss();
        showTab(current);
    }

    /**
     * Selects a tab without asking the listener whether to intercept it.
     */
    public void showCurrentTab(int index) {
        super.setCurrentTab(index);
        showTab(getCurrentTabTag());
    }

    /**
     * Selects a tab (also what a click on a tab does): the listener may intercept it; selecting
     * the current tab again only reports a reselection.
     */
    @Override
    public void setCurrentTab(int index) {
        boolean reselected = index == getCurrentTab();
        if (mListener != null && mListener.intercept(index, reselected)) {
            return;
        }
        if (reselected) {
            if (mListener != null) {
                mListener.onTabReselected(index);
            }
            return;
        }
        super.setCurrentTab(index);
    }

    /**
     * Sets the listener for tab changes; null removes it.
     */
    public void addOnTabChangedListener(OnNewTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Removes every tab fragment from the fragment manager.
     */
    public void clearAllFragments() {
        FragmentTransaction ft = mManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            Fragment fragment = tab.fragment != null ? tab.fragment : mManager.findFragmentByTag(tab.tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
            tab.fragment = null;
        }
        ft.commitAllowingStateLoss();
        mLastTab = null;
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        mTabs.clear();
        mLastTab = null;
    }

    @Override
    public void onTabChanged(String tabId) {
        showTab(tabId);
        if (mListener != null) {
            mListener.onTabChanged(getCurrentTab());
        }
    }

    /**
     * Hides the fragment shown so far and shows the tab's fragment, creating it the first time.
     * Does nothing before attach().
     */
    private void showTab(String tag) {
        TabInfo tab = null;
        for (TabInfo t : mTabs) {
            if (t.tag.equals(tag)) {
                tab = t;
                break;
            }
        }
        if (!mAttached || tab == null || tab == mLastTab) {
            return;
        }
        FragmentTransaction ft = mManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (tab.fragment != null) {
            ft.show(tab.fragment);
        } else if (!TextUtils.isEmpty(tab.className)) {
            tab.fragment = mManager.getFragmentFactory().instantiate(mContext.getClassLoader(), tab.className);
            tab.fragment.setArguments(tab.args);
            ft.add(mContainerId, tab.fragment, tab.tag);
        } else {
            Log.e("FragmentTabHost", "no fragment class for tab " + tag);
        }
        mLastTab = tab;
        ft.commitAllowingStateLoss();
    }

    private static final class TabInfo {
        final String tag;
        final String className;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, String className, Bundle args) {
            this.tag = tag;
            this.className = className;
            this.args = args;
        }
    }

    /**
     * Hears tab selections by index.
     */
    public abstract static class OnNewTabChangeListener {

        /**
         * Called before a selection; true keeps the tabs as they are. onReselected is true when
         * the selected tab is already the current one.
         */
        public abstract boolean intercept(int index, boolean onReselected);

        /**
         * Called after the current tab changed.
         */
        public abstract void onTabChanged(int index);

        /**
         * Called when the current tab is selected again (and not intercepted).
         */
        public void onTabReselected(int index) {
        }
    }
}
