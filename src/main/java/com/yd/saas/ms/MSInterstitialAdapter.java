/*
 * Loads an interstitial through the SDK's InterstitialAdLoader and shows it on an activity passed
 * in later. handle initializes the SDK and starts loading. onAdReady stores the ad, may set the
 * C2S price, attaches a click listener that also calls checkReRequest, and reports the ad as
 * loaded. showInterstitial uses the stored ad and does nothing when none has arrived. destroy
 * clears the stored ad only when the adapter is not cached.
 */
package com.yd.saas.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

@Advertiser(keyClass = InterstitialAd.class, value = 16)
public class MSInterstitialAdapter extends AdViewInterstitialAdapter {

    /**
     * Set in onAdReady and read by showInterstitial.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps the ad it has loaded.
        if(mInterstitialAd != null && !isCache()){
            mInterstitialAd = null;
        }
    }
    @Override
    public void handle(final Activity activity) {
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(activity, getAdSource().tagid, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {
            }

            @Override
            public void onAdError() {
                LogcatUtil.d("YdSDK-MS-Interstitial", "onError");
                disposeError(new YdError("MS onAdError"));
            }

            // Unlike onAdError, which goes through disposeError, a render failure passes the SDK's
            // code and message straight to onAdFailed.
            @Override
            public void onAdRenderFail(String s, int i) {
                onAdFailed(new YdError(i, s));
            }

            @Override
            public void onAdExposure() {
                // 广告展示的回调
                LogcatUtil.d("YdSDK-MS-Interstitial", "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                // 广告被关闭的回调
                LogcatUtil.d("YdSDK-MS-Interstitial", "onPageDismiss");
                onClosedEvent();
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                LogcatUtil.d("YdSDK-MS-Interstitial", "onAdReady");
                // 广告加载成功的回调
                if (interstitialAd != null) {
                    mInterstitialAd = interstitialAd;
                    if(getAdSource().isC2SBidAd){
                        try {
                            // Parsed as a double, then cast for the price. If the value is
                            // missing or not numeric, the error is printed and the price becomes 0.
                            double ecpm = Double.parseDouble(interstitialAd.getData().getEcpm());
                            // An eCPM string of 20.4 sets the price to 20.
                            getAdSource().price = (int) ecpm;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getAdSource().price = 0;
                        }
                    }
                    interstitialAd.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-MS-Interstitial", "onAdClicked");
                        onClickedEvent();
                        // Each click also calls checkReRequest with the activity that was passed
                        // to handle.
                        checkReRequest(activity);
                    });
                    // Runs after mInterstitialAd is set, so a show triggered by the loaded event
                    // finds the ad.
                    onLoadedEvent();
                }
            }


        });
        interstitialAdLoader.loadAd();
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-MS-Interstitial", "showInterstitialAd activity");
        // When no ad has been stored, nothing is shown and no failure is reported.
        if (mInterstitialAd != null)
            mInterstitialAd.showAd(activity);
    }
}
