/*
 * Loads a splash ad through SplashAdLoader without displaying it, and gives the base spread
 * adapter a callback that displays it later. handle initialises the SDK, builds the loader with
 * the source's tagid and calls loadAdOnly. onAdReady records a C2S ECPM when needed, attaches a
 * click listener and calls onSpreadLoadedEvent with ad::showAd. Exposure, close, load error and
 * render failure map to the base show, close and error events.
 */
package com.yd.saas.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

@Advertiser(keyClass = {SplashAdLoader.class}, value = 16)
public class MSSpreadAdapter extends AdViewSpreadAdapter {

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-MS-Spread", "handle");
        // Initialisation uses getContext, while the loader itself receives the activity.
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);
        SplashAdLoader splashAdLoader = new SplashAdLoader(activity, null, getAdSource().tagid, new SplashAdListener() {
            @Override
            public void onAdPresent(ISplashAd ad) {

            }

            @Override
            public void onAdLoaded(ISplashAd ad) {

            }

            @Override
            public void onAdError() {
                LogcatUtil.d("YdSDK-MS-Spread", "onAdError");
                // A general load error has no code and goes through disposeError. Render failures
                // instead carry the SDK code and go through onAdFailed.
                disposeError(new YdError("onAdError"));
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-MS-Spread", "onAdShowStart");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-MS-Spread", "onAdShowEnd");
                onClosedEvent();
            }

            @Override
            public void onAdReady(ISplashAd ad) {
                LogcatUtil.d("YdSDK-MS-Spread", "onADLoaded");
                // A missing or non-numeric ecpm sets the ECPM to 0, a null ad leaves it unset, and
                // loading continues.
                if (getAdSource().isC2SBidAd && ad != null) {
                    try {
                        // The cast truncates, so an ecpm of "8.9" gives setECPM(8).
                        setECPM((int) Double.parseDouble(ad.getData().getEcpm()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        setECPM(0);
                    }
                }

                // A null ad sends neither a loaded event nor an error from this callback.
                if (ad != null) {
                    // The click listener is attached before the load is reported, so clicks from
                    // the first display are counted.
                    ad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-MS-Spread", "onAdClicked");
                        onClickedEvent();
                    });
                    // The bound showAd is the only path to display here; the base adapter decides
                    // when to run it.
                    onSpreadLoadedEvent(null, ad::showAd);
                }
            }

            @Override
            public void onAdRenderFail(String adError, int errorCode) {
                LogcatUtil.d("YdSDK-MS-Spread", "onAdRenderFail: " + new YdError(errorCode, adError));
                onAdFailed(new YdError(errorCode, adError));
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onAdTimeOver(ISplashAd ad) {

            }

            @Override
            public void onAdTick(long l) {

            }

            @Override
            public void onAdSkip(ISplashAd ad) {
                // A skip is only logged, and the close event comes from onAdClosed.
                LogcatUtil.d("YdSDK-MS-Spread", "onSkippedAd");
            }
        }, 5 * 1000);
        // This call fetches the ad without displaying it. Display waits for the callback passed at
        // onSpreadLoadedEvent.
        splashAdLoader.loadAdOnly();
    }

}
