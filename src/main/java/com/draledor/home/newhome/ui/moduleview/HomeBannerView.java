/*
 * Shows the home screen's rotating image banner, forwards taps to HomeModuleClick, and records how
 * long each banner item stayed on screen. setData builds the image URLs and a parallel list of
 * AdBean records, then wires up two things: a page-change listener that closes out the previous
 * item's timing on each page switch, and a headless fragment whose onStart and onPause resume or
 * pause auto play and report timing. Starting the banner and all timing wait for a sticky launch
 * event from EventBus; until it arrives, setData only records the first item and sets
 * pendingStart. The timing state (both maps, preAd, currentAd, the visibility timestamp and
 * afterLaunch) is static, so every instance shares it.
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

public class HomeBannerView extends IModuleView {

    private Banner mBanner;
    private HomeMessageView messageLayout;
    /**
     * Per ad id, the wall-clock milliseconds when that item became the displayed page; the page
     * listener removes an entry once that item's time event is posted.
     */
    private static Map<Long,Long> adShowMap = new HashMap<>();
    /**
     * Per ad id, the adPosVisibleTimeStamp in effect when the item was shown, reported as the
     * "position visible" time.
     */
    private static Map<Long,Long> adLifeMap = new HashMap<>();
    /**
     * Set only by receiveEvent and never reset here; it gates page tracking, startAd, stopAd and
     * the first mBanner.start().
     */
    private static Boolean afterLaunch = false;

    /**
     * Fixed tag so repeated setData calls find and reuse one lifecycle fragment instead of adding
     * another.
     */
    private static final String FRAGMENT_TAG = HomeBannerView.class.getSimpleName() + "AD_LIFE_CIRCLE_FRAGMENT";

    /**
     * Holds fragments whose add was committed but which findFragmentByTag may not return yet,
     * because the commit runs later; keyed by manager so a second fragment is not added meanwhile.
     */
    private Map<FragmentManager, AdViewX.InnerFragment> pendingSupportRequestManagerFragments =
            new HashMap<FragmentManager, AdViewX.InnerFragment>();
    /**
     * True when setData ran before the launch event; receiveEvent consumes it and starts the
     * banner.
     */
    private boolean pendingStart;


    public HomeBannerView(Context context) {
        this(context, null);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here and unregistered in onDetachedFromWindow. Because the subscriber is
        // sticky, a launch event posted earlier is delivered during this call, while pendingStart
        // is still false, so it only sets afterLaunch.
        EventBus.getDefault().register(HomeBannerView.this);
        // One branch inflates the XML layout, which also holds the message view; the other adds a
        // bare HomeBanner, leaving messageLayout null.
        if (NewHomePageFragmentV3.isMapDrag){
            View.inflate(context, R.layout.home_banner_layout, this);
            mBanner = ((HomeBanner)findViewById(R.id.fm_home_banner)).getBanner();
            messageLayout=findViewById(R.id.home_message);
        }else {
            HomeBanner homeBanner = new HomeBanner(context);
            mBanner = homeBanner.getBanner();
            addView(homeBanner);
        }
        // init must run after either branch has assigned mBanner.
        init();
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    @Override
    public void setData(final String modelId, final List<AppItemBean> data, int position) {
        // The flag is reset on every call and set again only if an item links to the equity card
        // route.
        CoreConstant.setBannerEquityCard(false);
        // With null or empty data only the placeholder background is set: no listeners, lifecycle
        // fragment or tracking.
        if (data == null || data.isEmpty()) {
            if (null != mBanner) {
                mBanner.setBackgroundResource(R.drawable.home_banner_def0);
            }
        } else {
            List<String> list = new ArrayList<>();
            for (AppItemBean datum:data){
                if ("/buscard/EquityCardActivity".equals(datum.getToUrl())) {
                    CoreConstant.setBannerEquityCard(true);
                }
                // String concatenation turns a null icon into the text "null".
                list.add(datum.getIcon()+"");
            }
            mBanner.setImages(list);
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    HomeModuleClick.onBannerClick(modelId,mBanner,position,
                            data);
                }
            });

            // adBeans matches data index for index, so a pager position selects the same item in
            // both lists.
            List<AdBean> adBeans = convertList(modelId,data);

            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Last handled position, so repeated callbacks for the same page are ignored;
                // starting at -1 lets the first selection count.
                int pos = -1;

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (!afterLaunch) return;
                    if (this.pos == position) return;
                    this.pos = position;
                    DebugLog.e("onPageSelected","position:"+position);
                    // The previous index wraps around: with 3 items, position 0 gives (3 + 0 - 1)
                    // % 3 = 2.
                    preAd = adBeans.get((adBeans.size() + position - 1) % adBeans.size());
                    currentAd = adBeans.get(position);
                    DebugLog.i("zfad", "onAdShowEnd:"+ modelId + ' ' +preAd.getAdId());
                    DebugLog.i("zfad", "onAdShowStart:"+  modelId + ' ' +currentAd.getAdId());

                    // The new item's start is recorded before the single-item return, so stopAd
                    // can later report it.
                    adShowMap.put(currentAd.getAdId(),System.currentTimeMillis());
                    adLifeMap.put(currentAd.getAdId(),adPosVisibleTimeStamp);

                    // With one item, preAd and currentAd are the same item, so returning here
                    // keeps its start time instead of closing it out.
                    if (adBeans.size() == 1){return;}

                    try{
                        // Unboxing throws if the previous item has no recorded start; the catch
                        // below then skips posting.
                        long startTime = adShowMap.get(preAd.getAdId());
                        long endTime = System.currentTimeMillis();
                        long adPosVisible =  adLifeMap.get(preAd.getAdId()) == null ? adPosVisibleTimeStamp : adLifeMap.get(preAd.getAdId());
                        DebugLog.e("zfad",
                                "onAdTracker HomeBanner "
                                        + preAd.getAdId()+" "
                                        +preAd.getAdPositName()+"\n "
                                        + AdTrackHelper.formatDate(startTime) + " , "
                                        + AdTrackHelper.formatDate(endTime) + " , "
                                        + AdTrackHelper.formatDate(adPosVisible)+ " , "
                                        + (AdTrackHelper.formatDate(0L)));
                        // The position-invisible field gets formatDate(0L) on a page switch,
                        // whereas stopAd passes the current time.
                        TrackRouterMgr
                                .get()
                                .postAdTimeEvent(
                                        "" + preAd.getAdPositName(),
                                        "" + preAd.getBusinessId(),
                                        AdTrackHelper.formatDate(startTime),
                                        AdTrackHelper.formatDate(endTime),
                                        AdTrackHelper.formatDate(adPosVisible),
                                        (AdTrackHelper.formatDate(0L)));
                        // Dropping both entries ends the previous item's interval, so this path
                        // cannot report it twice.
                        adShowMap.remove(preAd.getAdId());
                        adLifeMap.remove(preAd.getAdId());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // The cast requires the context to be a FragmentActivity; it sits outside any try.
            getSupportRequestManagerFragment(((FragmentActivity) getContext()).getSupportFragmentManager(),new AdViewX.InnerFragment.OnLifecycleCallbacks() {
                @Override
                public void onStart() {
                    // While the host page is hidden, onHomePageFragmentHiddenChanged drives start
                    // and stop, so the fragment callbacks do nothing.
                    if (fragHidden) return;
                    startAd();
                }

                @Override
                public void onPause() {
                    if (fragHidden) return;
                    stopAd();
                }
            });

            try{
                // data is non-empty in this branch, so index 0 exists.
                currentAd = adBeans.get(0);
                // Before launch only currentAd is set; the banner is started when the launch event
                // arrives.
                pendingStart = !afterLaunch;
                if (!afterLaunch) return;

                // Later page selections read this timestamp as the position-visible time.
                adPosVisibleTimeStamp = System.currentTimeMillis();

                mBanner.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so the most recent setData across all instances decides which items startAd and
     * stopAd track.
     */
    private static AdBean preAd;
    private static AdBean currentAd;
    private  boolean fragHidden;

    private static long adPosVisibleTimeStamp;

    /**
     * adPositName receives the module id and is stored on every AdBean.
     */
    private List<AdBean> convertList(String adPositName, List<AppItemBean> data){
        List<AdBean> list = new ArrayList<>();
        for (AppItemBean datum:data){
            AdBean adBean = new AdBean();
            long l = 0L;
            try{
                // A non-numeric or null id fails to parse and leaves l at 0.
                l = Long.parseLong(datum.getItemId());
            }catch (Exception e){

            }
            // Non-zero numeric ids are kept as parsed. Non-numeric ids and "0" use the absolute
            // string hash instead, e.g. "0" gives 48. A null or empty id stays 0.
            if (l == 0 && !TextUtils.isEmpty(datum.getItemId())){
                l = datum.getItemId().hashCode() < 0 ? -datum.getItemId().hashCode() : datum.getItemId().hashCode();
            }
            adBean.setAdId(l);
            adBean.setBusinessId(datum.getItemId());
            adBean.setAdName(datum.getTitle());
            adBean.setImgUrl(datum.getIcon()+"");
            adBean.setRefUrl(datum.getToUrl());
            adBean.setRefType(datum.getToUrlType());
            adBean.setAdPositName(adPositName);

            list.add(adBean);

        }

        return list;
    }

    /**
     * Being sticky, this also receives an event posted before this view registered.
     */
    @Subscribe(sticky = true)
    public void receiveEvent(HomeActShowAfterLaunchEvent event) {
        afterLaunch = true;
        // Starts the banner only if setData deferred it; otherwise setData has already started it.
        if (pendingStart) {
            pendingStart = false;
            try{
                adPosVisibleTimeStamp = System.currentTimeMillis();
                mBanner.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a new interval for the current item by writing the same timestamp into both maps and
     * adPosVisibleTimeStamp, then resumes auto play.
     */
    private void startAd() {
        if (!afterLaunch){return;}
        if (currentAd == null){return;}
        long adId = currentAd.getAdId();
        if (currentAd != null){
            adPosVisibleTimeStamp = System.currentTimeMillis();
            adShowMap.put(adId,adPosVisibleTimeStamp);
            adLifeMap.put(adId,adPosVisibleTimeStamp);
            DebugLog.i("zfad", "onStart  "+ adId);
        }
        mBanner.startAutoPlay();
    }

    /**
     * Pauses auto play and posts the current item's time from its recorded start to now, with now
     * as the invisible time. The map entries stay, and the next startAd overwrites them.
     */
    private void stopAd() {
        if (!afterLaunch){return;}
        if (currentAd == null){return;}
        mBanner.stopAutoPlay();
        if (currentAd != null){
            String adPositName = currentAd.getAdPositName();
            String businessId = currentAd.getBusinessId();
            long adId = currentAd.getAdId();
            DebugLog.e("zfad","onStop  "+ adId);
            // If no start was recorded for this item, nothing is posted.
            if (adShowMap.get(adId) == null)return;
            long startTime = adShowMap.get(adId);
            long endTime = System.currentTimeMillis();
            long adPosVisible =  adLifeMap.get(adId) == null ? adPosVisibleTimeStamp : adLifeMap.get(adId);
            long adPosInvisible = System.currentTimeMillis();
            DebugLog.e("zfad",
                    "onAdTracker "
                            + adId+" "
                            +currentAd.getAdPositName()+"\n "
                            + AdTrackHelper.formatDate(startTime) + " , "
                            + AdTrackHelper.formatDate(endTime) + " , "
                            + AdTrackHelper.formatDate(adPosVisible)+ " , "
                            + (AdTrackHelper.formatDate(adPosInvisible)));
            TrackRouterMgr
                    .get()
                    .postAdTimeEvent(
                            "" + adPositName,
                            "" + businessId,
                            AdTrackHelper.formatDate(startTime),
                            AdTrackHelper.formatDate(endTime),
                            AdTrackHelper.formatDate(adPosVisible),
                            AdTrackHelper.formatDate(adPosInvisible));
        }
    }

    public Banner getBanner() {
        return mBanner;
    }

    public HomeMessageView getMessageLayout() {
        return messageLayout;
    }

    private void init() {
        mBanner.setImageLoader(new BannerGlideImageLoader());
        mBanner.isAutoPlay(true);
        // Delay in milliseconds between automatic page turns.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        if (NewHomePageFragmentV3.isMapDrag) {
            // Raise the banner's private indicator view by adjusting its bottom margin via reflection
            try {
                // Reads the Banner library's private field named "indicator"; a missing field or
                // null view is caught below, and the indicator keeps its default position.
                Field field = mBanner.getClass().getDeclaredField("indicator");
                field.setAccessible(true);
                View indicatorView = (View) field.get(mBanner);

                ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
                // The margin is applied only when the indicator's parent uses RelativeLayout
                // parameters.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).bottomMargin = ScreenUtils.INSTANCE.dip2px(getContext(), 28.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed at two fifths of the width, e.g. 1080 px wide gives 432 px, and is
        // passed as EXACTLY so children cannot change it.
        int heightSize = widthSize * 2 / 5;
        int heightMeasure = MeasureSpec.makeMeasureSpec(heightSize,MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasure);
    }

    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Adapts the library's loader interface to the app's image utility; path is one of the
            // strings built in setData.
            com.draledor.xike.newcore.utils.ImageLoader.load(imageView,path).ignoreError();
        }
    }


    /**
     * Looks for a fragment first by tag, then among pending adds, and only then creates and adds a
     * new one.
     */
    private AdViewX.InnerFragment getSupportRequestManagerFragment( FragmentManager fm,AdViewX.InnerFragment.OnLifecycleCallbacks onLifecycleCallbacks) {
        AdViewX.InnerFragment current = (AdViewX.InnerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingSupportRequestManagerFragments.get(fm);
            if (current == null) {
                current = new AdViewX.InnerFragment();
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                pendingSupportRequestManagerFragments.put(fm, current);
            }
        }
        // The listener is replaced on each call, so only the latest setData's callbacks are
        // active.
        current.setOnLifecycleListener(onLifecycleCallbacks);
        return current;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(HomeBannerView.this);
    }

    public void onHomePageFragmentHiddenChanged(boolean hidden) {
        // fragHidden is set first so the fragment callbacks defer to this method from now on.
        fragHidden = hidden;
        if (hidden){
            stopAd();
        }else {
            startAd();
        }
    }
}
