/*
 * Builds the home screen and fills it with data for a single city. initData picks the city: the
 * JSON cached under "home_city", or CoreCity's located city when that yields null. homeLoadingData
 * then saves it and asks the presenter for apps, weather, hot cities, banner and announcements,
 * and the presenter answers through the HomeContract.View methods below. Scrolling fades the
 * toolbar across the banner's height and swaps the icon set, and pull-to-refresh is allowed only
 * at the top. The city changes through SelectCityActivity's result or the location prompt, and
 * both go back through homeLoadingData.
 */
package com.draledor.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.home.R;
import com.draledor.home.activity.SelectCityActivity;
import com.draledor.home.adapter.HomePageAdapter;
import com.draledor.home.adapter.HomePageBottomAdapter;
import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.home.contract.HomeContract;
import com.draledor.home.model.HomeModel;
import com.draledor.home.presenter.HomePresenter;
import com.draledor.user.account.ui.LoginActivity;
import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.utils.ACache;
import com.draledor.xike.core.utils.BannerGlideImageLoader;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.view.CustomDialog;
import com.draledor.xike.core.view.ObservableScrollView;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.model.CityConfig;
import com.draledor.xike.newcore.model.LoginEvent;
import com.google.android.material.tabs.TabLayout;
import com.stx.xmarqueeview.XMarqueeView;
import com.dalsanex.gztong.home.dialog.HomeActivityImageDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered on EventBus from initPresenter until onDestroyView, so loginSuccess can reload the
 * screen after a login.
 */
public class HomeFragment extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View, View.OnClickListener {
    private Banner mBanner;
    private XMarqueeView mXMarqueeView;
    private ViewPager mViewPager,mViewPagerBottom;
    private TabLayout mTabLayout,mTabLayoutBottom;
    private HomePageAdapter mHomePageAdapter;
    private HomePageBottomAdapter mHomePageAdapterBottom;
    private LinearLayout mCity;
    private ObservableScrollView mObservableScrollView;
    private RelativeLayout mToolbar;
    private LocationInfo mLocationInfo;
    private TextView mCityName;
    private ImageView mTopIcon;
    /**
     * Hot cities from getCitys. onClick passes them to SelectCityActivity as a parcelable extra,
     * and getLocationInfo scans them to match the located city.
     */
    private ArrayList<CitysBean.CityInfoBean> mCityInfoBeans;
    private TextView mWeatherText, mPMText, mWindText;
    /**
     * Banner image URLs, kept in the same order as the list given to showBannerImage so a click
     * position indexes that list directly.
     */
    private List<String> mBannerImageList;
    /**
     * Notice texts rebuilt by showAnnouncement on each load.
     */
    private List<String> mMarquessList;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mQRiv, mShareiv;
    private LinearLayout mBusSearch;

