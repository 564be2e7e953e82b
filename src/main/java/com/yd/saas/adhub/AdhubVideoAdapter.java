/*
 * Loads a BeiZi fusion rewarded video ad and maps its callbacks onto the AdViewVideoAdapter base
 * events. handle starts the SDK, creates the RewardedVideoAd with its listener and begins loading.
 * The ad is kept in a field so that both the listener and showRewardVideo can reach it. Showing is
 * a separate later step that goes ahead only once the SDK reports the ad as loaded.
 */
package com.yd.saas.adhub;

import android.app.Activity;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

@Advertiser(keyClass = { RewardedVideoAd.class }, value = 15)
public class AdhubVideoAdapter extends AdViewVideoAdapter {
    private RewardedVideoAd rewardVideoAD;

    @Override
    public void handle(Activity activity) {
        //初始化sdk
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        rewardVideoAD = new RewardedVideoAd(getContext(),getAdSource().tagid, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogcatUtil.d("YdSDK-ADHUB-Video", "onADLoad");

                //媒体竞胜处理
                if(getAdSource().isC2SBidAd){
                    // For client-side bidding, the SDK's ECPM is set before onLoadedEvent fires.
                    setECPM(rewardVideoAD.getECPM());
                }

                onLoadedEvent();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                disposeError(new YdError(code, "onRewardedVideoAdFailed"));
            }

            @Override
            public void onRewardedVideoAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Video", "onADShow");
                onShowEvent();
            }

            @Override
            public void onRewardedVideoClick() {
                LogcatUtil.d("YdSDK-ADHUB-Video", "onADClick");
                onClickedEvent();
            }

            @Override
            public void onRewarded() {
                onRewardEvent();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Video", "onADClose");
                // Closing also emits the video-completed event, ahead of the closed event, because
                // onRewardedVideoComplete does nothing.
                onVideoCompletedEvent();
                onClosedEvent();
            }

            @Override
            public void onRewardedVideoComplete() {

            }
        }, 5000, 1);
        rewardVideoAD.loadAd();

        LogcatUtil.d("YdSDK-ADHUB-Video", "load");
    }


    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-ADHUB-Video", "showRewardVideo");
        // Runs only when a valid activity is present; without one, nothing is shown and no error
        // is reported.
        getActivityValid().ifPresent(activity -> {
            if (rewardVideoAD != null && rewardVideoAD.isLoaded()) {
                rewardVideoAD.showAd(activity);
            } else {
                // Showing before loading has finished, or when no ad object exists, is reported
                // through onAdFailed instead of being thrown.
                onAdFailed(new YdError("成功加载广告后再进行广告展示！"));
            }
        });
    }
}
