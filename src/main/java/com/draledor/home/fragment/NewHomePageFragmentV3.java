/*
 * Runs the home screen, where a draggable map view sits stacked with a draggable list and a banner
 * ad slot sits above them, all driven by EventBus events. newInstance packs the module list into
 * the arguments, initView looks up the views and requests the ad, and initData builds the module
 * presenter, registers for events and feeds it the modules. computeLayout records where the list
 * and map rest after a layout pass, and setClick couples their drags so moving one moves the
 * other. startAnim slides both down off the screen and springbackAnim or recoverView brings them
 * back to the recorded positions, while the static isMapDrag flag decides whether any of that
 * motion is allowed.
 */
package com.draledor.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.draledor.home.R;
import com.draledor.home.bean.AnnouncementBean;
import com.draledor.home.bean.AppModuleBean;
import com.draledor.home.bean.AppTypeBean;
import com.draledor.home.bean.WeatherBean;
import com.draledor.home.contract.HomeContract;
import com.draledor.home.model.HomeModel;
import com.draledor.home.newhome.ui.homemodule.HomeModulePresenter;
import com.draledor.home.newhome.ui.homemodule.HomeModuleView;
import com.draledor.home.newhome.ui.main.control.HomeFragmentWrapper;
import com.draledor.home.newhome.view.HomeToolbar;
import com.draledor.home.presenter.HomePresenter;
import com.draledor.home.widget.HomeDragMapView;
import com.draledor.home.widget.HomeDragRecycleView;
import com.draledor.user.upgrade.bean.ApkUpgradeData;
import com.draledor.xike.buscard.api.ICCardUtilApi;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.bean.ActivitysBean;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.bean.MessageBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.widgets.loading.LoadingDialogFragment;
import com.dalsanex.gztong.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the HomeContract.View for HomePresenter, but most work goes through
 * HomeModulePresenter; the contract callbacks near the end have empty bodies.
 */
public class NewHomePageFragmentV3 extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View {
    /**
     * Static, so it is shared by every instance. startAnim and springbackAnim return at once while
     * it is false, and recoverView then leaves the list where it is.
     */
    static public boolean isMapDrag;//是否允许对地图进行的拖动
    static public boolean showAnim = true;//是否展示 banner上滑动效
    private HomeDragRecycleView recyclerView;
    private HomeDragMapView mMapView;
    private HomeToolbar mToolbar;
    /**
     * Rest positions filled in by computeLayout's one-shot layout listeners, so they stay 0 until
     * the first pass after onNeedLayout. The animations and recoverView use them as the targets to
     * return to and to keep each view's height.
     */
    private int mapTop = 0, mapBottom = 0, mapViewHeight = 0, recyclerViewTop = 0, recyclerViewBottom = 0;
    private ValueAnimator recyclerViewAnimator, mapViewAnimator;
    /**
     * Set by startAnim and cleared when the list slide ends or is cancelled; expandBottomSheet
     * ignores requests while it is true.
     */
    private boolean isAnim;//是否正在播放动画
    private View topBannerView, interruptView;
    private HomeModulePresenter mModulePresenter;
    private LoadingDialogFragment loading;
    private HomeFragmentWrapper mHomeFragmentWrapper;
    AdViewX adBanner0;
    private Context mContext;

