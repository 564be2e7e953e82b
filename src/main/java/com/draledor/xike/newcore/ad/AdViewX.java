/*
 * Wraps two ad sources in one frame: an in-house banner carousel (CecAdView) and a third-party
 * template ad placed in a LinearLayout, with the state field choosing which one is visible. A show
 * call picks the source, binds listeners, stores the ad list and starts timing. startAd records a
 * show time and a visible-since time per ad id in two maps, and stopAd reads them back to post a
 * timing event through TrackRouterMgr. A headless fragment tagged per view instance forwards the
 * host's resume and pause, so timing stops and restarts with the screen. startAutoPlay and
 * stopAutoPlay use lifeState (1 while timing) to skip a repeated start or stop.
 */
package com.draledor.xike.newcore.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.R;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.ad.listener.OnAdViewStateListener;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout.utils.DensityUtil;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdTemplate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 广告代理器
 */
public class AdViewX extends FrameLayout  {
    private CecAdView cecAdView;
    private LinearLayout linearLayout;

    private YdTemplate ydTemplate;
    private InnerFragment.OnLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set when the fragment's pause stopped timing, so the next resume restarts it even though
     * lifeState is 0 by then.
     */
    private boolean pausedByHost;
    private static final String FRAGMENT_TAG = "AD_LIFE_CIRCLE_FRAGMENT";
    /**
     * Adds this instance's identity hash to the shared prefix, so two AdViewX in one activity each
     * get their own fragment and don't overwrite each other's callbacks.
     */
    private final String fragmentTag = FRAGMENT_TAG + System.identityHashCode(this);
    private boolean showClose;
    private Context mContext;
    /**
     * CecAdView's height is its width divided by this value; the cecad_ratio attribute overrides
     * the default of 5.
     */
    private float cecAdRatio=5;

    private String thirdAdunitId;
    private List<AdBean> adBeans;
    /**
     * Time the slot became visible or started timing; used as the life time when an ad has no
     * entry in adLifeMap.
     */
    private long adPosVisibleTimeStamp;
    private boolean isMsShowing;

    public boolean isMsShowing() {
        return isMsShowing;
    }

    public void setMsShowing(boolean msShowing) {
        isMsShowing = msShowing;
    }

    /**
     * Null attrs keep showClose false and the ratio at 5.
     */
    public AdViewX(Context context) {
        this(context, null);
        mContext=context;
    }

    /**
     * defStyleAttr is not passed on; setup goes through the two-argument constructor.
     */
    public AdViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public AdViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (attrs != null) {
            // Reads the close flag and the ratio before inflating, so both can be pushed into the
            // inflated CecAdView below.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdViewX);
            showClose = typedArray.getBoolean(R.styleable.AdViewX_show_cecad_close, false);
            cecAdRatio = typedArray.getFloat(R.styleable.AdViewX_cecad_ratio, 5);
            typedArray.recycle();
        }
        // Inflating into this frame provides adview_cec and fl_container; the two lookups below
        // depend on that layout.
        View.inflate(context, R.layout.ad_content, this);
        cecAdView = findViewById(R.id.adview_cec);
        linearLayout = findViewById(R.id.fl_container);

