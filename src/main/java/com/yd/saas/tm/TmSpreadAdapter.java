/*
 * Loads a splash ad through the com.tianmu.ad SDK and renders it into a container the base adapter
 * supplies later. handle initialises the SDK, sets a listener and calls loadAd. onAdReceive stores
 * the SplashAdInfo and passes onSpreadLoadedEvent a callback that adds the splash view and renders
 * it. Skip and close both map to onClosedEvent. The stored info drives the bid notices, the
 * material data and the release in destroy.
 */
package com.yd.saas.tm;

import android.app.Activity;

import com.tianmu.ad.SplashAd;
import com.tianmu.ad.bean.SplashAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.SplashAdListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

@Advertiser(keyClass = {SplashAd.class},value = 25)
public class TmSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    // A fixed tag string, unlike the other adapters here, which build theirs with
    // CommConstant.getClassTag.
    private final String TAG = "YdSDK-TM-Spread";
    private SplashAd splashAd;
    private SplashAdInfo mSplashAdInfo;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        TmAdManagerHolder.init(getContext(), getAppId());
        splashAd = new SplashAd(activity);
        splashAd.setListener(new SplashAdListener() {

            @Override
            public void onAdReceive(SplashAdInfo info) {
                LogcatUtil.d(TAG, "onAdReceive");
                mSplashAdInfo = info;
                // For sources flagged isC2SBidAd, the bid price is set as the eCPM before the load
                // is reported.
                if (getAdSource().isC2SBidAd) setECPM(info.getBidPrice());
                // No view is passed up front. The lambda receives the target group later, so
                // adding the view and calling render happen only when that callback runs.
                onSpreadLoadedEvent(null, group -> {
                    group.addView(info.getSplashAdView());
                    info.render();
                });
            }

            @Override
            public void onAdTick(long l) {
                LogcatUtil.d(TAG, "onAdTick");
            }

            @Override
            public void onAdSkip(SplashAdInfo splashAdInfo) {
                // A skip is handled exactly like a close, so onClosedEvent can come from either
                // callback.
                LogcatUtil.d(TAG, "onAdSkip");
                onClosedEvent();
            }

            @Override
            public void onAdExpose(SplashAdInfo info) {
                LogcatUtil.d(TAG, "onAdExpose");
                onShowEvent();
            }

            @Override
            public void onAdClick(SplashAdInfo info) {
                LogcatUtil.d(TAG, "onAdClick");
                onClickedEvent();
            }

            @Override
            public void onAdClose(SplashAdInfo info) {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdFailed(TianmuError tianmuError) {
                LogcatUtil.d(TAG, "code:" + tianmuError.getCode() + "_loadError: " + tianmuError.getError());
                disposeError(YdError.create(tianmuError.getCode(), tianmuError.getError()));
            }
        });
        splashAd.loadAd(getPosId());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cached adapters keep the loader and the info; otherwise both are released and cleared.
        if (splashAd != null && !isCache()) {
            splashAd.release();
            splashAd = null;
            if (mSplashAdInfo != null) {
                mSplashAdInfo.release();
                mSplashAdInfo = null;
            }
        }
    }

    @Override
    public void biddingResult(boolean success, int highestPrice, int price, int winName) {
        // No notice is sent before an ad is received. Both notices use highestPrice only.
        if (mSplashAdInfo != null) {
            if (success) {
                mSplashAdInfo.sendWinNotice(highestPrice);
            } else {
                mSplashAdInfo.sendLossNotice(highestPrice, 1);
            }
        }
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        return TmAdManagerHolder.parseAdMaterialData(mSplashAdInfo, "t", "o");
    }
}
