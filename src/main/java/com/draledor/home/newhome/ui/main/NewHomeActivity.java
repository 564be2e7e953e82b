/*
 * Hosts the app's main screen, a bottom tab bar built at runtime from a list of page configs, with
 * tab fragments placed in the home_content container. On a fresh start a launch ad view is
 * attached first; only after it is removed do the home start work and the config fetch run, once
 * the main queue is idle. A recreated activity skips the ad. Each config result, from cache and
 * then from the network, rebuilds the bar through initViewPolicy and initTabView, which fill
 * per-tab arrays that the tab listener, icon recoloring and center-button code index by tab
 * position. EventBus events drive rebuilds, tab highlighting and location posts, and a process
 * lifecycle observer opens a hot launch ad when the app returns after a set time in the
 * background.
 */
package com.draledor.home.newhome.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.draledor.home.R;
import com.draledor.home.bean.AppPageBean;
import com.draledor.home.newhome.bean.AppConfigBean;
import com.draledor.home.newhome.ui.homemodule.HomeModuleModel;
import com.draledor.home.newhome.ui.launchadview.HotLaunchAdViewActivity;
import com.draledor.home.newhome.ui.launchadview.LaunchAdView;
import com.draledor.home.newhome.ui.launchadview.OnAdLoadWrapper;
import com.draledor.home.newhome.ui.main.control.HomeActivityWrapper;
import com.draledor.home.newhome.ui.main.control.HomeTabChangeEvent;
import com.draledor.home.newhome.ui.main.factory.TabFragmentFactory;
import com.draledor.home.newhome.view.FragmentTabHost;
import com.draledor.xike.buscard.api.ICCardUtilApi;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.msad.MsAd;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.model.FloatbalEvent_v2;
import com.draledor.xike.newcore.model.HomeActShowAfterLaunchEvent;
import com.draledor.xike.newcore.model.LoginEvent;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.utils.WeChatApi;
import com.draledor.xike.newcore.widgets.dialog.HomeDialogManager;
import com.draledor.xike.newcore.widgets.floatball.DragViewGroup;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.draledor.xike.payplug.PrineNoActivity;
import com.draledor.xike.utils.RouterLink;
import com.draledor.xike.xishangjie.XishangjieConfig;
import com.umeng.analytics.MobclickAgent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewHomeActivity extends BaseActivty {
    /**
     * Default tab text colors; initTabView overwrites them with any non-empty color in the config,
     * so once set they persist across rebuilds.
     */
    private String textSelectColor = "#3096FF";
    private String textColor = "#777777";
    /**
     * These arrays are parallel and sized to the tab count by initTabView; position i in each
     * describes tab i, and they are replaced on every rebuild.
     */
    private Object[] iconNormal;
    private Object[] iconSelect;
    private View[] mTabView;
    private String[] type;
    private String[] fragments;
    private String[] titleArray;
    private ViewGroup mTabViewGroup;
    private Handler mainHandler;
    private boolean isShowTabCenter;
    private ImageView centerImg;
    /**
     * -1 means the current config has no tab of type "4"; it is reset on each rebuild.
     */
    private int shopTabIndex = -1;
    /**
     * Unlike shopTabIndex, this is not reset on rebuild, so a config with no type "1" tab keeps
     * the previous value.
     */
    private int homeTabIndex = 0;//默认首页是第一个
    private HomeModuleModel mModel;
    private FragmentTabHost mTabHost;
    private List<AppPageBean> appPageBeans;
    private HomeActivityWrapper mHomeWrapper = new HomeActivityWrapper();
    private LoadingDialogFragment loading;
    private CountDownTimer countDownTimer;
    /**
     * Counts failed location callbacks; after one failure, a second failure just stops locating.
     */
    private int num;
    /**
     * Kept so initView can tell a fresh start (null) from a recreation and decide whether to show
     * the launch ad.
     */
    private Bundle savedInstanceState;
    /**
     * Becomes true on the first homeInitStart; after that each onStart repeats the home resume
     * work.
     */
    private boolean onResumeFlag;
    private DragViewGroup dragViewGroup;
    private LaunchAdView launchAdView;
    /**
     * Tab to select on the next tab bar build; it is clamped to 0 when it is out of range for the
     * new tab count.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with the main theme
        // rather than the manifest one.
        setTheme(R.style.app_MainActivityTheme);
        Log.e("initi time4 ", "mainActivity onCreate " + System.currentTimeMillis());
        this.savedInstanceState = savedInstanceState;
        // The dialog manager is bound to this activity before super.onCreate runs; onDestroy
        // releases it.
        HomeDialogManager.get().init(this);
        super.onCreate(savedInstanceState);
    }

    private void requestPermissionThenLocate() {
        // Only posts a sticky POST_LOCATION event carrying the chosen city name, or an empty
        // string when no city has been chosen.
        EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", CoreCity.getChoosedCityInfo() == null ? "" : CoreCity.getChoosedCityInfo().getCityName()));
    }

    private void startLocation() {
        // A blocking dialog with the back key disabled is shown only when no city has been chosen
        // yet; otherwise locating runs silently.
        if (CoreCity.getChoosedCityInfo() == null) {
            loading = LoadingDialogFragment.builder();
            loading.setText("定位中，请稍后...");
            loading.setBackKeyAction(LoadingDialogFragment.KEYBACK_DISABLE);
            loading.show(this);
        }
        LocationRouterMgr.get().addOnLocationListener(new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo info) {
                if (loading != null)
                    loading.hide();
                if (info != null && !TextUtils.isEmpty(info.getCity())) {
                    // A usable city ends the attempt: the timeout timer stops and this listener
                    // unregisters itself so later fixes are ignored.
                    countDownTimer.cancel();
                    LocationRouterMgr.get().removeOnLocationListener(this);
                    String city = info.getCity();
                    // After an earlier failure the fallback city was already posted, so the
                    // located city is posted only if it differs from the chosen one; on a first
                    // success it is always posted.
                    if (num > 0) {
                        if (!city.equals(CoreCity.getChoosedCityInfo().getCityName())) {
                            EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", city));
                        }
                    } else {
                        EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", city));
                    }
                    TrackRouterMgr.get().setOnLocationRequest(info);
                    LocationRouterMgr.get().stopLocation();
                } else {
                    // A second failure only stops locating and keeps the listener.
                    if (num > 0) {
                        LocationRouterMgr.get().stopLocation();
                        return;
                    }
                    // On the first failure the timer is cancelled, the failure is counted, and the
                    // chosen city or an empty string is posted. The listener stays registered, so
                    // a later successful fix can still post.
                    countDownTimer.cancel();
                    num++;
                    EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", CoreCity.getChoosedCityInfo() == null ? "" : CoreCity.getChoosedCityInfo().getCityName()));
                }
            }
        });

        LocationRouterMgr.get().startLocation();
        // Arms the timeout after the listener is registered and locating has started.
        checkLocationFail();
    }

    private void checkLocationFail() {
        // Ten-second timeout with one-second ticks that do nothing; only onFinish matters.
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millis) {
            }

            @Override
            public void onFinish() {
                if (loading != null)
                    loading.hide();
                LocationRouterMgr.get().stopLocation();
                // When the timeout expires with no usable fix, the same fallback as a failed fix
                // is posted: the chosen city name or an empty string.
                EventBus.getDefault().postSticky(new EventModel("POST_LOCATION", CoreCity.getChoosedCityInfo() == null ? "" : CoreCity.getChoosedCityInfo().getCityName()));
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_new_home;
    }

    @Subscribe
    public void getEvent(EventModel eventModel) {
        // HOME_TAB_SHOP_SHOW only recolors icons to mark the shop tab, and does nothing when the
        // current config has no shop tab.
        if (eventModel.what.equals("HOME_TAB_SHOP_SHOW")) {
            if (shopTabIndex != -1) {
                changeTabIcon(shopTabIndex);
            }
        } else if (eventModel.what.equals("REQUEST_APP_CONFIG_DATA")) {//刷新底部栏
            // A refresh request rebuilds the bar from network data (mode 1) and returns to the
            // first tab.
            index = 0;
            getAppConfigData(false);
        }

        // Checked separately from the chain above, so this event is handled no matter how the
        // earlier checks went.
        if (eventModel.what.equals("HOMEACT_REQUEST_LOCATION")) {
            requestPermissionThenLocate();
        }
    }

    @Subscribe
    public void loginSuccess(LoginEvent loginEvent) {
        // Content stays hidden until delayEffect shows it again after the rebuild triggered below.
        findViewById(R.id.home_content).setVisibility(View.INVISIBLE);
        // Remembers the current tab so the rebuilt bar reopens it, falling back to 0 when there is
        // no tab host or no selection.
        index = mTabHost == null || mTabHost.getCurrentTab() < 0 ? 0 : mTabHost.getCurrentTab();
        // The rebuild after login shows the tab bar and center image at once instead of keeping
        // them hidden.
        showTabAnim = false;
        getAppConfigData(false);
        MsAd.instance.init(this);
        checkOPenCardCoupon();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the @Subscribe methods in this class
        // receive events only while registered.
        EventBus.getDefault().register(this);
        isHomeActivity = true;
        mHomeWrapper.checkPatternLock(this);
        centerImg = findViewById(R.id.center_icon);
        mTabViewGroup = findViewById(R.id.mTabHost);
        // The handler runs on the main looper and is used only for delayed runnables; onDestroy
        // clears any that are still pending.
        mainHandler = new HomeMainHandler(Looper.getMainLooper());
        mModel = new HomeModuleModel(this);

        dragViewGroup = findViewById(R.id.dragViewGroup);

        Log.e("initi time4 ", "mainActivity initView " + System.currentTimeMillis());
        // For "NewHome" this sends event id "cec_NewHome" with keys "NewHome_time" and "userId".
        onUMTrack(this, "NewHome");

        showLaunchView();
        Log.e("initi time4 ", "mainActivity getDataAsync " + System.currentTimeMillis());
    }

    private void showLaunchView() {
        // Only a fresh start attaches the launch ad; data loading then waits for onAdViewRemove. A
        // recreation loads data at once.
        if (savedInstanceState == null) {
            launchAdView = new LaunchAdView(this);
            launchAdView.attachAdView();
            launchAdView.setOnAdLoadCallback(new OnAdLoadWrapper() {
                @Override
                public void onAdViewRemove() {
                    super.onAdViewRemove();
                    Log.e("initi time5", "onAdViewRemove " + System.currentTimeMillis());
                    getDataDelay();
                }

                @Override
                public void onAdLoadedSuccess(int count) {
                }
            });
        } else {
            getDataDelay();
        }
    }

    private void onUMTrack(Context context, String whichActivity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(whichActivity + "_time", TimeUtil.getCurrentDateString());
        map.put("userId", CoreUser.getUserId());

        MobclickAgent.onEventObject(context, "cec_" + whichActivity, map);
    }

    /**
     * 延迟获取数据
     */
    private void getDataDelay() {
        // Home start business runs right away; the heavier config work below waits until the main
        // queue is idle.
        homeInitStart();

        // Returning false removes the idle handler after one run, so this block runs once per
        // getDataDelay call.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                changeStatusColor("#303F9F");
                // The first load passes mode 0, so cached config can build the bar before network
                // data arrives.
                getAppConfigData(true);
                if (CoreUser.isLogin()) {
                    MsAd.instance.init(NewHomeActivity.this);
                    checkOPenCardCoupon();
                }
                return false;
            }
        });
    }

    private void checkOPenCardCoupon() {
        // Both a pending open-card coupon for this user and city and a logged-in user are required
        // before querying.
        if (CoreUser.needShowOpenCoupon(CoreUser.getUserId(), CoreCity.getCityCode()) && CoreUser.isLogin()) {
            CloudCardRouterMgr.get().queryOPenCardCoupon(CoreCity.getCityCode(), CoreCity.getCityInfo().getCityNamePinyin(), true);
        }
    }

    private void getAppConfigData(boolean isCache) {
        Log.e("initi time6", "getAppConfigData " + System.currentTimeMillis());
        // Mode 0 is passed when cache is allowed, 1 otherwise. Both onCache and onNext rebuild the
        // bar, so a cached and then a network result build it twice.
        mModel.getAppConfigData(isCache ? 0 : 1, new CusAction<List<AppPageBean>>() {
            @Override
            public void onCache(List<AppPageBean> appPageBeans) {
                super.onCache(appPageBeans);

                DebugLog.e("zf cache 1", "" + System.currentTimeMillis() + "");
                initViewPolicy(appPageBeans);
            }

            @Override
            public void onNext(List<AppPageBean> appPageBeans) {
                DebugLog.e("zftest", "load real data" + appPageBeans);
                initViewPolicy(appPageBeans);
            }
        });
    }

    private void initViewPolicy(List<AppPageBean> appPageBeans) {
        Log.e("initi time7", "initViewPolicy " + System.currentTimeMillis());
        // A null list leaves the current bar and the center image as they are.
        if (appPageBeans == null) return;
        //默认隐藏菜单的中间图标
        centerImg.setVisibility(View.GONE);
        //已有菜单时先清除再重建
        if (mTabHost != null) {
            // An existing bar is torn down first and rebuilt after 20 ms on the main handler, so
            // the rebuild runs after the teardown rather than in the same pass.
            removeAllTabs();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTabView(appPageBeans);
                }
            }, 20);
        } else {
            initTabView(appPageBeans);
        }

    }

    /**
     * 初始化首页底部切换
     *
     * @param appPageBeans
     */
    private void initTabView(List<AppPageBean> appPageBeans) {
        Log.e("initi time8", "initTabView " + System.currentTimeMillis());
        // The list is stored before the empty check, so the tab listener reads the latest list
        // even when no tabs are built.
        this.appPageBeans = appPageBeans;
        if (appPageBeans == null || appPageBeans.isEmpty()) return;

        // A new tab host is created on each build and replaces whatever mTabViewGroup held.
        mTabHost = new FragmentTabHost(this);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        mTabHost.getTabWidget().setDividerDrawable(null);
        isShowTabCenter = false;
        mTabViewGroup.removeAllViews();
        mTabViewGroup.addView(mTabHost);
        // When the static showTabAnim flag is true, the bar and the center image start hidden.
        if (showTabAnim) {
            mTabViewGroup.setVisibility(View.INVISIBLE);
            centerImg.setVisibility(View.GONE);
        } else {
            mTabViewGroup.setVisibility(View.VISIBLE);
            centerImg.setVisibility(View.VISIBLE);
        }

        int tabsSize = appPageBeans.size();
        type = new String[tabsSize];
        fragments = new String[tabsSize];
        titleArray = new String[tabsSize];
        iconNormal = new Object[tabsSize];
        iconSelect = new Object[tabsSize];
        mTabView = new View[tabsSize];
        // Reset so a config without a type "4" tab leaves it at -1.
        shopTabIndex = -1;

        //将服务端发来的底部栏配置解析放在各自的数组上
        for (int i = 0; i < tabsSize; i++) {

            type[i] = appPageBeans.get(i).getType();
            titleArray[i] = appPageBeans.get(i).getName();
            iconSelect[i] = appPageBeans.get(i).getSelectIcon();
            iconNormal[i] = appPageBeans.get(i).getIcon();

            // The last tab with a non-empty color sets the color for all tabs.
            if (!TextUtils.isEmpty(appPageBeans.get(i).getTextColor())) {
                textColor = appPageBeans.get(i).getTextColor();
            }
            if (!TextUtils.isEmpty(appPageBeans.get(i).getSelectTextColor())) {
                textSelectColor = appPageBeans.get(i).getSelectTextColor();
            }

            // Only an odd tab count has a middle tab, at (n - 1) / 2: 5 tabs give index 2, and 4
            // tabs give none. This runs before getTabItemView below so a cleared center icon is
            // already in the arrays.
            if (fragments.length % 2 != 0 && (fragments.length - 1) / 2 == i) {
                setCenterImage(appPageBeans.get(i), i);
            }
            if (type[i].equals("4")) {//商圈页面
                shopTabIndex = i;
            }

            if (type[i].equals("1")) {
                homeTabIndex = i;
            }

            // The tab title is used as the tab tag, and the indicator view is stored in
            // mTabView[i] by getTabItemView.
            TabHost.TabSpec spec = mTabHost.newTabSpec(titleArray[i]).setIndicator(getTabItemView(i));
            fragments[i] = TabFragmentFactory.newInstance(type[i]);
            Bundle bundle = TabFragmentFactory.getFragmentBundle(appPageBeans, i);
            mTabHost.addTab(spec, fragments[i], bundle);
        }
        // A static flag elsewhere in the app records whether this config has a shop tab.
        XishangjieConfig.showShopStreet = shopTabIndex != -1;

        // For example, index 4 with a new 3-tab config falls back to 0.
        index = index < fragments.length ? index : 0;
        mTabHost.attach();
        mTabHost.showCurrentTab(index);
        changeTabIcon(index);
        bindTabChangeListener();
        // The initially selected tab is reported here because the listener bound on the previous
        // line is not called for it.
        HomeTabChangeEvent.onTabChange(this, type[index], index);
        // After 50 ms the home view is refreshed, the content is revealed when the queue goes
        // idle, and the foreground observer is registered.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFragmentData(appPageBeans);
                delayEffect();
                ProcessLifecycleOwner.get().getLifecycle().addObserver(processLifeOwner);
            }
        }, 50);

    }

    /**
     * -1 means the app has not gone to the background since the last foreground check.
     */
    private long lastIntoBackgroundTime = -1;
    private LifecycleObserver processLifeOwner = new LifecycleObserver() {
        // Runs when the whole process comes to the foreground, not only this activity.
        @OnLifecycleEvent(Lifecycle.Event.ON_START)//应用进入前台
        private void onEnterForeground() {
            Log.d("gzt", "进入前台");
            //检测是否再次进入前台需要显示欢迎页
            if (lastIntoBackgroundTime == -1)
                return;

            Activity currentActivity = HttpActivityTaskMgr.getInstance().getTopActivity();
            // No hot ad is shown when privacy terms are not accepted or the top activity is
            // PrineNoActivity, matched by simple class name; the timestamp is still cleared.
            if (!CoreUser.hasPrivacy()
                    || (currentActivity != null && TextUtils.equals(currentActivity.getClass().getSimpleName(), PrineNoActivity.class.getSimpleName()))) {
                lastIntoBackgroundTime = -1L;
                return;
            }
            try {
                String def = "300";
                // The interval is stored in seconds, with 300 as the default. A value that does
                // not parse throws and is caught below, and the timestamp is left unchanged.
                int time = Integer.parseInt(SpUtils.getInstance().getString("ad_load_interval", def));
                // With 300 seconds, coming back within 300000 ms of going to the background shows
                // nothing.
                if (System.currentTimeMillis() - lastIntoBackgroundTime < time * 1000) {
                    lastIntoBackgroundTime = -1L;
                    return;
                }
                lastIntoBackgroundTime = -1L;
                // The hot launch ad screen is started with CLEAR_TOP, and only when a top activity
                // is known.
                if (currentActivity != null) {
                    Intent intent = new Intent(currentActivity, HotLaunchAdViewActivity.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        private void onEnterBackground() {
            Log.e("cq", "进入后台");
            lastIntoBackgroundTime = System.currentTimeMillis();
        }
    };


    /**
     * Set when the shop tab is intercepted. The shop branch then switches to the home tab, and
     * this flag makes the home tab's next intercept skip its onTabChange call once, then clears
     * it.
     */
    private boolean isShopSelected = false;

    private void bindTabChangeListener() {
        mTabHost.addOnTabChangedListener(new FragmentTabHost.OnNewTabChangeListener() {

            @Override
            public boolean intercept(int index, boolean onReselected) {
                DebugLog.i("home_log", "tab intercept:" + index + " isReselected:" + onReselected);
                if (index == shopTabIndex) {
                    isShopSelected = true;
                }
                // A null entry is replaced by an empty bean so the page id lookups below still
                // have an object.
                AppPageBean appPageBean = appPageBeans.get(index);
                if (appPageBean == null) {
                    appPageBean = new AppPageBean();
                }
                if (index == homeTabIndex) {
                    if (!isShopSelected) {
                        HomeTabChangeEvent.onTabChange(NewHomeActivity.this, type[index], index, appPageBean.getPageId());

                    } else {
                        isShopSelected = false;
                    }
                } else {
                    HomeTabChangeEvent.onTabChange(NewHomeActivity.this, type[index], index, appPageBean.getPageId());

                }
                // Types 3, 11 and 4 make this return true, type 10 returns whether a mini program
                // was opened, and any other type returns false.
                if ("3".equals(type[index])) {//中间图片响应了跳转
                    // When the center image is shown, its own click handler opens the cloud card;
                    // otherwise this tab does it.
                    if (!isShowTabCenter) {
                        toCloudCardQR();
                    }
                    return true;
                } else if ("11".equals(type[index])) {
                    RouterLink.jumpTo(NewHomeActivity.this, "/buscard/MetroCardDiapatcherActivity").put("jumpType", 1);
                    return true;
                } else if ("4".equals(type[index])) {//去商圈页面

                    // The shop type selects the home tab, marks the shop icon as selected, and
                    // posts a no-animation event for the shop view.
                    mTabHost.setCurrentTab(homeTabIndex);
                    changeTabIcon(shopTabIndex);
                    EventBus.getDefault().post(new EventModel("HOME_TAB_SHOP_SHOW_NO_ANIM"));
                    return true;
                } else if ("10".equals(type[index])) {//微信小程序
                    return resolveUriAndJumpWX(appPageBean.getToUrl());
                }
                return false;
            }

            private boolean resolveUriAndJumpWX(String uriStr) {
                String path = "";
                String id = "";
                try {
                    // A null link is parsed as an empty string; a syntax error leaves path and id
                    // empty.
                    URI uri = new URI(uriStr == null ? "" : uriStr);
                    String query = uri.getQuery() == null ? "" : uri.getQuery();
                    // path takes the text after "path=" up to the next "&", and id takes
                    // the text after the last "id=". For example "path=pages/a&id=gh" gives path
                    // "pages/a" and id "gh". A missing link or query gives an empty query.
                    int index = query.indexOf("path=");
                    if (index != -1) {
                        path = query.substring(index + "path=".length());
                        int end = path.indexOf('&');
                        if (end != -1) {
                            path = path.substring(0, end);
                        }
                    }
                    index = query.lastIndexOf("id=");
                    if (index != -1) {
                        // Unlike path, the id runs to the end of the query and is not cut at the
                        // next "&".
                        id = query.substring(index + "id=".length());
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                boolean isIntercept = false;
                // Only a non-empty id opens the mini program and makes this return true; an empty
                // path is still passed on.
                if (!TextUtils.isEmpty(id)) {//当id存在时
                    WeChatApi.openMiniPro(NewHomeActivity.this, id, path);
                    isIntercept = true;//微信跳出时打断原有跳转
                }
                return isIntercept;
            }

            @Override
            public void onTabChanged(int index) {
                // Icons follow the host's current tab rather than the index argument.
                changeTabIcon(mTabHost.getCurrentTab());
                if ("1".equals(type[index])) {
                    EventBus.getDefault().post(new EventModel("HOME_TAB_HOME_SHOW"));
                }
            }

            @Override
            public void onTabReselected(int index) {
                super.onTabReselected(index);
                // Reselecting the home tab posts the no-animation event only when a shop tab
                // exists.
                if (index == homeTabIndex) {
                    changeTabIcon(homeTabIndex);
                    EventBus.getDefault().post(new EventModel(shopTabIndex == -1 ? "HOME_TAB_HOME_SHOW" : "HOME_TAB_HOME_SHOW_NO_ANIM"));

                }
            }
        });
    }

    private void setFragmentData(List<AppPageBean> appPageBeanList) {
        Log.e("initi time9", "setFragmentData " + System.currentTimeMillis());
        // initTabView returns early on an empty list, so on that path this always posts
        // REFRESH_HOME_VIEW.
        if (!appPageBeanList.isEmpty()) {
            DebugLog.e("home_log", "newHome setFragmentData");
            //首页的延迟初始化
            EventBus.getDefault().post(new EventModel("REFRESH_HOME_VIEW"));
        }

    }

    private void delayEffect() {

        // Runs once the main queue goes idle: shows the tab content and hides the placeholder.
        // This also undoes the hiding done in loginSuccess.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                findViewById(R.id.home_content).setVisibility(View.VISIBLE);
                findViewById(R.id.home_page_holder).setVisibility(View.GONE);

                return false;
            }
        });
    }

    /**
     * Makes the preload below run once per activity, not once per rebuild.
     */
    boolean isPreLoadIcon = false;

    /**
     * Needs initTabView to have filled fragments and mTabView; the index passed in gets the
     * selected color and icon, and every other tab the normal ones.
     */
    private void changeTabIcon(int ind) {
        int tabNums = fragments.length;
        for (int i = 0; i < tabNums; i++) {
            View tabView = mTabView[i];
            ImageView imgView = tabView.findViewById(R.id.img);
            TextView textView = tabView.findViewById(R.id.text);
            // On the first call, a hidden copy of the tab layout is added to the decor view for
            // each tab and loaded with that tab's selected icon. The flag is set on the last tab,
            // so this preload runs once.
            if (!isPreLoadIcon) {
                View view = getLayoutInflater().inflate(R.layout.home_view_main_bottom_tabbar, null);
                ((ViewGroup) getWindow().getDecorView()).addView(view);
                ImageLoader.load((ImageView) view.findViewById(R.id.img), "" + iconSelect[i]).ignoreError();
                view.setVisibility(View.INVISIBLE);
                if (i == tabNums - 1) {
                    isPreLoadIcon = true;

                }
            }
            if (i == ind) {
                textView.setTextColor(Color.parseColor(textSelectColor));
                ImageLoader.load(imgView, "" + iconSelect[i]).ignoreError();
            } else {
                textView.setTextColor(Color.parseColor(textColor));
                ImageLoader.load(imgView, "" + iconNormal[i]).ignoreError();
            }

        }
    }

    /**
     * 设置底部栏子项
     *
     * @param index
     * @return
     */
    private View getTabItemView(int index) {
        // Inflated with the normal color and icon; changeTabIcon later switches the selected look
        // through the view stored in mTabView.
        View view = LayoutInflater.from(this).inflate(R.layout.home_view_main_bottom_tabbar, null);
        ImageView imgViews = view.findViewById(R.id.img);
        TextView textViews = view.findViewById(R.id.text);
        textViews.setText(titleArray[index]);
        textViews.setTextColor(Color.parseColor(textColor));
        ImageLoader.load(this, imgViews, "" + iconNormal[index]);
        mTabView[index] = view;
        return view;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    private AppPageBean mCloudCardPageBean;

    /**
     * @param appPageBean app菜单Bean
     * @param index       指定位置
     */
    //中间图片
    private void setCenterImage(AppPageBean appPageBean, int index) {
        // Only a type "3" page becomes the center button. Its tab's icons are set to empty strings
        // so the tab shows its text while the floating image shows the icon.
        if ("3".equals(appPageBean.getType())) {
            mCloudCardPageBean = appPageBean;
            isShowTabCenter = true;
            iconSelect[index] = "";
            iconNormal[index] = "";
            centerImg.setVisibility(View.VISIBLE);
            ImageLoader.load(this, centerImg, appPageBean.getIcon()).ignoreError();
            centerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks closer together than 1000 ms are ignored.
                    if (ClickUtils.isFastClick(1000)) {
                        return;
                    }
                    // The tracked type and index are those of the tab at the center position.
                    HomeTabChangeEvent.onTabChange(NewHomeActivity.this, type[index], index, mCloudCardPageBean.getPageId());
                    toCloudCardQR();
                }
            });
        } else {
            centerImg.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转二维码
     */
    private void toCloudCardQR() {
        TrackRouterMgr.get().postClickLocation(getResources().getString(R.string.TabBar_cloudCard));
        // Uses the page bean saved by setCenterImage.
        mHomeWrapper.jumpToCloudCard(this, mCloudCardPageBean);
    }

    public void removeAllTabs() {
        try {
            if (mTabHost != null) {
                // Fragments are cleared before tabs, and the listener is detached so the old bar
                // sends no more callbacks; any exception is only printed.
                mTabHost.clearAllFragments();
                mTabHost.clearAllTabs();
                mTabHost.addOnTabChangedListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {

    }

    @Override
    public void initData() {
        // Allows disk and network work on the main thread for the rest of the activity's life.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
    }

    @Override
    public boolean isToolbar() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // commit writes the flag synchronously, so hce_pay_success is false before the checks
        // below run.
        BaseApplication.getContext().getSharedPreferences("nfc", Context.MODE_PRIVATE).edit().putBoolean("hce_pay_success", false).commit();

        if (launchAdView != null)
            launchAdView.onResume();

        // The Kaili signing result is stored as 1 on success and 0 on failure under "kaili_sign".
        if (CoreUser.isLogin()) {
            /** 判断是否签约凯立*/
            CloudCardRouterMgr.get().checkKaiLiWxSign(new ICCardUtilApi.RequestCallBack() {
                @Override
                public void success(Object data) {
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 1);
                }

                @Override
                public void fail(String msg) {
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 0);
                }
            });
        }

        if (CoreUser.hasPrivacy()) {
            // Any config list result applies the gray scheme; the list's contents are not read
            // here.
            mModel.getAppConfigList(new CusAction<List<AppConfigBean>>() {
                @Override
                public void onNext(List<AppConfigBean> userConfigBean) {
                    AppUIHelper.setGraySheme(NewHomeActivity.this);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before the first homeInitStart the flag is false, so starts during the launch ad skip
        // the resume work.
        if (onResumeFlag) {
            homeOnResume();
        }
    }

    private void homeInitStart() {
        // Runs on every call, while the sticky event and first resume run only once.
        mHomeWrapper.initHomeStartBusiness(this);
        if (!onResumeFlag) {
            onResumeFlag = true;
            EventBus.getDefault().postSticky(new HomeActShowAfterLaunchEvent());
            homeOnResume();
        }
    }

    private void homeOnResume() {
        mHomeWrapper.onResumeAct(this);
    }

    /**
     * Static, so its value is shared by every instance of this activity.
     */
    static public boolean showTabAnim = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (launchAdView != null) {
            launchAdView.onPause();
        }
    }

    @Override
    protected void onStop() {
        Log.e("LEOLEO", " onStop()");
        super.onStop();
        if (launchAdView != null) {
            launchAdView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("LEOLEO", " onDestroy()");
        super.onDestroy();
        // The observer is process-wide, so it is removed here to stop it from acting for a
        // destroyed activity.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(processLifeOwner);
        // Pending rebuild and reveal runnables are dropped so they do not touch views after
        // destroy.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HomeDialogManager.get().release();
        removeAllTabs();
        if (mTabViewGroup != null)
            mTabViewGroup.removeAllViews();
    }

    private long firstTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Two back presses within 2000 ms exit. A press at t shows the toast; one at t +
                // 1500 finishes, while one at t + 2500 shows the toast again and restarts the
                // window. firstTime starts at 0, so the first press always shows the toast.
                if (secondTime - firstTime < 2000) {
                    finish();
                } else {
                    ToastUtils.show("再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles no custom messages; it exists for postDelayed on the main looper.
     */
    private class HomeMainHandler extends Handler {
        public HomeMainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }


    @Subscribe
    public void setFloatBallData(FloatbalEvent_v2 event) {
        // Events for position "SA03" are ignored; any other position shows its float ball inside
        // dragViewGroup.
        if (!event.getAdPositionName().equals("SA03")) {
            AdEventLogic.initPopFloatBall(event.getAdBean(), dragViewGroup, this);
        }

    }

}
