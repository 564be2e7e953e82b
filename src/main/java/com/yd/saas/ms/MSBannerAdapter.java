/*
 * Loads a banner through the SDK's BannerAdLoader and gives it to the host inside a fixed-size
 * FrameLayout. handle initializes the SDK with the source's app id, builds the container and
 * starts loading. onAdReady may set the C2S price, attaches a click listener, shows the ad in the
 * container and then reports that same container as loaded. Exposure, close and load-error
 * callbacks map to the base adapter's show, closed and error handlers. destroy releases the loader
 * only when the adapter is not cached.
 */
package com.yd.saas.ms;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.banner.BannerAdListener;
import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

@Advertiser(keyClass = {BannerAdLoader.class}, value = 16)
public class MSBannerAdapter extends AdViewBannerAdapter {

    private BannerAdLoader bannerLoader;
    // Created in handle. The ad is shown into it, and the same view is passed to onLoadedEvent.
    private FrameLayout rlContainer;

    @Override
    public void handle(final Activity activity) {
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);
        rlContainer = new FrameLayout(getContext());
        // getWidth and getHeight are taken as dp and converted to pixels: 320 by 50 dp at density
        // 2 becomes 640 by 100 px.
        rlContainer.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.dip2px(getWidth()), DeviceUtil.dip2px(getHeight())));
        bannerLoader = new BannerAdLoader(activity, getAdSource().tagid, new BannerAdListener() {
            @Override
            public void onAdLoaded(IBannerAd iBannerAd) {

            }

            @Override
            public void onAdReady(IBannerAd AdData) {
                // 广告加载成功的回调
                LogcatUtil.d("YdSDK-GDT-Banner", "onADReceive");
                // A null ad is ignored, so neither a load nor an error is reported for it.
                if (AdData != null) {
                    // For C2S bidding the reported eCPM replaces the price. If the value is
                    // missing or not numeric, the error is printed and the price becomes 0.
                    if(getAdSource().isC2SBidAd){
                        try {
                            // The cast drops the fraction: an eCPM string of 15.8 sets the price
                            // to 15.
                            int ecpm  = (int) Double.parseDouble(AdData.getData().getEcpm());
                            getAdSource().price = ecpm;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getAdSource().price = 0;
                        }
                    }

                    // 设置广告交互监听器
                    AdData.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-GDT-Banner", "onADClicked");
                        onClickedEvent();
                    });
                    // 展示广告
                    AdData.showAd(rlContainer);

                    // Runs only after showAd has been called with the container.
                    onLoadedEvent(rlContainer);
                }
            }

            @Override
            public void onAdError() {
                // 广告加载失败的回调
                disposeError(new YdError("BannerAdLoader onAdError"));
            }
            // Render failures and platform errors are ignored here, unlike onAdError.
            @Override
            public void onAdRenderFail(String s, int i) {

            }

            @Override
            public void onAdExposure() {
                // 广告展示的回调
                LogcatUtil.d("YdSDK-GDT-Banner", "onADExposure");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                // 广告被关闭的回调
                LogcatUtil.d("YdSDK-GDT-Banner", "onADClosed");
                onClosedEvent();
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }


        });
        bannerLoader.loadAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loader alive.
        if(bannerLoader != null && !isCache()){
            bannerLoader.destroy();
        }
    }

}