    /**
     * A null list becomes an empty ArrayList. The list is stored as Serializable under "data", so
     * a List implementation that is not Serializable fails the cast with ClassCastException.
     */
    public static NewHomePageFragmentV3 newInstance(List<AppModuleBean> moduleInfoBeans) {
        List moduleInfoList = moduleInfoBeans == null ? new ArrayList<AppModuleBean>() : moduleInfoBeans;
        NewHomePageFragmentV3 myFragment = new NewHomePageFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) moduleInfoList);
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_home_page_v3;
    }

    @Override
    public void initPresenter() {
        // Hands this view and the base class model to the presenter, so presenter results arrive
        // through the HomeContract.View methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(final View view) {
        Log.e("initi time11 ", "NewHomePageFragmentV3 initView " + System.currentTimeMillis());
        loading = LoadingDialogFragment.builder();
        recyclerView = view.findViewById(R.id.my_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMapView = view.findViewById(R.id.home_map_view);
        topBannerView = view.findViewById(R.id.home_top_banner_view);
        interruptView = view.findViewById(R.id.interrupt_view);
        mToolbar = view.findViewById(R.id.toolbar);
        Log.e("initi time11 ", "NewHomePageFragmentV3 initView2" + System.currentTimeMillis());
        adBanner0 = view.findViewById(R.id.ad_banner0);
        // Asks for the banner ad of slot "YC01". The callback picks the renderer: the full list
        // for one kind, or only the first entry for the other, guarded so an empty list shows
        // nothing.
        AdEventLogic.getBannerAd("YC01", new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> adList) {
                adBanner0.showCecAd(adList);
            }

            @Override
            public void onYQAdShow(List<AdBean> adList) {
                if (adList.size() > 0) {
                    adBanner0.showYQ(adList.get(0), CoreBuildConfig.YQ_HOME_BOTTOM);
                }
            }

            @Override
            public void onNothingShow() {

            }
        });
    }


    /**
     * Sticky subscription, so events posted before register() in initData are still delivered once
     * registration happens. The first check is a separate if, so a HOME_FRAGMENT_SEND_DATA event
     * also falls through the else-if chain below, where it matches nothing.
     */
    @Subscribe(sticky = true)
    public void getEvent(EventModel eventModel) {
        // Empty prefix used to turn obj into a String by concatenation; concatenating a null would
        // give "null", which is why the branches check obj first.
        String string = "";
        if (eventModel.what.equals("HOME_FRAGMENT_SEND_DATA")) {
            setHomePageData((List<AppModuleBean>) eventModel.obj);
        }
        if (eventModel.what.equals("POST_LOCATION")) {
            //拿到定位后移除事件
            EventBus.getDefault().removeStickyEvent(eventModel);
            // A null obj yields "" and any other object yields its toString(), which the module
            // presenter receives as the located city.
            String city = eventModel.obj == null ? string : string + eventModel.obj;
            mModulePresenter.onReceiveLocationCity(city);
        } else if (eventModel.what.equals("CHOOSE_CITY_CALLBACK")) {
            // obj must be a String or null here; any other type throws ClassCastException.
            String cityOfCecode = (String) eventModel.obj;
            mModulePresenter.onReceiveChoosedCity(cityOfCecode);
        } else if (eventModel.what.equals("HOME_SELECT_CITY")) {
            if (eventModel.obj != null) {
                String city = string + eventModel.obj;
                setCityName(city);
                // After a city is picked, the title is updated first, and then an app config
                // reload is requested for the new city.
                EventBus.getDefault().post(new EventModel("REQUEST_APP_CONFIG_DATA"));
            }
        } else if (eventModel.what.equals("REFRESH_HOME_VIEW")) {
            refreshHomeView();
        } else if (eventModel.what.equals("SHOW_RED_BAG_COUNT")) {
            if (eventModel.obj != null) {
                // Only the size matters: a list of 3 envelopes posts "3" to the module presenter,
                // and a null obj skips the update entirely.
                List envelopes = (List) eventModel.obj;
                int count = 0;
                if (envelopes != null) {
                    count = envelopes.size();
                }
                String redBagCount = string + count;
                mModulePresenter.setRedBag(redBagCount);
            }
        } else if (eventModel.what.equals("SHOW_NEARLY_SHOP_COUNT")) {
            if (eventModel.obj != null) {
                List shopDataBean = (List) eventModel.obj;
                int count = 0;
                if (shopDataBean != null) {
                    count = shopDataBean.size();
                }
                mModulePresenter.setShopNearly(string + count);
            }
        }
    }

    /**
     * Builds the module views before weather and traffic limit are filled in, since those
     * presumably land in the views just built; called both from initData and from the sticky data
     * event.
     */
    private void setHomePageData(List<AppModuleBean> modulesMain) {
        DebugLog.e("home_log", "newHome setModuleViews");
        mModulePresenter.setModuleViews(modulesMain);
        mModulePresenter.setWeather();
        mModulePresenter.setTrafficLimit();
    }


    @Subscribe
    public void JpushMessage(MessageBean obj) {
        // Each push message refetches the unread count from the presenter.
        this.mPresenter.getMsgCenterCount();
    }

    @Override
    protected void initData() {
        Log.e("initi time11 ", "NewHomePageFragmentV3 initData" + System.currentTimeMillis());
        mHomeFragmentWrapper = new HomeFragmentWrapper();
        // Must be created before EventBus registration: sticky events are delivered during
        // register() and several branches of getEvent call mModulePresenter.
        mModulePresenter = new HomeModulePresenter(new HomeModuleView(rootView, this));
        // Whenever the module view reports a size change, the rest positions are captured again.
        mModulePresenter.getView().setOnNeedLayoutListener(new HomeModuleView.OnNeedLayoutListener() {
            @Override
            public void onNeedLayout() {
                computeLayout();
            }
        });
        EventBus.getDefault().register(this);
        DebugLog.e("home_log", "newHome register");
        String lastCity = CoreCity.getLocationCity();
        setCityName(lastCity);
        mHomeFragmentWrapper.setMapStatus();
        Log.e("initi time11 ", "NewHomePageFragmentV3 initData2" + System.currentTimeMillis());
        // Without arguments the page starts with an empty module list instead of failing.
        List modulesMain = getArguments() != null ? (List<AppModuleBean>) this.getArguments().getSerializable("data") : new ArrayList<>();
        Log.e("initi time11 ", "NewHomePageFragmentV3 initData3" + System.currentTimeMillis());
        setHomePageData(modulesMain);
        delayEffect();


        // Only logged-in users are checked; the result is stored as 1 on success or 0 on failure
        // under "kaili_sign".
        if (CoreUser.isLogin()) {
            CloudCardRouterMgr.get().checkKaiLiWxSign(new ICCardUtilApi.RequestCallBack() {
                @Override
                public void success(Object obj) {
                    //绑定成功
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 1);
                }

                @Override
                public void fail(String msg) {
                    //绑定失败
                    SharedPreferencesUtil.getInstance().putData("kaili_sign", 0);
                }
            });
        }
    }

    /**
     * Only makes the root view visible; nothing is delayed here.
     */
    private void delayEffect() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Prefixing "" turns a null city into the text "null" instead of throwing. The character "市"
     * is stripped before posting MSG_CITY_NAME, so "X市" is published as "X".
     */
    private void setCityName(String city) {
        String value = "";
        city = value + city;
        EventBus.getDefault().post(new EventModel("MSG_CITY_NAME", city.replace("市", "")));
    }

    /**
     * 计算可以进行布局
     */
    private void computeLayout() {
        // Each listener removes itself on its first call, so one computeLayout call records the
        // positions once, after the next layout pass.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Element 1 of the returned array is the list's y in the window, passed along with
                // its layout top and bottom.
                int heightUsedToTheScreens[] = ScreenUtils.INSTANCE.getViewLocationInWindow(recyclerView);
                recyclerViewTop = recyclerView.getTop();
                recyclerViewBottom = recyclerView.getBottom();
                recyclerView.setBeginWindowY(heightUsedToTheScreens[1], recyclerView.getTop(), recyclerView.getBottom());

            }
        });
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mMapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The current top becomes the spring-back target that springbackAnim uses when not
                // forced.
                mMapView.setResilienceTop(mMapView.getTop());

                mapViewHeight = mMapView.getBottom() - mMapView.getTop();
                mapTop = mMapView.getTop();
                mapBottom = mMapView.getBottom();
                // The third value is the top plus two fifths of the height: with top 100 and
                // height 500 it is 100 + 200 = 300.
                mMapView.setBeginTop(mMapView.getTop(), mMapView.getBottom(), mMapView.getTop() + mMapView.getHeight() * 2 / 5);
            }
        });
    }

    @Override
    protected void setClick() {
        // Map drags reach the list only while the map's top is below endTop; otherwise only upward
        // (negative) offsets pass. With top 200 and endTop 150 an offset of 10 is forwarded, but
        // with top 100 it is dropped.
        mMapView.setOnMovingY(new HomeDragMapView.onMovingY() {
            @Override
            public void offY(int offY, int top, int endTop) {
                if (top > endTop) {
                    recyclerView.movingXY(0, offY);
                } else if (offY < 0) {
                    recyclerView.movingXY(0, offY);
                }
            }
        });
        // When the map is released it either slides everything away or springs back, with forced
        // passed through.
        mMapView.setShowAnim(new HomeDragMapView.showAnim() {
            @Override
            public void showAnim() {
                startAnim();
            }

            @Override
            public void recoverAnim(boolean forced) {
                springbackAnim(forced);
            }
        });
        // List drags move the map by the same offset, keeping the two views together.
        recyclerView.setOnMovingY(new HomeDragRecycleView.onMovingY() {
            @Override
            public void offY(int offY) {
                mMapView.movingXY(0, offY);
            }
        });
        recyclerView.setShowAnim(new HomeDragRecycleView.showAnim() {
            @Override
            public void showAnim() {
                startAnim();
            }

            @Override
            public void recoverAnim() {
                // A release on the list never forces, so the map returns to its stored spring-back
                // top.
                springbackAnim(false);
            }
        });
    }


    /**
     * Without a view the fields are stale, so nothing is touched.
     */
    private void refreshHomeView() {
        if (getView() == null) {
            return;
        }
        interruptView.setVisibility(View.GONE);
        recoverView();
    }

    /**
     * Animates the list back to recyclerViewTop and the map to either the end top (forced, which
     * also becomes the new spring-back top) or the stored spring-back top. Each frame re-lays out
     * the view with its height kept.
     */
    private void springbackAnim(final boolean forced) {
        if (!isMapDrag) return;
        recyclerViewAnimator = getAnim(recyclerView.getTop(), recyclerViewTop);
        recyclerViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The height is kept constant: with a recorded top of 300 and bottom of 1200 the
                // height is 900, so a frame value of 350 gives a bottom of 1250.
                recyclerView.layout(recyclerView.getLeft(), value, recyclerView.getRight(), recyclerViewBottom - recyclerViewTop + value);
            }
        });
        recyclerViewAnimator.start();

        int endTop;
        if (forced) {//强行弹回顶部
            endTop = mMapView.getEndTop();
            mMapView.setResilienceTop(mMapView.getEndTop());
        } else {
            endTop = mMapView.getResilienceTop();
        }

        mapViewAnimator = getAnim(mMapView.getTop(), endTop);
        mapViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mMapView.layout(mMapView.getLeft(), value, mMapView.getRight(), mapViewHeight + value);
            }
        });
        mapViewAnimator.start();
        // Added after start(), which still works because the animation's first frame comes later.
        // After startAnim the spring-back top equals mapTop, so a return to it clears the banner
        // layout's alpha.
        mapViewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMapView.getResilienceTop() == mapTop) {
                    mModulePresenter.getView().setBannerLayoutAlpha(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Slides both views down off the screen. The interrupt view is shown with an empty click
     * listener so it swallows taps during and after the slide, until refreshHomeView hides it.
     */
    private void startAnim() {
        if (!isMapDrag) return;
        isAnim = true;
        interruptView.setVisibility(View.VISIBLE);
        interruptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击,不做处理
            }
        });

        // Resets the spring-back target, so a later non-forced springbackAnim returns the map to
        // its original top.
        mMapView.setResilienceTop(mapTop);

        // The screen height is the map's final top, which moves the map fully below the visible
        // area.
        final int screenHeight = ScreenUtils.INSTANCE.getScreenHeight(getContext());


        // Keeps the list's distance to the map: with the list top at 800, the map top at 200 and a
        // screen height of 2000, the list ends at 800 - 200 + 2000 = 2600.
        recyclerViewAnimator = getAnim(recyclerView.getTop(), recyclerView.getTop() - mMapView.getTop() + screenHeight);
        recyclerViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                recyclerView.layout(recyclerView.getLeft(), value, recyclerView.getRight(), recyclerViewBottom - recyclerViewTop + value);
            }
        });
        recyclerViewAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The top banner and toolbar fade from 1 to 0 over 280 ms, finishing before the
                // 420 ms slide.
                ObjectAnimator toolBarAnimator = ObjectAnimator.ofFloat(topBannerView, "alpha", 1, 0);
                toolBarAnimator.setDuration(280);
                toolBarAnimator.start();
                ObjectAnimator toolBarAnimator2 = ObjectAnimator.ofFloat(mModulePresenter.getView().getToolbar(), "alpha", 1, 0);
                toolBarAnimator2.setDuration(280);
                toolBarAnimator2.start();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnim = false;
                // Posted only when the slide completes, not when it is cancelled.
                EventBus.getDefault().post(new EventModel("HOME_TAB_SHOP_SHOW"));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Clearing the flag lets expandBottomSheet act again after an interrupted slide.
                isAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        recyclerViewAnimator.start();

        // The map keeps its recorded height while its top runs to the screen height.
        mapViewAnimator = getAnim(mMapView.getTop(), screenHeight);
        mapViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mMapView.layout(mMapView.getLeft(), value, mMapView.getRight(), mapViewHeight + value);
            }
        });
        mapViewAnimator.start();
    }

    /**
     * Snaps the map back to its recorded bounds at once, without animation, and restores the
     * banner alpha. The list is re-laid out only while dragging is allowed, because otherwise it
     * was never moved.
     */
    private void recoverView() {
        mMapView.layout(mMapView.getLeft(), mapTop, mMapView.getRight(), mapBottom);
        topBannerView.setAlpha(1);
        mModulePresenter.resetView();
        if (isMapDrag) {//不允许时不用再次调整
            recyclerView.layout(recyclerView.getLeft(), recyclerViewTop, recyclerView.getRight(), recyclerViewBottom);

        }
    }


    /**
     * Shared by every slide so the list and map move in step over the same 420 ms.
     */
    private ValueAnimator getAnim(int top, int endTop) {
        ValueAnimator animator = ValueAnimator.ofInt(top, endTop);
        animator.setDuration(420);
        return animator;
    }


    /**
     * Ignored while the slide-away runs; otherwise it hides the interrupt view and snaps both
     * views back.
     */
    public void expandBottomSheet() {
        if (isAnim) {
            return;
        }
        refreshHomeView();
    }

    public void hideBottomSheet() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state only while attached and the fragment manager is alive, because
        // the module presenter may touch views and the fragment manager.
        if (isAdded() && (getFragmentManager() != null && !getFragmentManager().isDestroyed())) {
            getModulePresenter().onHomePageFragmentHiddenChanged(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the message count each time the page returns to the foreground.
        this.mPresenter.getMsgCenterCount();
    }

    public HomeModulePresenter getModulePresenter() {
        return mModulePresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first so no event reaches presenters being torn down. The list animator
        // loses its listeners before cancel, so its cancel callback will not run and isAnim is
        // cleared here. The map animator keeps its listener, so cancelling a running one can still
        // run its end callback before onDestroyed.
        EventBus.getDefault().unregister(this);
        if (mapViewAnimator != null) {
            mapViewAnimator.cancel();
        }
        if (recyclerViewAnimator != null) {
            recyclerViewAnimator.removeAllListeners();
            recyclerViewAnimator.cancel();
            isAnim = false;
        }
        if (mModulePresenter != null) {
            mModulePresenter.onDestroyed();
        }
    }

    /**
     * The HomeContract.View callbacks from here down have empty bodies, so results the presenter
     * delivers through them change nothing on this screen.
     */
    @Override
    public void showBannerImage(List<ActivitysBean.ActivityInfo> list) {

    }

    @Override
    public void showWeather(WeatherBean weather) {

    }

    @Override
    public void getActivity(List<ActivitysBean.ActivityInfo> list) {

    }

    @Override
    public void showHomeApps(List<AppTypeBean> modulesMain) {

    }

    @Override
    public void showAnnouncement(List<AnnouncementBean.AnnouncementInfo> announcement) {

    }


    @Override
    public void getCitys(List<CitysBean.CityInfoBean> cityList) {

    }

    @Override
    public void setFloatBall(List<ActivitysBean.ActivityInfo> activity) {

    }


    @Override
    public void appUpdate(boolean isUpdate, ApkUpgradeData upgradeData) {

    }

    @Override
    public void setHJCToken(String token) {

    }


    /**
     * Loading callbacks from the presenter show and hide nothing here.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void netLoadingError() {
    }




    /**
     * Public entry points with empty bodies; calling them has no effect.
     */
    public void homeLoadingData(CitysBean.CityInfoBean cityNameBar, boolean isSkipped) {

    }

    public void refreshCommon() {

    }


}
