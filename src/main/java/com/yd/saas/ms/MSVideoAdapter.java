/*
 * Loads a rewarded video through RewardVideoLoader, keeps the ready ad in mRewardVideoAd and
 * displays it when the base video adapter calls showRewardVideo. handle clears any previous ad,
 * initialises the SDK and starts the load. onAdReady stores the ad, attaches a click listener,
 * sets a C2S price and reports onLoadedEvent. Playback callbacks map onto the base show, reward,
 * completion and close events, and destroy releases the stored ad unless the adapter is cached.
 */
package com.yd.saas.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

import java.util.Map;

@Advertiser(keyClass = {RewardVideoLoader.class}, value = 16)
public class MSVideoAdapter extends AdViewVideoAdapter {
    private RewardVideoAd mRewardVideoAd;

    @Override
    public void handle(Activity activity) {
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);

        // Clearing the previous ad first makes showRewardVideo fail with 400 until the new load is
        // ready, instead of replaying an old ad.
        mRewardVideoAd = null;
        RewardVideoLoader rewardVideoLoader = new RewardVideoLoader(activity, getAdSource().tagid, new RewardVideoAdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {

            }

            @Override
            public void onAdError() {
                disposeError(new YdError("loadRewardVideoAd，onError"));

            }

            @Override
            public void onAdReady(RewardVideoAd ad) {
                LogcatUtil.d("YdSDK-MS-Video", "loadRewardVideoAd，onRewardVideoAdLoad");
                // A null ad sends neither a loaded event nor an error, and mRewardVideoAd stays
                // null.
                if (ad != null) {
                    ad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-MS-Video", "onAdClicked");
                        onClickedEvent();
                    });

                    // The ad is stored before onLoadedEvent, so a show request made in response to
                    // that event finds it.
                    mRewardVideoAd = ad;

                    // For C2S bids the price is set from the ecpm, cut to an integer. A parse
                    // failure sets it to 0.
                    if (getAdSource().isC2SBidAd) {
                        try {
                            double ecpm = Double.parseDouble(ad.getData().getEcpm());
                            // The cast truncates, so an ecpm of "9.99" gives a price of 9.
                            getAdSource().price = (int) ecpm;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getAdSource().price = 0;
                        }
                    }

                    LogcatUtil.d("YdSDK-MS-Video", "onRewardVideoAdLoad");
                    onLoadedEvent();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-MS-Video", "onVideoPlayStart");
                onShowEvent();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogcatUtil.d("YdSDK-MS-Video", "onRewardVerify");

                // Each reward callback produces exactly one reward event.
                onRewardEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-MS-Video", "onVideoPlayEnd");

                // Every close reports completion first and then close, in that order.
                onVideoCompletedEvent();

                LogcatUtil.d("YdSDK-MS-Video", "onPageDismiss");

                onClosedEvent();
            }

            @Override
            public void onAdRenderFail(String adError, int errorCode) {
                LogcatUtil.d("YdSDK-MS-Video", "onVideoPlayError: " + errorCode + ", extra: " + adError);
                // The SDK message is passed on with an "extra: " prefix.
                onAdFailed(new YdError(errorCode, "extra: " + adError));

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
            }
        });
        rewardVideoLoader.loadAd();
        LogcatUtil.d("YdSDK-MS-Video", "load");
    }


    @Override
    protected void showRewardVideo() {
        // Nothing happens, not even an error, when the base adapter supplies no valid activity.
        getActivityValid().ifPresent(activity -> {
            if (null != mRewardVideoAd) {
                // A non-null activity from getActivityOrNull selects showAd(activity); otherwise
                // showAd() is called with no arguments.
                if (getActivityOrNull() != null) {
                    mRewardVideoAd.showAd(activity);
                } else {
                    mRewardVideoAd.showAd();
                }
            } else {
                // Error 400 is reported when no ready ad is stored, such as before onAdReady or
                // after a non-cached destroy.
                onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            }
        });
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad after destroy so it can still be shown later.
        if (!isCache()) {
            if (mRewardVideoAd != null) {
                mRewardVideoAd = null;
            }
        }
    }
}
