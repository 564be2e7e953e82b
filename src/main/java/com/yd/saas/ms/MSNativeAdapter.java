/*
 * Loads native feed ads through the ad SDK's RecyclerMixAdLoader and passes them to the base
 * native adapter as converted items. handle initialises the SDK with the source's app_id, builds
 * the loader with its tagid and ad count, and starts the load. Results arrive in onAdReady, which
 * settles a price, converts each RecyclerAdData with MSPojoTransfer and reports the whole list
 * through onLoadedEvent. Each conversion receives this adapter, whose reportClick and
 * reportDisplay forward to the base click and show events by item index.
 */
package com.yd.saas.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;
import com.yd.saas.ms.config.MSPojoTransfer;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {RecyclerMixAdLoader.class}, value = 16)
public class MSNativeAdapter extends AdViewNativeAdapter {
    // Held in a field rather than a local, so the loader stays referenced after handle returns
    // while its callbacks are still pending.
    private RecyclerMixAdLoader recyclerAdLoader;

    @Override
    public void soundControl(boolean background) {
    }

    @Override
    public void handle(Activity activity) {
        // The SDK is initialised before the loader is built, and on every call to handle.
        MSAdManagerHolder.init(activity, getAdSource().app_id);
        recyclerAdLoader = new RecyclerMixAdLoader(activity, getAdSource().tagid, getAdCount(), new RecyclerMixAdListener() {
            @Override
            public void onAdError() {
            }

            @Override
            public void onAdLoaded(List<RecyclerAdData> data) {
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-MS-Native", "onAdShow");
                // The exposure callback carries no item, so display is always reported for index
                // 0.
                reportDisplay(0);// 向sdk 报告广告曝光
            }

            /**
             * 广告关闭方法回调
             */
            @Override
            public void onAdClosed() {
            }

            /**
             * 所加载广告的数组列表
             */
            @Override
            public void onAdReady(List<RecyclerAdData> resultData) {
                LogcatUtil.d("YdSDK-MS-Native", "onNativeAdLoad: " + (resultData == null ? "null" : String.valueOf(resultData.size())));
                // A null or empty result ends the load with error 110, and no loaded event is
                // sent.
                if (null == resultData || resultData.isEmpty()) {
                    disposeError(new YdError(110, "未能获取到广告信息"));
                } else {
                    // For C2S bids the price comes from the first item's ecpm only, "12.5" giving 12.
                    // A missing or non-numeric ecpm sets price to 0.
                    if (getAdSource().isC2SBidAd) {
                        try {
                            double ecpm = Double.parseDouble(resultData.get(0).getData().getEcpm());
                            getAdSource().price = (int) ecpm;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getAdSource().price = 0;
                        }
                    }

                    // The bid floor stands in when no positive price is set: price 0 with bidfloor
                    // 5 gives 5, while price 12 gives 12.
                    int price = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;

                    List resultViewList = new ArrayList<>();
                    for (RecyclerAdData data : resultData) {
                        // indexOf yields the item's position in resultData, which the converted
                        // item carries for click and display reports; if two elements are equal,
                        // both get the first one's position.
                        int index = resultData.indexOf(data);
                        resultViewList.add(new MSPojoTransfer().msToYd(getContext(), index, data, MSNativeAdapter.this, price));
                    }
                    onLoadedEvent(resultViewList);
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
            }

            @Override
            public void onAdRenderFail(String adError, int errorCode) {
                // Render failures go to onAdFailed with the SDK's code, not to disposeError.
                onAdFailed(new YdError(errorCode, adError));
            }
        });
        // The load is asynchronous, and its outcome arrives only through the listener above.
        recyclerAdLoader.loadAd();
        LogcatUtil.d("YdSDK-MS-Native", "load");
    }

    /**
     * @param index 当前item的index
     */
    public void reportClick(int index) {
        // Forwards the item's index unchanged to the base click event.
        onClickedEvent(index);
    }

    /**
     * @param index 当前item的index
     */
    public void reportDisplay(int index) {
        // Forwards the item's index unchanged to the base show event.
        onShowEvent(index);
    }
}
