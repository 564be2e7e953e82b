/*
 * Loads a full-screen video through the SDK's FullScreenVideoAdLoader and shows it when asked.
 * handle initializes the SDK, creates the loader and starts loading. onAdReady stores the ad,
 * wires up clicks, may set the C2S price and reports the ad as loaded. showRewardVideo depends on
 * that stored ad: it shows it, or reports a 400 error when none is held. destroy drops the loader
 * and the ad only when the adapter is not cached.
 */
package com.yd.saas.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import com.meishu.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

@Advertiser(keyClass = FullScreenVideoAdLoader.class, value = 16)
public class MSFullVideoAdapter extends AdViewFullVideoAdapter {
    /**
     * Set in onAdReady. It is null before then and after destroy on an adapter that is not cached.
     */
    private IFullScreenVideoAd fullScreenVideoAd;
    private FullScreenVideoAdLoader fullScreenVideoAdLoader;

    @Override
    public void handle(final Activity activity) {
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);

        fullScreenVideoAdLoader = new FullScreenVideoAdLoader(activity, getAdSource().tagid, new FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded(IFullScreenVideoAd iFullScreenVideoAd) {

            }

            @Override
            public void onAdReady(IFullScreenVideoAd rewardVideoAd) {
                // 全屏视频广告加载成功的回调
                LogcatUtil.d("YdSDK-MS-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad");
                // A null ad is ignored, so nothing is stored and no load is reported.
                if (rewardVideoAd != null) {
                    rewardVideoAd.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-MS-FullVideo", "onAdClicked");
                        onClickedEvent();
                    });
                    fullScreenVideoAd = rewardVideoAd;
                    if(getAdSource().isC2SBidAd){
                        try {
                            // Parsed as a double, then cast for the price. A missing or non-numeric
                            // eCPM is logged and the price becomes 0.
                            double ecpm = Double.parseDouble(rewardVideoAd.getData().getEcpm());
                            // An eCPM string of 8.75 parses to 8.75 and sets the price to 8.
                            getAdSource().price = (int) ecpm;
                        } catch (Throwable e) {
                            LogcatUtil.d("YdSDK-MS-FullVideo", "ecpm parse error: " + e.getMessage());
                            getAdSource().price = 0;
                        }
                    }
                    LogcatUtil.d("YdSDK-MS-FullVideo", "onRewardVideoAdLoad");
                    onLoadedEvent();
                }
            }

            @Override
            public void onAdError() {
                // 全屏视频广告加载失败的回调
                disposeError(new YdError("loadRewardVideoAd，onError"));
            }

            @Override
            public void onAdExposure() {
                // 全屏视频广告展示的回调
                LogcatUtil.d("YdSDK-MS-FullVideo", "onVideoPlayStart");
                onShowEvent();
            }

            // Unlike onAdError, which goes through disposeError, a render failure passes the SDK's
            // code and message straight to onAdFailed.
            @Override
            public void onAdRenderFail(String s, int code) {
                LogcatUtil.d("YdSDK-MS-FullVideo", "onVideoPlayError: " + code + ", extra: " + s);
                onAdFailed(new YdError(code,s));
            }

            @Override
            public void onAdClosed() {
                // 全屏视频广告被关闭的回调
                LogcatUtil.d("YdSDK-MS-FullVideo", "onPageDismiss");
                onClosedEvent();
            }

            // Platform errors are ignored.
            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }


        });
        fullScreenVideoAdLoader.loadAd();
        LogcatUtil.d("YdSDK-MS-FullVideo", "load");
    }

    @Override
    public void showRewardVideo() {
        super.showRewardVideo();
        if(fullScreenVideoAd!=null){
            fullScreenVideoAd.showAd();
        }else {
            onAdFailed(new YdError(400,"暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }
    @Override
    public void destroy() {
        super.destroy();
        // The loader is destroyed and set to null only when the adapter is not cached.
        if(fullScreenVideoAdLoader!=null&&!isCache()){
            fullScreenVideoAdLoader.destroy();
            fullScreenVideoAdLoader = null;
        }
        // The ad is cleared under the same condition, so a cached adapter still holds its ad for a
        // later showRewardVideo.
        if(!isCache()){
            fullScreenVideoAd = null;
        }

    }

}
