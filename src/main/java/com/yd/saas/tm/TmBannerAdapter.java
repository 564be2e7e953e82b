/*
 * Loads one banner through the com.tianmu.ad SDK and hands it to the base banner adapter inside a
 * FrameLayout that this adapter owns. handle initialises the SDK, builds a BannerAd with a
 * listener, then calls loadAd. Every later step runs from listener callbacks. onAdReceive stores
 * the BannerAdInfo, and biddingResult, getAdMaterialData and destroy all read that stored info.
 */
package com.yd.saas.tm;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tianmu.ad.BannerAd;
import com.tianmu.ad.bean.BannerAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.BannerAdListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

/**
 * Registers the class for BannerAd under value 25, which every adapter in this package also uses.
 */
@Advertiser(keyClass = {BannerAd.class}, value = 25)
public class TmBannerAdapter extends AdViewBannerAdapter implements BiddingResult, AdMaterial {
    private final static String TAG = CommConstant.getClassTag("TM", TmBannerAdapter.class);

    private BannerAd bannerAdLoader;
    private FrameLayout frameLayout;
    private BannerAdInfo mBannerAdInfo;

    @Override
    public void handle(Activity activity) {
        TmAdManagerHolder.init(getContext(),getAppId());
        bannerAdLoader = new BannerAd(activity);
        // Created only when absent, so a second handle before destroy reuses the same container;
        // its size is fixed from getWidth and getHeight at creation.
        if(frameLayout == null){
            frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
        }
        bannerAdLoader.setListener(new BannerAdListener() {
            @Override
            public void onAdExpose(BannerAdInfo bannerInfo) {
                LogcatUtil.d(TAG,"onAdExpose");
                onShowEvent();
            }

            @Override
            public void onAdClick(BannerAdInfo bannerInfo) {
                LogcatUtil.d(TAG,"onAdClick");
                onClickedEvent();
            }

            @Override
            public void onAdClose(BannerAdInfo bannerInfo) {
                LogcatUtil.d(TAG,"onAdClose");
                onClosedEvent();
            }

            @Override
            public void onAdFailed(TianmuError tianmuError) {
                LogcatUtil.d(TAG, "code:"+tianmuError.getCode()+ "_loadError: " + tianmuError.getError());
                disposeError(YdError.create(tianmuError.getCode(), tianmuError.getError()));
            }

            @Override
            public void onAdReceive(BannerAdInfo bannerAdInfo) {
                mBannerAdInfo = bannerAdInfo;
                LogcatUtil.d(TAG,"onAdReceive");
                // When the ad source is flagged isC2SBidAd, the SDK's bid price is set as the eCPM
                // before onLoadedEvent runs.
                if(getAdSource().isC2SBidAd) setECPM(mBannerAdInfo.getBidPrice());
                onLoadedEvent(frameLayout);
                // Clearing first leaves at most one banner view in the reused container. The view
                // then fills it through match-parent params, and render is called last.
                frameLayout.removeAllViews();
                frameLayout.addView(mBannerAdInfo.getAdView(),ViewHelper.getMatchParent());
                mBannerAdInfo.render();
            }
        });
        bannerAdLoader.loadAd(getPosId());
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the loader, the info and the container are all kept. Otherwise
        // both SDK objects are released and every reference is cleared.
        if (bannerAdLoader != null && !isCache()) {
            bannerAdLoader.release();
            bannerAdLoader = null;
            if (mBannerAdInfo != null) {
                mBannerAdInfo.release();
                mBannerAdInfo = null;
            }
            frameLayout = null;
        }
    }

    @Override
    public void biddingResult(boolean success, int highestPrice, int price, int winName) {
        // Nothing is sent until an ad has been received. Both notices pass highestPrice, and the
        // price and winName arguments go unused.
        if(mBannerAdInfo != null){
            if (success) {
                mBannerAdInfo.sendWinNotice(highestPrice);
            } else {
                mBannerAdInfo.sendLossNotice(highestPrice, 1);
            }
        }
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Builds material data from the stored info with this adapter's own fixed key pair.
        return TmAdManagerHolder.parseAdMaterialData(mBannerAdInfo,"t","n");
    }
}