        cecAdView.setShowClose(showClose);
        cecAdView.setCecAdRatio(cecAdRatio);
    }

    /**
     * 展示的广告状态
     */
    private int state=StateCEC;
    /**
     * Values for state: prepareCecView and prepareThirdYQView set the first two, and startAd and
     * stopAd branch on them.
     */
    public static final int StateCEC=1;
    public static final int StateThirdYQ=3;
    public static final int StateNothing=4;

    /**
     * 生命周期状态
     */
    private int lifeState=0;


    //生命周期
    private Map<Long, Long> adShowMap = new HashMap<>();//广告开始展示的时间
    /**
     * Both maps are keyed by ad id; entries are written on start or show and removed after a
     * timing event in the banner's onAdEnd or on a third-party load failure.
     */
    private Map<Long, Long> adLifeMap = new HashMap<>();//广告活动开始的时间

    /**
     * Holds fragments whose add was committed but may not yet be found by tag, so a second lookup
     * before the commit runs reuses them instead of adding another.
     */
    private Map<FragmentManager, InnerFragment> pendingSupportRequestManagerFragments = new HashMap<>();

    private void initAdBeans(List<AdBean> list) {
        this.adBeans = list;
    }

    /**
     * Runs on every show call. Each view has its own tagged fragment, so the most recent bind
     * replaces this view's earlier lifecycle callbacks.
     */
    private void bindListener(){
        cecAdView.setOnAdViewStateListener(new OnAdViewStateListener() {
            @Override
            public void onAdShow(AdBean adBean) {
                // Null beans and negative ids create no map entries.
                if (adBean == null || adBean.getAdId() < 0) {
                    return;
                }
                DebugLog.i("zfad", "onAdShow cecbannerad "+adBean.getAdId()+" "+adBean.getAdPositName());
                adShowMap.put(adBean.getAdId(), System.currentTimeMillis());
                // Stores the slot's visible-since time, which onAdEnd later reports as the life
                // time.
                adLifeMap.put(adBean.getAdId(), adPosVisibleTimeStamp);
            }

            @Override
            public void onAdEnd(AdBean adBean) {
                if (adBean == null || adBean.getAdId() < 0) {
                    return;
                }
                DebugLog.e("zfad", "onAdEnd cecbannerad"+adBean.getAdId()+" "+adBean.getAdPositName());
                long adId = adBean.getAdId();
                // An end with no recorded show is dropped, because there is no start time to
                // report.
                if (adShowMap.get(adId) == null) {
                    return;
                }
                long mtimeShow = adShowMap.get(adId);
                long mTimeClick = System.currentTimeMillis();
                long mTimeLife = adLifeMap.get(adId) == null ? adPosVisibleTimeStamp : adLifeMap.get(adId);
                // Reports only while timing is active; when lifeState is 0 the entries are left in
                // place.
                if(lifeState==1){
                    DebugLog.e("zfad", "onAdTracker " + adId + " " + adBean.getAdPositName() + "\n "
                            + AdTrackHelper.formatDate(mtimeShow) + " , " + AdTrackHelper.formatDate(mTimeClick)
                            + " , " + AdTrackHelper.formatDate(mTimeLife) + " , "
                            + AdTrackHelper.formatDate(0));
                    // Posts position name, business id and formatted show, end and life times; the
                    // last field gets formatDate(0).
                    TrackRouterMgr.get().postAdTimeEvent("" + adBean.getAdPositName(), "" + adBean.getBusinessId(),
                                                         AdTrackHelper.formatDate(mtimeShow),
                                                         AdTrackHelper.formatDate(mTimeClick),
                                                         AdTrackHelper.formatDate(mTimeLife), AdTrackHelper.formatDate(0));
                    adShowMap.remove(adBean.getAdId());
                    adLifeMap.remove(adBean.getAdId());
                }
            }
        });

        // The cast requires an AppCompatActivity context; any other context throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getContext();
        // The pause callback acts only while lifeState is 1; the start callback also resumes after
        // a pause by the host.
        lifecycleCallbacks = new InnerFragment.OnLifecycleCallbacks() {
                    @Override
                    public void onStart() {
                        DebugLog.e("zfad", "innerfragment onStart");
                        if(lifeState==1 || pausedByHost) {
                            pausedByHost = false;
                            startAd();
                        }
                    }

                    @Override
                    public void onPause() {
                        DebugLog.e("zfad", "innerfragment onStop");
                        if(lifeState==1) {
                            pausedByHost = true;
                            stopAd();
                        }
                    }

                };
        // Registers these callbacks on this view's fragment, replacing any earlier ones.
        getSupportRequestManagerFragment(activity.getSupportFragmentManager(), lifecycleCallbacks);
    }

    /**
     * Skipped while timing is already active, so the show timestamps are not reset.
     */
    public void startAutoPlay(){
        if(lifeState==1){
            return;
        }

        startAd();
    }

    /**
     * Skipped when not timing, so no duplicate timing event is posted.
     */
    public void stopAutoPlay(){
        if(lifeState==0){
            return;
        }
        stopAd();
    }

    /**
     * lifeState becomes 1 before the checks, so even when no ad is ready a later pause still calls
     * stopAd.
     */
    private void startAd() {
        lifeState=1;
        adPosVisibleTimeStamp = System.currentTimeMillis();
        long adId = 0;
        if (state ==StateCEC) {
            // CecAdView.getCurrentAdBean returns a fresh AdBean rather than null, so the id check
            // decides whether an ad is shown.
            if(cecAdView.getCurrentAdBean()==null||cecAdView.getCurrentAdBean().getAdId()<=0){
                return;
            }
            adId = cecAdView.getCurrentAdBean().getAdId();
            // Resumes the carousel countdown with the seconds left from the last stop.
            cecAdView.startAutoPlay();
        } else if(state == StateThirdYQ) {
            if(adBeans==null||adBeans.isEmpty()){
                return;
            }
            // Third-party mode tracks the single bean that showYQ wrapped in a list.
            adId = adBeans.get(0).getAdId();
        }
        // Overwrites any earlier entry for the same id, so each start opens a new span.
        adShowMap.put(adId, System.currentTimeMillis());
        adLifeMap.put(adId, adPosVisibleTimeStamp);
        DebugLog.i("zfad", "onStart  " + adId);
    }

    /**
     * Clears lifeState and pauses the carousel before checking the bean, so the countdown is saved
     * even when no ad id is available.
     */
    private void stopAd() {
        lifeState=0;
        long adId = 0;
        String adPositionName = "";
        String businessId = "";
        if (state ==StateCEC) {
            cecAdView.stopAutoPlay();
            if(cecAdView.getCurrentAdBean()==null||cecAdView.getCurrentAdBean().getAdId()<=0){
                return;
            }
            adId = cecAdView.getCurrentAdBean().getAdId();
            adPositionName = cecAdView.getCurrentAdBean().getAdPositName();
            businessId = cecAdView.getCurrentAdBean().getBusinessId();
        } else if(state == StateThirdYQ) {
            if(adBeans==null||adBeans.isEmpty()){
                return;
            }
            adId = adBeans.get(0).getAdId();
            adPositionName = adBeans.get(0).getAdPositName();
            businessId = adBeans.get(0).getBusinessId();
        }

        DebugLog.e("zfad", "onStop  " + adId);
        // No start entry means there is nothing to report, as after onAdEnd or onAdFailed removed
        // it.
        if (adShowMap.get(adId) == null) {
            return;
        }
        long mtimeShow = adShowMap.get(adId);
        long mTimeClick = System.currentTimeMillis();
        long mTimeLife = adLifeMap.get(adId) == null ? adPosVisibleTimeStamp : adLifeMap.get(adId);
        // The fourth time is the stop moment, where onAdEnd sends formatDate(0).
        long mflTime =System.currentTimeMillis();
        DebugLog.e("zfad", "onAdTracker " + adId + " " + adBeans.get(0).getAdPositName() + "\n "
                + AdTrackHelper.formatDate(mtimeShow) + " , " + AdTrackHelper.formatDate(mTimeClick)
                + " , " + AdTrackHelper.formatDate(mTimeLife) + " , "
                + AdTrackHelper.formatDate(mflTime));
        TrackRouterMgr.get().postAdTimeEvent("" + adPositionName, "" + businessId,
                                             AdTrackHelper.formatDate(mtimeShow), AdTrackHelper.formatDate(mTimeClick),
                                             AdTrackHelper.formatDate(mTimeLife), AdTrackHelper.formatDate(mflTime));
    }

    /**
     * One headless fragment per view and FragmentManager, found by the view's tag.
     * commitAllowingStateLoss lets the add go through even after the state is saved.
     */
    private InnerFragment getSupportRequestManagerFragment(FragmentManager fm, InnerFragment.OnLifecycleCallbacks onLifecycleCallbacks) {
        InnerFragment current = (InnerFragment) fm.findFragmentByTag(fragmentTag);
        if (current == null) {
            // The tag lookup misses until the committed add runs, so the pending map prevents a
            // second fragment from being added in the meantime.
            current = pendingSupportRequestManagerFragments.get(fm);
            if (current == null) {
                current = new InnerFragment();
                fm.beginTransaction().add(current, fragmentTag).commitAllowingStateLoss();
                pendingSupportRequestManagerFragments.put(fm, current);
            }
        }
        // Rebinds on every call, so the last caller's callbacks take effect.
        current.setOnLifecycleListener(onLifecycleCallbacks);
        return current;
    }

    /**
     * The order matters: startShowAd sets the current bean, which startAd then reads to choose the
     * ad id it times.
     */
    public void showCecAd(List<AdBean> list) {
        prepareCecView();

        this.bindListener();
        initAdBeans(list);
        cecAdView.startShowAd(list, "");

        startAutoPlay();
    }

    /**
     * Same as the one-argument form, but modelId is passed on and used as a prefix in CecAdView's
     * click event.
     */
    public void showCecAd(List<AdBean> list, String modelId) {
        prepareCecView();

        this.bindListener();
        initAdBeans(list);
        cecAdView.startShowAd(list, modelId);

        startAutoPlay();
    }

    /**
     * The work is posted so getWidth returns the laid-out width; that width in dp becomes the
     * template width, and the builder gets height 0.
     */
    public void showYQ(final AdBean adBean, final String yqId) {
        post(new Runnable() {
            @Override
            public void run() {
                int width =  DensityUtil.px2dp(getContext(), getWidth());
                // Result is discarded; only the width is used.
                DensityUtil.px2dp(getContext(), getHeight());

                prepareThirdYQView();

                bindListener();
                initAdBeans(Arrays.asList(adBean));
                // Timing starts when the request is made, not when the template arrives.
                startAd();

                // Releases any earlier template before a new one is built.
                if (ydTemplate != null) {
                    ydTemplate.destroy();
                }
                ydTemplate = new YdTemplate.Builder(mContext).setKey(yqId).setAdCount(1)
                        .setWidth(width)
                        .setHeight(0)
                        .setTemplateListener(new AdViewTemplateListener() {
                            @Override
                            public void onReceived(List<View> list) {
                                Log.d("TemplateActivity", "onReceived");
                                // Only the first returned view is shown, and it replaces any
                                // earlier content.
                                if (list != null && list.size() > 0) {
                                    linearLayout.removeAllViews();
                                    linearLayout.addView(list.get(0));
                                }
                            }

                            @Override
                            public void onAdFailed(YdError ydError) {
                                Log.d("TemplateActivity", "onAdFailed: " + ydError.getMsg());
                                // On failure timing is cleared without posting an event, and the
                                // entries made by startAd are removed.
                                lifeState = 0;
                                pausedByHost = false;
                                adShowMap.remove(adBean.getAdId());
                                adLifeMap.remove(adBean.getAdId());

                            }

                            @Override
                            public void onAdShow(int i) {

                            }

                            @Override
                            public void onAdClick(int i, String s) {
                                Log.d("TemplateActivity", "onAdClick: " + i);
                                // Clicks are reported with the bean passed to showYQ.
                                TrackRouterMgr.get().postAdClickEvent("" + adBean.getAdPositName(), "" + adBean.getBusinessId());
                            }

                            @Override
                            public void onClosed(View view) {
                                // Closing reports the span through stopAd and then hides the whole
                                // wrapper.
                                stopAd();
                                setVisibility(View.GONE);
                            }
                        }).build();

                ydTemplate.requestAD();
            }
        });

    }

    /**
     * Besides switching visibility, each prepare method resets the slot's visible-since timestamp.
     */
    private void prepareCecView() {
        state = StateCEC;
        cecAdView.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);

        adPosVisibleTimeStamp = System.currentTimeMillis();
    }

    private void prepareThirdYQView() {
        state = StateThirdYQ;
        cecAdView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);

        adPosVisibleTimeStamp = System.currentTimeMillis();
    }

    /**
     * Re-registers callbacks after a reattach, because detach removes them; nothing is bound
     * before the first show call.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifecycleCallbacks != null) {
            getSupportRequestManagerFragment(((AppCompatActivity) getContext()).getSupportFragmentManager(), lifecycleCallbacks);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the template when the view leaves the window.
        if (ydTemplate != null) {
            ydTemplate.destroy();
        }
        if (lifecycleCallbacks != null) {
            FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
            InnerFragment fragment = (InnerFragment) fm.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = pendingSupportRequestManagerFragments.get(fm);
            }
            // Clears the fragment's listener only if it is still this view's, so a newer binding
            // stays in place.
            if (fragment != null && fragment.onFragmentLifecycle == lifecycleCallbacks) {
                fragment.removeLifecycleListener();
            }
        }
    }

    /**
     * Headless fragment that forwards the host's onResume (as onStart) and onPause; either call
     * is a no-op without a listener.
     */
    public static class InnerFragment extends Fragment {
        /**
         * AdViewX reads this field directly to compare it with its own callbacks.
         */
        private OnLifecycleCallbacks onFragmentLifecycle;

        @Override
        public void onResume() {
            super.onResume();
            if (onFragmentLifecycle != null) {
                onFragmentLifecycle.onStart();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (onFragmentLifecycle != null) {
                onFragmentLifecycle.onPause();
            }
        }

        public void setOnLifecycleListener(OnLifecycleCallbacks onFragmentLifecycle) {
            this.onFragmentLifecycle = onFragmentLifecycle;
        }

        public void removeLifecycleListener() {
            this.onFragmentLifecycle = null;
        }

        public static abstract class OnLifecycleCallbacks {
            public abstract void onStart();

            public abstract void onPause();
        }
    }
}
