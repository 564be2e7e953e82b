/*
 * Shows a full-screen splash ad laid over an activity, then takes itself away. It picks either an
 * own image ad with a "skip" countdown or an ad from the YdSpread SDK. attachAdView adds the view
 * and sends it through the privacy dialog, the permission prompt or the ad request. A 1500 ms
 * timeout ends the splash if no ad has started loading by then. The flags isLoaded, isRemoved and
 * canJump are shared by the handler, the response callback, the SDK listeners and the lifecycle
 * methods, and they decide when removeAdView really acts. onResume, onPause and onStop are plain
 * public methods, not View callbacks, so they run only when a caller forwards them.
 */
package com.draledor.home.newhome.ui.launchadview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.draledor.home.R;
import com.draledor.home.newhome.helper.HomeDataHolder;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.core.view.PrivacyPolicyDialog;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.ForceCacheResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.model.EventModel;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.newcore.utils.ImageLoadListener;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.utils.RouterLink;
import com.umeng.analytics.MobclickAgent;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LaunchAdView extends LinearLayout implements View.OnClickListener {

    /**
     * 时间计数消息
     */
    private static final int MSG_TIME_COUNT = 1;
    /**
     * 计时结束
     */
    private static final int MSG_TIME_FINISH = 2;

    /**
     * Asks the handler to open the guide screen instead of requesting an ad.
     */
    private static final int MSG_FIRST_LAUNCH = 3;

    /**
     * Type codes passed to every load callback; TYPE_YQ_AD marks the ad shown through YdSpread.
     */
    private static final int TYPE_SELF_AD = 0;
    private static final int TYPE_YQ_AD = 1;
    private ImageView mImageView;
    private TextView skip_tv;
    private FrameLayout adsParent;


    private ViewGroup main;

    private YdSpread ydSpread;

    /**
     * True from onAdLoading or onAdLoadedSuccess until a finish, fail, none, jump or click
     * callback clears it. While it is true, removeAdView returns early and the timeout does
     * nothing.
     */
    private boolean isLoaded;

    /**
     * 开屏自主广告广告展示时间
     */
    public static int TIME_COUNT = 3;
    /**
     * Delay in milliseconds before MSG_TIME_FINISH fires; TIME_COUNT is in seconds.
     */
    public static int TIME_FINISH = 1500;

    /**
     * 倒计时剩余时间
     */
    private int currentTime;
    /**
     * Set once removal has begun so later removeAdView calls return at once; the guide event and
     * the permission confirm reset it.
     */
    private boolean isRemoved;
    /**
     * Set by a YdSpread click so that onStop can report the click afterwards.
     */
    private boolean isClickAd;

    /**
     * Last bean looked at in the response loop, which is the chosen bean when one is shown; used
     * to start tracking and in the own-ad click event.
     */
    private AdBean currentAdBean;
    private final Context context;

    private AdTrackHelper mAdTrackHelper = new AdTrackHelper();


    private ViewStub permission_view;


    private OnAdLoadWrapper mOnAdLoadCallback;

    /**
     * 承载广告容器的View即为开屏广告的入口
     */
    public LaunchAdView(Context context) {
        this(context, null);
    }

    public LaunchAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every instance registers itself with EventBus and captures the back key here, so it has to
     * be detached from the window to be unregistered.
     */
    public LaunchAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.home_launch_ad_view, this);
        mImageView = findViewById(R.id.welcome_iv);
        skip_tv = findViewById(R.id.skip_tv);
        adsParent = findViewById(R.id.ads);
        main = findViewById(R.id.main);
        mImageView.setOnClickListener(this);
        skip_tv.setOnClickListener(this);
        permission_view = findViewById(R.id.permission_view);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        disableKeyBack();
    }

    private void getLaunchData() {
        if (!HomeDataHolder.isFirstLaunch()) {


            // The timeout is armed before the request, so a slow response still ends the splash
            // after 1.5 s; a response with data removes this message.
            mHandler.sendEmptyMessageDelayed(MSG_TIME_FINISH, TIME_FINISH);
            onUMTrack(context, "getLaunchData");

            // Served from the "QD01" cache when possible; the response may arrive from the cache
            // and later from the network.
            BaseApi<List<AdTypeList>> adTypeListBaseApi = new HttpRequestCallback(this).setCache(true)
                    .setCacheTag("QD01")
                    .setCacheType(1);
            AdRequestApi.getAd(Collections.singletonList("QD01"), adTypeListBaseApi);


        } else {
            // On a first launch no ad is requested; the handler goes straight to the guide screen.
            mHandler.sendEmptyMessage(MSG_FIRST_LAUNCH);
        }
    }

    @Subscribe
    public void getEvent(EventModel eventModel) {
        // The guide screen has opened, so the flags are reset and the view is taken away with no
        // delay, unlike the delayed path in backToMain.
        if ("GUIDE_ACTIVITY_ENTER".equals(eventModel.what)) {
            isLoaded = false;
            isRemoved = false;
            onAdViewRemove();
            EventBus.getDefault().post(new EventModel("HOMEACT_REQUEST_LOCATION", null));
            // Posted so that the view tree is changed outside the current event dispatch.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeView(adsParent);
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(LaunchAdView.this);
                    }
                }
            });
        }
    }


    /**
     * The context must be an Activity, or the cast throws. Without privacy consent, no ad is
     * requested on this path; with consent, the ad is requested only once the permission prompt
     * has already been confirmed.
     */
    public void attachAdView() {
        Log.d("AdView", "attachAdView");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        ((Activity) context).addContentView(this, layoutParams);


        onUMTrack(context, "attachAdView");


        if (!CoreUser.hasPrivacy()) {
            if (!CoreUser.hasShowPermission()) {
                showPermissionView();
            }
            // Shown even when the permission view was just inflated, so both can be on screen
            // together.
            showPrivacyPolicyDialog();
        } else {
            onUMTrack(context, "attachAdView_1");
            if (!CoreUser.hasShowPermission()) {
                showPermissionView();
            } else {
                getLaunchData();
            }
        }
    }


    private void showPrivacyPolicyDialog() {
        List<String> privacyTexts = new ArrayList<>();
        privacyTexts.add("《用户协议》");
        privacyTexts.add("《隐私政策》");

        List<String> privacyUrls = new ArrayList<>();
        privacyUrls.add(UrlSum.AGREEMENT_USER_PROTOCOL);
        privacyUrls.add(UrlSum.AGREEMENT_USER_PRIVACY_POLICY);

        // Built with setDisAgreeFinish(true) and a "暂不使用" button that has no listener.
        new PrivacyPolicyDialog.Builder((Activity) getContext())
                .setDisAgreeFinish(true)
                .showCheckBox(true)
                .setTitle("用户协议与隐私政策")
                .setMessage(context.getString(R.string.privacypolicy_content,
                        CoreBuildConfig.APP_NAME,
                        CoreBuildConfig.APP_NAME,
                        CoreBuildConfig.APP_NAME))
                .setPrivacyContent("本人已阅读并同意以下协议:\n《用户协议》与《隐私政策》")
                .setPrivacyTexts(privacyTexts)
                .setPrivacyUrls(privacyUrls)
                .setNegativeButton("暂不使用", null)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing stores consent and starts SDK init; it does not request a
                        // splash ad here.
                        CoreUser.setHasPrivacy(true);
                        InitializeHelper.getInstance(CoreApplication.application.getApplicationContext())
                                .sdkInit(true);
                    }
                }).creatDialog().show();
    }

    public void removeAdView() {
        // The 140 ms delay is passed to backToMain before the view is taken out.
        removeAdView(140);
    }

    /**
     * 移除开屏广告
     */
    private void removeAdView(int postTime) {
        Log.e("AdView", "removeAdView " + isLoaded);
        if (isLoaded) {
            return;
        }
        if (isRemoved) {
            return;
        }
        if (getParent() == null) {
            return;
        }
        isRemoved = true;
        boolean isFirstLaunch = startGuideActivity();
        if (isFirstLaunch) {
            return;
        }
        backToMain(postTime);
    }


    /**
     * Clears the first-launch flag before starting the activity, so the guide opens at most once,
     * and returns the value the flag had before.
     */
    private boolean startGuideActivity() {
        boolean isFirstLaunch = HomeDataHolder.isFirstLaunch();
        if (isFirstLaunch) {
            HomeDataHolder.setFirstLaunch(false);
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
        }
        return isFirstLaunch;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With TIME_COUNT 3 the label reads 3S, then 2S after 1 s and 1S after 2 s; at 3 s it
            // reaches 0 and the ad finishes.
            if (msg.what == MSG_TIME_COUNT) {
                -- currentTime;
                setTimeText(currentTime);
                if (currentTime <= 0) {
                    onAdLoadedFinish(TYPE_SELF_AD);
                    mAdTrackHelper.trackFinish();
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);
                }
            } else if (msg.what == MSG_TIME_FINISH) {
                onUMTrack(context, "splash_timeout");
                // 超时没有任何返回。直接跳过
                Log.e("AdView", "MSG_TIME_FINISH ");
                if (!isLoaded) {
                    onUMTrack(context, "splash_timeout_1");
                    onNoneAd();
                }
            }


            // A separate if rather than else-if; it makes no difference, since each message has
            // one what value.
            if (msg.what == MSG_FIRST_LAUNCH) {
                startGuideActivity();
            }
        }
    };

    /**
     * onPause clears it and onResume sets it. YdSpread close finishes only if it is already true;
     * otherwise the first close just sets it.
     */
    private boolean canJump = false;

    // 开屏回调函数
    public void onAdLoadedSuccess(int type) {
        Log.e("AdView", "onAdLoadedSuccess " + type);
        isLoaded = true;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdLoadedSuccess(type);
        }
        mAdTrackHelper.trackStart(currentAdBean);
    }

    /**
     * Set as soon as loading starts, so the timeout and later responses leave the ad alone.
     */
    public void onAdLoading(int type) {
        Log.e("AdView", "onAdLoading " + type);
        isLoaded = true;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdLoading(type);
        }
    }

    // 开屏回调函数
    public void onAdLoadedFinish(int type) {
        // isLoaded is cleared first because removeAdView returns early while it is true; the fail,
        // none and jump callbacks below follow the same pattern.
        Log.e("AdView", "onAdLoadedFinish " + type);
        isLoaded = false;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdLoadedFinish(type);
        }
        removeAdView();
    }

    public void onAdLoadedFail(int type) {
        Log.e("AdView", "onAdLoadedFail " + type);
        isLoaded = false;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdLoadedFail(type);
        }
        removeAdView();
    }

    public void onNoneAd() {
        Log.e("AdView", "onNoneAd ");
        isLoaded = false;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onNoneAd();
        }
        removeAdView();
    }

    public void onAdJump(int type) {
        isLoaded = false;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdJump(type);
        }
        removeAdView();
    }

    /**
     * For TYPE_SELF_AD, data must be an AdBean. onStop passes null with TYPE_YQ_AD, so the jump
     * step is skipped there.
     */
    public void onAdClicked(int type, Object data) {
        Log.e("AdView", "onAdClicked " + type);

        StatService.onEvent(context, "welcome_AD_click", "启动页广告点击事件");

        TrackRouterMgr.get()
                .postClickEvent("Welcome_advance");
        isLoaded = false;
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdClicked(type, data);
        }
        // Removal waits 200 ms, so isRemoved is still false straight after this call returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeAdView();
            }
        }, 200);
        if (type == TYPE_SELF_AD) {
            AdBean bean = (AdBean) data;
            // Jumps only when the bean has a non-empty image URL.
            if (bean != null && !TextUtils.isEmpty(bean.getImgUrl())) {
                RouterLink.jumpByType(context, bean.getRefType(),
                        bean.getRefUrl(), bean.getAdName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }


    public void onAdViewRemove() {
        if (mOnAdLoadCallback != null) {
            mOnAdLoadCallback.onAdViewRemove();
        }
    }


    public void setOnAdLoadCallback(OnAdLoadWrapper callback) {
        this.mOnAdLoadCallback = callback;
    }

    /**
     * Shows the skip label at TIME_COUNT and schedules the first tick one second later.
     */
    private void timeCountDown() {
        skip_tv.setVisibility(View.VISIBLE);
        // 倒计时
        currentTime = TIME_COUNT;
        setTimeText(currentTime);
        mHandler.sendEmptyMessageDelayed(MSG_TIME_COUNT, 1000);
    }

    private void setTimeText(int time) {
        skip_tv.setText("跳过 " + time + "S");
    }

    /**
     * 请求成功 开始处理
     */
    private void showOwnAd(final AdBean datasBean) {
        onAdLoading(TYPE_SELF_AD);
        mImageView.setVisibility(View.VISIBLE);
        adsParent.setVisibility(View.GONE);
        ImageLoader.load(mImageView, datasBean.getImgUrl())
                .ignoreError()
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                        StatService.onEvent(context, "welcome_ownAD_show", "启动页自主广告展示");

                        // 图片加载成功后才回调 onAdLoadedSuccess
                        onAdLoadedSuccess(TYPE_SELF_AD);
                        timeCountDown();
                    }

                    @Override
                    public void onLoadFailed(Throwable e, Object model, boolean isFirstResource) {
                        onAdLoadedFail(TYPE_SELF_AD);
                    }
                });
        // Replaces the click listener set in the constructor, so an own-ad click goes here and
        // never reaches onClick.
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked(TYPE_SELF_AD, datasBean);
                // Because onAdClicked delays removal by 200 ms, isRemoved is normally still false
                // here, so tracking is stopped.
                if (!isRemoved) {
                    mAdTrackHelper.trackStop();
                }
                if (currentAdBean != null) {
                    TrackRouterMgr.get()
                            .postAdClickEvent(currentAdBean.getAdPositName(),
                                    currentAdBean.getBusinessId());
                }
            }
        });
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the view alive;
     * each override skips its work once the view has been collected.
     */
    private static class HttpRequestCallback extends ForceCacheResponseCallback<List<AdTypeList>> {
        private WeakReference<LaunchAdView> mViewWeakReference;

        public HttpRequestCallback(LaunchAdView launchAdView) {
            mViewWeakReference = new WeakReference<LaunchAdView>(launchAdView);
            Log.e("initi time HttpRequest", System.currentTimeMillis() + "");
        }

        @Override
        public void onHitCache(boolean isCache) {
            super.onHitCache(isCache);
            LaunchAdView adView = mViewWeakReference.get();
            if (adView == null) { return;}
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("isHitCache", String.valueOf(isCache));
            onUMTrack(adView.context, "onHitCache", extras);
            if (!isCache) {
                if (!adView.isLoaded) {
                    onUMTrack(adView.context, "onHitCache_0");
                }
            } else {
                onUMTrack(adView.context, "onHitCache_1");
            }
        }

        @Override
        public void onCache(List<AdTypeList> adTypeList) {
            LaunchAdView adView = mViewWeakReference.get();
            if (adView != null) { onUMTrack(adView.context, "onCache");}
            super.onCache(adTypeList);
        }

        @Override
        public void onFailure(HttpError error, Throwable throwable) {
            LaunchAdView adView = mViewWeakReference.get();
            if (adView != null) { onUMTrack(adView.context, "onFailure");}
            super.onFailure(error, throwable);
        }

        @Override
        public void onBusinessFailure(HttpError error, Throwable throwable) {
            LaunchAdView adView = mViewWeakReference.get();
            if (adView != null) { onUMTrack(adView.context, "onBusinessFailure");}
            super.onBusinessFailure(error, throwable);
        }

        @Override
        public void onSuccess(List<AdTypeList> adTypeList) {
            LaunchAdView adView = mViewWeakReference.get();
            if (adView != null) { onUMTrack(adView.context, "onSuccess");}
            super.onSuccess(adTypeList);
        }

        @Override
        public void onCacheResponse(List<AdTypeList> adTypeList, boolean isCache) {
            Log.e("initi time Response", System.currentTimeMillis() + "");
            LaunchAdView adView = mViewWeakReference.get();
            if (adView == null) {
                return;
            }

            HashMap<String, Object> extras = new HashMap<>();
            extras.put("fromCache", String.valueOf(isCache));
            onUMTrack(adView.context, "onCacheResponse", extras);
            Log.e("AdView", "request success " + adView);
            if (adView.isRemoved) {
                onUMTrack(adView.context, "onCacheResponse_1");
                return;
            }
            if (adTypeList == null || adTypeList.isEmpty()) {
                onUMTrack(adView.context, "onCacheResponse_2");
                if (!adView.isLoaded) {
                    onUMTrack(adView.context, "onCacheResponse_3");
                    adView.onNoneAd();
                    adView.mHandler.removeMessages(MSG_TIME_FINISH);
                }
            } else {
                // Any response with data cancels the timeout, even one that is then ignored
                // because an ad is already loading.
                adView.mHandler.removeMessages(MSG_TIME_FINISH);
                // An ad already loading or showing from an earlier response is kept.
                if (adView.isLoaded) {
                    return;
                }
                // Only the first AdTypeList is read.
                List<AdBean> list = adTypeList.get(0).getAppadOrderRespList();
                Log.e("initi time wel8", System.currentTimeMillis() + "");
                onUMTrack(adView.context, "onCacheResponse_4");
                if (list != null && list.size() > 0) {
                    HashMap<String, Object> extraMap = new HashMap<>();
                    // Picks the first bean with priority 1 (own ad) or 2 or 4 (YdSpread); 3 and
                    // any other value are skipped. Example: priorities [3, 2] skip index 0 and
                    // show index 1 through YdSpread.
                    for (int i = 0; i < list.size(); i++) {
                        AdBean bean = list.get(i);
                        adView.currentAdBean = bean;
                        extraMap.put("index", String.valueOf(i));
                        extraMap.put("showPriorty", String.valueOf(bean.getShowPriorty()));
                        if (bean.getShowPriorty() == 1) {
                            // 自主广告
                            onUMTrack(adView.context, "onCacheResponse_5", extraMap);
                            // Starts loading every bean's image, not only the chosen one.
                            saveImageCache(adView, list);
                            adView.showOwnAd(bean);
                            return;
                        } else if (bean.getShowPriorty() == 3) {
                            Log.e("LEOLEO", "getShowPriorty() == " + 3);
                        } else if (bean.getShowPriorty() == 4 || bean.getShowPriorty() == 2) {
                            Log.e("LEOLEO", "getShowPriorty() == " + bean.getShowPriorty());
                            onUMTrack(adView.context, "onCacheResponse_10", extraMap);
                            adView.showYQ(bean);
                            return;
                        }
                    }
                }
                // 没有可展示的广告
                onUMTrack(adView.context, "onCacheResponse_8");
                if (!adView.isLoaded) {
                    onUMTrack(adView.context, "onCacheResponse_9");
                    adView.onNoneAd();
                    adView.mHandler.removeMessages(MSG_TIME_FINISH);
                }
            }
        }
    }

    private static void onUMTrack(Context context, String key) {
        onUMTrack(context, key, null);
    }

    /**
     * Sends event "cec_" + key. The map holds a key + "_time" timestamp and then the extras;
     * userId is put last, so it wins over an extras entry with the same key.
     */
    private static void onUMTrack(Context context, String key, Map<String, Object> extras) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // 以每条日志的记录时间打个标签日志
        hashMap.put(key + "_time", TimeUtil.getCurrentDateString());
        if (extras != null) { hashMap.putAll(extras);}
        // 以当前用户打个标签
        hashMap.put("userId", CoreUser.getUserId());
        MobclickAgent.onEventObject(context, "cec_" + key, hashMap);
    }

    /**
     * 缓存图片以供后续使用
     */
    private static void saveImageCache(LaunchAdView adView, List<AdBean> list) {
        for (AdBean bean : list) {
            ImageView imageView = new ImageView(adView.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.main.addView(imageView, 0);
            ImageLoader.load(imageView, bean.getImgUrl()).ignoreError();
            imageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Works only while this view has focus. It consumes BACK and lets every other key through.
     */
    private void disableKeyBack() {
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /**
     * Marks loading, then the SDK draws into adsParent. A display swaps the visible container, a
     * failure removes the splash, a close follows the canJump rule, and a click sets isClickAd and
     * finishes.
     */
    private void showYQ(AdBean bean) {
        onAdLoading(TYPE_YQ_AD);
        ydSpread = new YdSpread.Builder(context)
                .setKey(CoreBuildConfig.YQ_SP_ID)
                .setContainer(adsParent)
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(SpreadAd ad) {
                        ad.show(adsParent);
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        mImageView.setVisibility(View.GONE);
                        adsParent.setVisibility(View.VISIBLE);
                    }

                    //广告展示失败
                    @Override
                    public void onAdFailed(YdError error) {
                        onAdLoadedFail(TYPE_YQ_AD);
                    }

                    //广告关闭时调用
                    @Override
                    public void onAdClose() {
                        if (canJump) {
                            onAdLoadedFinish(TYPE_YQ_AD);
                        } else {
                            canJump = true;
                        }
                    }

                    @Override
                    public void onAdClick(String portal) {
                        isClickAd = true;
                        onAdLoadedFinish(TYPE_YQ_AD);
                    }
                })
                .build();
        //发起请求
        ydSpread.requestSpread();
    }

    /**
     * 显示权限提示
     */
    private void showPermissionView() {
        // A ViewStub can be inflated only once, so this must run at most once per view.
        View view = this.permission_view.inflate();
        View sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming stores the flag and removes the splash after 150 ms; no ad is
                // requested on this path.
                CoreUser.setHasShowPermission(true);
                isLoaded = false;
                isRemoved = false;
                removeAdView(150);
            }
        });
    }

    /**
     * Coming back with a YdSpread ad, canJump still true and no removal begun removes the splash
     * at once; then canJump is set for the next close.
     */
    public void onResume() {
        if (!isRemoved) {
            mAdTrackHelper.trackResume();
        }
        if (ydSpread != null && canJump && !isRemoved) {
            isLoaded = false;
            removeAdView(0);
        }
        canJump = true;
    }

    public void onPause() {
        canJump = false;
    }

    public void onStop() {
        // Reports a deferred YdSpread click once, then clears the flag.
        if (isClickAd) {
            isClickAd = false;
            onAdClicked(TYPE_YQ_AD, null);
        }
        if (!isRemoved) {
            mAdTrackHelper.trackStop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the skip label is handled here.
        if (v.getId() == R.id.skip_tv) {
            onAdLoadedFinish(TYPE_SELF_AD);
            mAdTrackHelper.trackFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("AdView", "onDetachedFromWindow");
        if (ydSpread != null) {
            ydSpread.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Notifies the callback and posts the location event right away; adsParent and then this view
     * are removed after the given delay.
     */
    private void backToMain(long time) {
        onAdViewRemove();
        EventBus.getDefault().post(new EventModel("HOMEACT_REQUEST_LOCATION", null));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(adsParent);
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(LaunchAdView.this);
                }
            }
        }, time);
    }
}
