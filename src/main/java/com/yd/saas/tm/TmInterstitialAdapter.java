/*
 * Loads an interstitial through the com.tianmu.ad SDK and shows it when the base adapter asks.
 * handle initialises the SDK, registers a listener and calls loadAd. onAdReceive stores the
 * InterstitialAdInfo, which is read by showInterstitial, biddingResult, getAdMaterialData and
 * destroy. Before any ad arrives, showInterstitial and biddingResult do nothing. The video
 * progress callbacks only log.
 */
package com.yd.saas.tm;

import android.app.Activity;

import com.tianmu.ad.InterstitialAd;
import com.tianmu.ad.bean.InterstitialAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.InterstitialAdListener;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

@Advertiser(keyClass = {InterstitialAd.class}, value = 25)
public class TmInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = CommConstant.getClassTag("TM", TmInterstitialAdapter.class);

    private InterstitialAd interstitialAdLoader;
    private InterstitialAdInfo mInterstitialAdInfo;

    @Override
    public void handle(Activity activity) {
        TmAdManagerHolder.init(getContext(),getAppId());
        // The loader is built after SDK init and bound to the activity passed to handle.
        interstitialAdLoader = new InterstitialAd(activity);
        interstitialAdLoader.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReceive(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onAdReceive");
                mInterstitialAdInfo = info;
                // For sources flagged isC2SBidAd, the SDK's bid price becomes the eCPM before the
                // load is reported.
                if(getAdSource().isC2SBidAd) setECPM(mInterstitialAdInfo.getBidPrice());
                // No view is passed up; the ad stays inside the SDK until showInterstitial is
                // called.
                onLoadedEvent();
            }

            // The start, finish, pause and error video callbacks log only and raise no adapter
            // events.
            @Override
            public void onVideoStart(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onVideoStart");
            }

            @Override
            public void onVideoFinish(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onVideoFinish");
            }

            @Override
            public void onVideoPause(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoError(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onVideoError");
            }

            @Override
            public void onAdExpose(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onAdExpose");
                onShowEvent();
            }

            @Override
            public void onAdClick(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onAdClick");
                onClickedEvent();
                // After the click is reported, checkReRequest receives the activity captured from
                // handle.
                checkReRequest(activity);
            }

            @Override
            public void onAdClose(InterstitialAdInfo info) {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdFailed(TianmuError tianmuError) {
                LogcatUtil.d(TAG, "code:" + tianmuError.getCode() + "_loadError: " + tianmuError.getError());
                disposeError(YdError.create(tianmuError.getCode(), tianmuError.getError()));
            }
        });
        interstitialAdLoader.loadAd(getPosId());
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // With no received ad, the call is silently ignored and no error is reported.
        if (mInterstitialAdInfo != null) {
            mInterstitialAdInfo.showInterstitial(activity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps both loader and info; an uncached one releases both and clears
        // the references.
        if (interstitialAdLoader != null && !isCache()) {
            interstitialAdLoader.release();
            interstitialAdLoader = null;
            if (mInterstitialAdInfo != null) {
                mInterstitialAdInfo.release();
                mInterstitialAdInfo = null;
            }
        }
    }

    @Override
    public void biddingResult(boolean success, int highestPrice, int price, int winName) {
        // Win and loss notices both carry highestPrice; price and winName are ignored, and nothing
        // is sent without a received ad.
        if(mInterstitialAdInfo != null){
            if (success) {
                mInterstitialAdInfo.sendWinNotice(highestPrice);
            } else {
                mInterstitialAdInfo.sendLossNotice(highestPrice, 1);
            }
        }
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Material data is built from the stored info with this adapter's fixed key pair.
        return TmAdManagerHolder.parseAdMaterialData(mInterstitialAdInfo,"u","o");
    }
}