    public static final int DIALOG_ACTIVITY = 1001;
    /**
     * Request code that startActivityForResult uses for the city picker; onActivityResult acts
     * only on this code.
     */
    public static final int CITY_REQUST = 1002;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
        EventBus.getDefault().register(this);
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View view) {
        mToolbar = view.findViewById(R.id.fm_home_toolbar);
        mBanner = view.findViewById(R.id.fm_home_banner);
        // Must follow the findViewById above, since it rewrites mBanner's layout params.
        setBannerHeight();
        mObservableScrollView = view.findViewById(R.id.fm_home_scrollview);
        mXMarqueeView = view.findViewById(R.id.fm_home_marquee);
        mViewPager = view.findViewById(R.id.fm_home_viewpage);
        // Keeps up to four pages on each side alive, so switching tabs does not recreate the
        // app-category fragments.
        mViewPager.setOffscreenPageLimit(4);
        mViewPagerBottom = view.findViewById(R.id.fm_home_viewpage_bottom);
        mViewPagerBottom.setOffscreenPageLimit(4);
        mTabLayout = view.findViewById(R.id.fm_home_tablayout);
        mTabLayoutBottom = view.findViewById(R.id.fm_home_tablayout_bottom);

        mCity = view.findViewById(R.id.fm_home_city);
        mWeatherText = view.findViewById(R.id.home_weather_tv);
        mPMText = view.findViewById(R.id.home_pm2_5_tv);
        mWindText = view.findViewById(R.id.home_wind_tv);

        mQRiv = view.findViewById(R.id.fm_home_qr);
        mShareiv = view.findViewById(R.id.fm_home_share);
        mTopIcon = view.findViewById(R.id.fm_home_topicon_iv);
        mBusSearch = view.findViewById(R.id.honme_search_ll);

        mHomePageAdapter = new HomePageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mHomePageAdapter);
        // The tabs are built from the adapter; showHomeApps later overwrites their titles by
        // index.
        mTabLayout.setupWithViewPager(mViewPager);
        mHomePageAdapterBottom = new HomePageBottomAdapter(getChildFragmentManager());
        mViewPagerBottom.setAdapter(mHomePageAdapterBottom);
        mTabLayoutBottom.setupWithViewPager(mViewPagerBottom);
        mCityName = view.findViewById(R.id.fm_home_city_mame_tv);

        mSwipeRefreshLayout = view.findViewById(R.id.fm_home_refresh);
        // 设置下拉进度的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.E82128);
        // 设置下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshListener());

        //viewPager触摸事件监听
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("touch事件");
                mSwipeRefreshLayout.setEnabled(false);
                return false;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so refresh returns once the page has
                // settled.
                if (i == 0)
                    mSwipeRefreshLayout.setEnabled(true);
            }
        });

        // Same guard for the bottom pager; refresh comes back through the scroll listener at y ==
        // 0 or the top pager going idle.
        mViewPagerBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("touch事件");
                mSwipeRefreshLayout.setEnabled(false);
                return false;
            }
        });

        // Attaches the scroll listener only after the first layout, when the banner has its real
        // height, and removes itself so this happens once.
        mBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBanner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mObservableScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int od, int ox) {
                        LogUtil.d("高度" + scrollView.getScrollY());
                        // Pull-to-refresh is allowed only while the page is scrolled to the very
                        // top.
                        if (y == 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                        // Toolbar alpha grows linearly over the banner height. With height 330 and
                        // y = 110, 255 * 110 / 330 gives 85. Multiplying before dividing keeps
                        // small y from truncating to 0, and any y past 330 gives full white.
                        int height = mBanner.getHeight();
                        if (y > 0 && y <= height) {
                            mToolbar.setBackgroundColor(Color.argb(255 * y / height, 255, 255, 255));
                        } else if (y <= 0) {
                            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                        } else {
                            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        }
                        if (y > 0) {
                            // Icons switch to the coloured set once the scroll passes two thirds
                            // of the banner. With height 330 the switch point is y > 220. Past the
                            // banner (y > height) the coloured set is used as well.
                            if (y > height * 2 / 3) {
                                mTopIcon.setImageResource(R.drawable.home_xike);
                                mQRiv.setImageResource(R.drawable.home_qr);
                                mShareiv.setImageResource(R.drawable.home_share);
                                mCityName.setTextColor(getResources().getColor(R.color.bg_F12229));
                            } else {
                                setWhiteIcon();
                            }
                        } else if (y <= 0) {
                            setWhiteIcon();
                        }
                    }
                });
            }
        });
        // Created once here and later cleared and refilled in place rather than replaced.
        mCityInfoBeans = new ArrayList<>();
        mBannerImageList = new ArrayList<>();
        mMarquessList = new ArrayList<>();
        // The banner starts with no images. showBannerImage sets the URLs and calls start again,
        // with auto-play turning every 2000 ms.
        mBanner.setImageLoader(new BannerGlideImageLoader());
        //设置是否自动轮播（不设置则默认自动）
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //开始轮播
        mBanner.start();
    }

    /**
     * Pull-to-refresh reruns initData, so the whole page reloads for the cached city. The spinner
     * is cleared in showHomeApps or netLoadingError.
     */
    class MySwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // 实现自己的下拉刷新逻辑
            initData();
        }
    }

    @Override
    protected void initData() {
        CitysBean.CityInfoBean cityInfoBean = new CitysBean.CityInfoBean();
        //读取缓存的首页城市
        CitysBean.CityInfoBean cityInfoBeanPF = GsonTransUtils.transToBean(ACache.get(getContext()).getAsString("home_city"), CitysBean.CityInfoBean.class);
        if (cityInfoBeanPF != null) {
            cityInfoBean = cityInfoBeanPF;
        }else{
            cityInfoBean.setCcCardCity(CoreCity.getLocationCity());
            cityInfoBean.setCcCardCityId(CoreCity.getCityCode());
        }
        homeLoadingData(cityInfoBean, true);
    }

    /**
     * Sizes the banner to the screen width at a 24:11 ratio. For a 1080 px width, 1080 / 24 = 45
     * and 45 * 11 = 495. Dividing first truncates, so 1000 px gives 41 * 11 = 451. The cast
     * requires the banner's parent to be a LinearLayout.
     */
    private void setBannerHeight() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);//通过DisplayMetrics对象，将当前设备的屏幕对象给获取到
        int windowWidth = metrics.widthPixels;
        int bannerHeight = windowWidth / 24 * 11;//图片的宽高比是24:11
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        params.height = bannerHeight;
        mBanner.setLayoutParams(params);
    }

    /**
     * Saves the bean first so the next initData opens the same city. It then clears the hot
     * cities, banner URLs and both adapters' pages so results from the previous city are not mixed
     * with the new ones. The city name is shown at once, before any reply arrives.
     */
    public void homeLoadingData(CitysBean.CityInfoBean cityInfoBean, boolean refresh) {
        ACache.get(getContext()).put("home_city", GsonTransUtils.transToJsonStr(cityInfoBean).toString());
        mCityInfoBeans.clear();
        mBannerImageList.clear();
        mHomePageAdapter.clearFragmentData();
        mHomePageAdapterBottom.clearFragmentData();
        mCityName.setText(cityInfoBean.getCcCardCity());
        // Apps and weather are asked for the passed bean's city; the bean has no organ code, so
        // CoreCity's is sent with it.
        mPresenter.getHomeApps(CoreCity.getCityOrgCode(), cityInfoBean.getCcCardCityId());
        mPresenter.getWeather(cityInfoBean.getCcCardCity());
        // All five requests are sent together with no ordering between them, and each reply
        // updates only its own part of the screen.
        mPresenter.getCitys();
        mPresenter.getBannerImage();
        mPresenter.getAnnouncement();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started; onStop pauses it.
        mXMarqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        mXMarqueeView.stopFlipping();
    }

    @Override
    protected void setClick() {
        mCity.setOnClickListener(this);
        mQRiv.setOnClickListener(this);
        mShareiv.setOnClickListener(this);
        mBusSearch.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mXMarqueeView.stopFlipping();
        } else {
            mXMarqueeView.startFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        if (!UserInfoUtils.checkIsLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        int id = v.getId();
        if (id == R.id.fm_home_city) {
                Intent intent = new Intent(getContext(), SelectCityActivity.class);
                // mLocationInfo is set only once a location with a city arrives, so the city comes
                // from CoreCity until then.
                if (null != mLocationInfo) {
                    if (mLocationInfo.getCity() != null) {
                        intent.putExtra("recommendCity", mLocationInfo.getCity());
                    } else {
                        intent.putExtra("recommendCity", CoreCity.getLocationCity());
                    }
                } else {
                    intent.putExtra("recommendCity", CoreCity.getLocationCity());
                }
                intent.putParcelableArrayListExtra("hotCitys", mCityInfoBeans);
                // The chosen city returns through onActivityResult under CITY_REQUST.
                startActivityForResult(intent, CITY_REQUST);
        } else if (id == R.id.fm_home_qr) {
                if (UserInfoUtils.checkIsLogin()){
                ARouter.getInstance().build("/xishangjie/XSJSweepActivity").navigation();
                }else{
                    LoginActivity.StartLoginActivity(getActivity());
                }
        } else if (id == R.id.fm_home_share) {
                ARouter.getInstance().build("/share/ShareActivity").navigation();
        } else if (id == R.id.honme_search_ll) {
                ARouter.getInstance().build("/realtimebus/BusSearchActivity").navigation();
        }
    }

    @Override
    public void showHomeApps(List<AppTypeBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (list.size() >= 4) {
            // The titles are set after notifyDataSetChanged because the linked TabLayout rebuilds
            // its tabs from the adapter on that call; only then does getTabAt(i) exist for each
            // new page.
            mHomePageAdapter.notifyFragmentData(list,4);
            mHomePageAdapter.notifyDataSetChanged();
            for (int i = 0; i < 4; i++) {
                mTabLayout.getTabAt(i).setText(list.get(i).getTypeName().toString());
            }
        } else if (list.size() > 0 && list.size() < 4) {
            mHomePageAdapter.notifyFragmentData(list,list.size());
            mHomePageAdapter.notifyDataSetChanged();
            for (int i = 0; i < list.size(); i++) {
                mTabLayout.getTabAt(i).setText(list.get(i).getTypeName().toString());
            }
        }
        List<AppTypeBean> beans = new ArrayList<>();
        if (list.size() > 4) {
            mTabLayoutBottom.setVisibility(View.VISIBLE);
            mViewPagerBottom.setVisibility(View.VISIBLE);
            // Bottom indexes are shifted down by four, so list index 4 becomes bottom tab 0.
            for (int i = 4; i < list.size(); i++) {
                beans.add(list.get(i));
            }
            mHomePageAdapterBottom.notifyFragmentData(beans,beans.size());
            mHomePageAdapterBottom.notifyDataSetChanged();
            for (int i = 0; i < beans.size(); i++) {
                mTabLayoutBottom.getTabAt(i).setText(beans.get(i).getTypeName().toString());
            }
        } else {
            mTabLayoutBottom.setVisibility(View.GONE);
            mViewPagerBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWeather(WeatherBean weatherBean) {
        WeatherBean.DataBean dataBean = weatherBean.getData();
        // Joined with no separators except the tilde, so a type, low and high give text such as
        // type + low + "~" + high + "°C".
        mWeatherText.setText(dataBean.getType() + dataBean.getLow() + "~" + dataBean.getHigh() + "°C");
        mPMText.setText(dataBean.getAqi());
        mWindText.setText(dataBean.getFx() + dataBean.getFl());
    }

    @Override
    public void getCitys(List<CitysBean.CityInfoBean> cityInfoBeans) {
        mCityInfoBeans.clear();
        mCityInfoBeans.addAll(cityInfoBeans);
    }

    @Override
    public void showBannerImage(final List<ActivitysBean.ActivityInfo> bannerInfoList) {
        mBannerImageList.clear();
        for (int i = 0; i < bannerInfoList.size(); i++) {
            mBannerImageList.add(bannerInfoList.get(i).getActivityUrl());
        }
        if (mBannerImageList.size() > 0) {
            mBanner.setImages(mBannerImageList);
            mBanner.setOnBannerListener(new OnBannerListener() {//轮播图的监听
                @Override
                public void OnBannerClick(int position) {
                    // A logged-in click records an open event with the user's phone and activity
                    // name, then opens the activity's ref URL in a web page titled with its name.
                    if (UserInfoUtils.checkIsLogin()){
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("name",bannerInfoList.get(position).getActivityName());
                    BaseRequestUtils.Companion.addEvent(UserInfoUtils.getUserPhone(),bannerInfoList.get(position).getActivityName(),"打开");
                    ARouter.getInstance()
                            .build("/core/OtherHtmlActivity")
                            .withString("title", bannerInfoList.get(position).getActivityName())
                            .withString("url", bannerInfoList.get(position).getActivityRef())
                            .navigation();
                    }else{
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
            });
            mBanner.start();
        }
    }

    @Override
    public void getActivity(List<ActivitysBean.ActivityInfo> activityInfos) {
        SharedPreferences sp = getContext().getSharedPreferences("homeactivity",
        Context.MODE_PRIVATE);
        String activityUrl = sp.getString("activityurl", "");
        if (isVisible()) {
            if (activityInfos != null && activityInfos.size() > 0) {
                if (!activityInfos.get(0).getActivityUrl().equals(activityUrl)) {
                    final HomeActivityImageDialog homeActivityImageDialog = new HomeActivityImageDialog(getActivity(), R.style.dialog, activityInfos);
                    homeActivityImageDialog.setCanceledOnTouchOutside(false);
                    homeActivityImageDialog.setCloseClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开定位
                            getLocationInfo();
                            homeActivityImageDialog.dismiss();
                        }
                    });
                    homeActivityImageDialog.show();
                } else {
                    getLocationInfo();
                }
            } else {
                getLocationInfo();
            }
        } else {
            getLocationInfo();
        }
    }

    @Override
    public void showAnnouncement(List<AnnouncementBean.AnnouncementInfo> announcementInfos) {
        mMarquessList.clear();
        for (int i = 0; i < announcementInfos.size(); i++) {
            mMarquessList.add(announcementInfos.get(i).getNoticeDesc());
        }
    }

    @Override
    public void netLoadingError() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Registers a location listener. A result with a non-empty city is saved for onClick, and then
     * the first hot city whose name the located city contains is used. For example, a located name
     * containing "X" matches hot city "X". When that city differs from the one shown, the switch
     * prompt appears and location stops; in every case the scan stops at the first match.
     */
    public void getLocationInfo() {
        LocationRouterMgr.get().addOnLocationListener(new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getCity())) {
                    mLocationInfo = locationInfo;
                    // With no hot cities loaded yet, a location only updates mLocationInfo.
                    if (mCityInfoBeans.size()>0) {
                        for (int i = 0; i < mCityInfoBeans.size(); i++) {
                            if (locationInfo.getCity().contains(mCityInfoBeans.get(i).getCcCardCity())) {
                                if (!mCityName.getText().equals(mCityInfoBeans.get(i).getCcCardCity())) {
                                    showLocationDialog(mCityInfoBeans.get(i));
                                    LocationRouterMgr.get().stopLocation();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    /**
     * Passes the request straight to the top pager's adapter.
     */
    public void refreshCommon(){
        mHomePageAdapter.refreshCommon();
    }
    /**
     * Contract callbacks that this screen leaves with empty bodies.
     */
    @Override
    public void appUpdate(boolean update, ApkUpgradeData apkUpgradeData) {

    }

    @Override
    public void setHJCToken(String token) {

    }

    @Override
    public void setFloatBall(List<ActivitysBean.ActivityInfo> activityInfos) {

    }

    @Override
    public void showLoading(String loadingMessage) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case DIALOG_ACTIVITY:

                break;
            case CITY_REQUST:
                if (data != null) {
                    // SelectCityActivity returns a CityConfig; its name and area code make the bean.
                    CityConfig cityConfig = (CityConfig) data.getSerializableExtra("cityinfo");
                    CitysBean.CityInfoBean cityInfo = new CitysBean.CityInfoBean();
                    cityInfo.setCcCardCity(cityConfig.getCityName());
                    cityInfo.setCcCardCityId(cityConfig.getAreaCode());
                    if (!mCityName.getText().equals(cityInfo.getCcCardCity())) {
                        homeLoadingData(cityInfo, false);
                    }
                    break;
                }
        }
    }

    /**
     * The prompt cannot be cancelled, so the user must answer yes or no. Yes queues the reload on
     * mCityName's message queue so it runs after this click handler and the dismiss return; no
     * keeps the current city.
     */
    public void showLocationDialog(final CitysBean.CityInfoBean cityInfoBean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(CoreBuildConfig.APP_NAME);
        builder.setMessage("是否切换到当前定位的位置(" + cityInfoBean.getCcCardCity() + ")");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                mCityName.post(new Runnable() {
                    @Override
                    public void run() {
                        homeLoadingData(cityInfoBean, false);
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Returns the shown city, which homeLoadingData sets from the bean's card city.
     */
    public String getCityName() {
        return mCityName.getText().toString();
    }

    /**
     * Light icon set used at the top of the page, over the banner; the scroll listener swaps in
     * the coloured set past two thirds of the banner.
     */
    public void setWhiteIcon() {
        mTopIcon.setImageResource(R.drawable.home_xike_white);
        mQRiv.setImageResource(R.drawable.home_qr_white);
        mShareiv.setImageResource(R.drawable.home_share_white);
        mCityName.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initPresenter so the destroyed view's fragment stops
        // receiving LoginEvent.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread. Only a login event reloads the page through initData; an event
     * whose isLogin is false is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        if (event.isLogin()) {
            initData();
        }
    }
}
