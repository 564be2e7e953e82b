/*
 * Shows a carousel of home banner items and reports to TrackRouterMgr how long each item was on
 * screen. setData builds the image list and a parallel list of AdBean records, then hooks page
 * changes and a headless fragment's start and pause callbacks. Each page change reports the
 * previous item's show, stop and focus times, and each pause or hide reports the current one. Show
 * and focus times live in static maps keyed by ad id, which every instance shares, together with
 * the static afterLaunch flag, which stays false until the sticky launch event arrives. Until then
 * playback and tracking are held back, and pendingStart lets receiveEvent start a carousel whose
 * data came early.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.draledor.home.R;
import com.draledor.home.bean.AppItemBean;
import com.draledor.home.fragment.NewHomePageFragmentV3;
import com.draledor.home.newhome.ui.homemodule.clickevent.HomeModuleClick;
import com.draledor.home.newhome.view.HomeBanner;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.constant.CoreConstant;
import com.draledor.xike.newcore.model.HomeActShowAfterLaunchEvent;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.newcore.utils.DebugLog;
import com.dalsanex.gztong.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeBannerView_bottom extends IModuleView {

    private Banner mBanner;
    /**
     * Static, so every banner instance reads and writes the same entries: ad id to the time its
     * show began, later sent as the create time of a report.
     */
    private static Map<Long, Long> adShowMap = new HashMap<>();
    /**
     * Ad id to the moment the banner position last became visible when that ad was reached, sent
     * as the focus time of a report.
     */
    private static Map<Long, Long> adLifeMap = new HashMap<>();
    /**
     * Set by receiveEvent and never reset here; while false, page changes, start and stop do
     * nothing, and setData defers playback.
     */
    private static Boolean afterLaunch = false;
    private static AdBean preAd;
    private static AdBean currentAd;
    private HomeMessageView messageLayout;
    private static long adPosVisibleTimeStamp;
    /**
     * Holds fragments whose add transaction was committed but may not yet be findable by tag, so a
     * second lookup before the commit runs reuses that fragment instead of adding another.
     */
    private Map<FragmentManager, AdViewX.InnerFragment> pendingSupportRequestManagerFragments = new HashMap<>();
    private static final String FRAGMENT_TAG = HomeBannerView_bottom.class.getSimpleName() + "AD_LIFE_CIRCLE_FRAGMENT";
    /**
     * Mirrors the home page's hidden state so the fragment callbacks don't restart or stop
     * tracking while the page is hidden.
     */
    private boolean fragHidden;
    /**
     * True when setData ran before the launch event; receiveEvent then starts the carousel once
     * and clears it.
     */
    private boolean pendingStart;

    public HomeBannerView_bottom(Context context) {
        this(context, null);
    }

    public HomeBannerView_bottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerView_bottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // Because the subscriber is sticky, a launch event posted earlier is delivered during this
        // call, setting afterLaunch before setData runs.
        EventBus.getDefault().register(this);
        // With map drag on, the banner comes from the inflated layout that also holds the message
        // view; otherwise a bare HomeBanner is added and messageLayout stays null.
        if (NewHomePageFragmentV3.isMapDrag) {
            inflate(context, R.layout.home_banner_layout, this);
            mBanner = ((HomeBanner) findViewById(R.id.fm_home_banner)).getBanner();
            messageLayout = findViewById(R.id.home_message);
        } else {
            HomeBanner homeBanner = new HomeBanner(context);
            mBanner = homeBanner.getBanner();
            addView(homeBanner);
        }
        init();
    }

    @Override
    public void setData(String modelId, List<AppItemBean> data, int itemType) {
        // The flag is cleared first so it ends true only when some item of this data set links to
        // the equity card page.
        CoreConstant.setBannerEquityCard(false);
        // Null or empty data leaves just the default background; no listeners, tracking or
        // playback are set up.
        if (data == null || data.isEmpty()) {
            if (mBanner != null) {
                mBanner.setBackgroundResource(R.drawable.home_banner_def0);
            }
            return;
        }
        List<String> images = new ArrayList<>();
        for (AppItemBean appItemBean : data) {
            if ("/buscard/EquityCardActivity".equals(appItemBean.getToUrl())) {
                CoreConstant.setBannerEquityCard(true);
            }
            // The concatenation turns a null icon into the text "null" rather than passing null to
            // the banner.
            images.add(appItemBean.getIcon() + "");
        }
        mBanner.setImages(images);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeModuleClick.onBannerClick(modelId, mBanner, position, data);
            }
        });

        // Built in the same order as data, so a page position indexes both the images and these
        // records.
        final List<AdBean> adBeans = convertList(modelId, data);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last handled position, so a repeated notification for the same page doesn't report
            // twice.
            int pos = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!afterLaunch) return;
                if (this.pos == position) return;
                this.pos = position;
                DebugLog.e("onPageSelected", "position:" + position);
                // Steps back one page, wrapping to the end: with 3 items, position 0 gives index
                // (3 + 0 - 1) % 3 = 2 and position 2 gives 1.
                preAd = adBeans.get((adBeans.size() + position - 1) % adBeans.size());
                currentAd = adBeans.get(position);
                DebugLog.i("zfad", "onAdShowEnd:" + modelId + " " + preAd.getAdId());
                DebugLog.i("zfad", "onAdShowStart:" + modelId + " " + currentAd.getAdId());

                // The new current ad's show starts now, and its focus time is the moment the
                // banner position last became visible.
                adShowMap.put(currentAd.getAdId(), System.currentTimeMillis());
                adLifeMap.put(currentAd.getAdId(), adPosVisibleTimeStamp);

                // With one item, preAd is the current ad, so reporting would close and delete the
                // entries just written.
                if (adBeans.size() == 1) return;
                // If the previous ad has no show time, unboxing the null throws and the catch
                // skips that report.
                try {
                    //上一个广告创建时间戳
                    long preAdCreateTimeStamp = adShowMap.get(preAd.getAdId());

                    long preAdStopTimeStamp = System.currentTimeMillis();

                    //上一个广告获取焦点时间
                    long preAdFocusTimeStamp;
                    if (adLifeMap.get(preAd.getAdId()) == null) {
                        preAdFocusTimeStamp = adPosVisibleTimeStamp;
                    } else {
                        preAdFocusTimeStamp = adLifeMap.get(preAd.getAdId());
                    }

                    //上报上一个广告
                    DebugLog.e("zfad", "onAdTracker HomeBanner " + preAd.getAdId() + " " + preAd.getAdPositName() + "\n "
                            + AdTrackHelper.formatDate(preAdCreateTimeStamp) + " , "
                            + AdTrackHelper.formatDate(preAdStopTimeStamp) + " , "
                            + AdTrackHelper.formatDate(preAdFocusTimeStamp) + " , "
                            + AdTrackHelper.formatDate(0L));
                    // The fourth time is formatted from 0 because a page change has no unfocus
                    // moment; the pause path in stopAd sends a real one.
                    TrackRouterMgr.get().postAdTimeEvent("" + preAd.getAdPositName(), "" + preAd.getBusinessId(), AdTrackHelper.formatDate(preAdCreateTimeStamp), AdTrackHelper.formatDate(preAdStopTimeStamp), AdTrackHelper.formatDate(preAdFocusTimeStamp), AdTrackHelper.formatDate(0L));

                    //上报完上一个广告，移除该广告
                    adShowMap.remove(preAd.getAdId());
                    adLifeMap.remove(preAd.getAdId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //Fragment生命周期监听
        getSupportRequestManagerFragment(((FragmentActivity) getContext()).getSupportFragmentManager(), new AdViewX.InnerFragment.OnLifecycleCallbacks() {
            @Override
            public void onStart() {
                // Skipped while hidden, since onHomePageFragmentHiddenChanged drives start and
                // stop then.
                if (fragHidden) return;
                startAd();
            }

            @Override
            public void onPause() {
                if (fragHidden) return;
                stopAd();
            }
        });
        try {
            // The first item counts as current before any page change; the list can't be empty
            // because empty data returned earlier.
            currentAd = adBeans.get(0);
            pendingStart = !afterLaunch;
            if (!afterLaunch) return;
            // Marks when the banner position became visible, the focus time used for ads that have
            // no entry of their own.
            adPosVisibleTimeStamp = System.currentTimeMillis();
            mBanner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One AdBean per item in order, carrying the module id as position name and the raw item id as
     * business id for reports.
     */
    private List<AdBean> convertList(String adPosName, List<AppItemBean> data) {
        List<AdBean> beans = new ArrayList<>();
        for (AppItemBean appItemBean : data) {
            AdBean adBean = new AdBean();
            long adId = 0;
            try {
                // A non-numeric id throws here and stays 0, which sends it to the hash fallback
                // below.
                adId = Long.parseLong(appItemBean.getItemId());
            } catch (Exception e) {
            }
            // An id that parses to 0, or fails to parse, is replaced by the absolute string hash.
            // "0" becomes 48. Other numeric ids keep their value, and null or empty ids stay 0. A
            // hash of Integer.MIN_VALUE stays negative after int negation. Different ids with
            // equal hashes share one map entry.
            if (adId == 0 && !TextUtils.isEmpty(appItemBean.getItemId())) {
                if (appItemBean.getItemId().hashCode() < 0)
                    adId = -appItemBean.getItemId().hashCode();
                else
                    adId = appItemBean.getItemId().hashCode();
            }
            adBean.setAdId(adId);
            adBean.setBusinessId(appItemBean.getItemId());
            adBean.setAdName(appItemBean.getTitle());
            adBean.setImgUrl(appItemBean.getIcon() + "");
            adBean.setRefUrl(appItemBean.getToUrl());
            adBean.setRefType(appItemBean.getToUrlType());
            adBean.setAdPositName(adPosName);
            beans.add(adBean);
        }
        return beans;
    }

    @Subscribe(sticky = true)
    public void receiveEvent(HomeActShowAfterLaunchEvent event) {
        // The flag is static, so instances created later see it too; sticky delivery lets this run
        // at registration.
        afterLaunch = true;
        if (pendingStart) {
            pendingStart = false;
            try {
                adPosVisibleTimeStamp = System.currentTimeMillis();
                mBanner.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放广告轮播
     */
    private void startAd() {
        // Begins a fresh show for the current ad: show and focus times are both set to now,
        // overwriting earlier entries, then autoplay resumes.
        if (!afterLaunch) return;
        if (currentAd != null) {
            if (currentAd != null) {
                long createTime = currentAd.getAdId();
                adPosVisibleTimeStamp = System.currentTimeMillis();
                adShowMap.put(createTime, adPosVisibleTimeStamp);
                adLifeMap.put(createTime, adPosVisibleTimeStamp);
                DebugLog.i("zfad", "onStart  " + createTime);
            }
            mBanner.startAutoPlay();
        }
    }

    /**
     * 停止播放广告轮播
     */
    private void stopAd() {
        // Pausing reports the current ad with the pause as both stop and unfocus time; its map
        // entries are kept, so a later report can reuse them.
        if (!afterLaunch) return;
        if (currentAd == null) return;
        mBanner.stopAutoPlay();

        //上报广告时长事件
        if (currentAd == null) return;
        String adPositName = currentAd.getAdPositName();
        String businessId = currentAd.getBusinessId();
        long createTime = currentAd.getAdId();
        DebugLog.e("zfad", "onStop  " + createTime);

        // Without a show time there is nothing to measure, so no report is sent.
        if (adShowMap.get(createTime) == null)
            return;
        long createTimeStamp = adShowMap.get(createTime);
        long stopTimeStamp = System.currentTimeMillis();
        long focusTimeStamp;
        if (adLifeMap.get(createTime) == null) {
            // Falls back to the position's visible time when this ad has no focus entry.
            focusTimeStamp = adPosVisibleTimeStamp;
        } else {
            focusTimeStamp = adLifeMap.get(createTime);
        }
        long unFocusTimeStamp = System.currentTimeMillis();

        DebugLog.e("zfad", "onAdTracker " + createTime + " " + currentAd.getAdPositName() + "\n "
                + AdTrackHelper.formatDate(createTimeStamp) + " , "
                + AdTrackHelper.formatDate(stopTimeStamp) + " , "
                + AdTrackHelper.formatDate(focusTimeStamp) + " , "
                + AdTrackHelper.formatDate(unFocusTimeStamp));
        TrackRouterMgr.get().postAdTimeEvent("" + adPositName, "" + businessId, AdTrackHelper.formatDate(createTimeStamp), AdTrackHelper.formatDate(stopTimeStamp), AdTrackHelper.formatDate(focusTimeStamp), AdTrackHelper.formatDate(unFocusTimeStamp));
    }

    public Banner getBanner() {
        return mBanner;
    }

    public HomeMessageView getMessageLayout() {
        return messageLayout;
    }

    private void init() {
        mBanner.setImageLoader(new BannerGlideImageLoader());
        // Pages advance on their own every 3000 ms.
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        if (NewHomePageFragmentV3.isMapDrag) {
            try {
                /**
                 * 改变轮播图指示器位置
                 */
                Field field = mBanner.getClass().getDeclaredField("indicator");
                // Reaches Banner's private indicator field by reflection; if the field is missing
                // or not a view, the catch leaves the indicator where it was.
                field.setAccessible(true);
                View view = (View) field.get(mBanner);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Lifts the indicator 28 dp from the bottom; only RelativeLayout params carry
                    // a margin to set.
                    params.bottomMargin = ScreenUtils.INSTANCE.dip2px(getContext(), 28);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the headless lifecycle fragment for this manager, adding it under FRAGMENT_TAG on
     * first use, and hands it the given callbacks on every call.
     */
    private AdViewX.InnerFragment getSupportRequestManagerFragment(FragmentManager fm, AdViewX.InnerFragment.OnLifecycleCallbacks onLifecycleCallbacks) {
        AdViewX.InnerFragment current = (AdViewX.InnerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingSupportRequestManagerFragments.get(fm);
            if (current == null) {
                current = new AdViewX.InnerFragment();
                // commitAllowingStateLoss runs the add later and is allowed after state is saved,
                // hence the pending map lookup above.
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                pendingSupportRequestManagerFragments.put(fm, current);
            }
        }
        current.setOnLifecycleListener(onLifecycleCallbacks);
        return current;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in the constructor; a view attached again later isn't
        // registered again.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at two fifths of the width, e.g. 1080 px wide gives 432 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 2 / 5, MeasureSpec.EXACTLY));
    }

    /**
     * Hands each banner path to the app's own image loader.
     */
    public class BannerGlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            com.draledor.xike.newcore.utils.ImageLoader.load(imageView, path).ignoreError();
        }
    }

    /**
     * Called with the home page's hidden state: hiding pauses and reports like onPause, and
     * showing restarts like onStart.
     */
    public void onHomePageFragmentHiddenChanged(boolean hidden) {
        this.fragHidden = hidden;
        if (hidden) {
            stopAd();
        } else {
            startAd();
        }
    }

}
