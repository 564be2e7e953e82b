/*
 * Loads one template-rendered native ad from the BeiZi fusion SDK and forwards its callbacks to
 * the AdViewTemplateAdapter base events. handle starts the SDK with the ad source's app id, builds
 * a NativeAd whose listener stores the returned view in resultViewList, then calls loadAd with the
 * computed size. Both close callbacks read the first entry of that list, so they depend on
 * onAdLoaded having run before them. destroy releases the SDK ad and clears the list only when the
 * adapter is not cached.
 */
package com.yd.saas.adhub;

import android.app.Activity;
import android.view.View;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeAd.class, value = 15)
public class AdhubTemplateAdapter extends AdViewTemplateAdapter {
    public final static String TAG = "AdhubTemplateAdapter";
    private NativeAd nativeExpressAD;
    private List<View> resultViewList;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-ADHUB-Template", "handle");
        // A width of zero or less falls back to the screen width; for example, getWidth() of 0
        // gives DeviceUtil.getMobileWidth(). A negative height is raised to 0.
        int width= getWidth()<=0 ? DeviceUtil.getMobileWidth() : getWidth();
        int height = Math.max(getHeight(), 0);
        //初始化sdk
        AdhubAdManagerHolder.init(getContext(), getAdSource().app_id);
        // 初始化广告对象
        nativeExpressAD = new NativeAd(getContext(), getAdSource().tagid, new NativeAdListener() {
            @Override
            public void onAdFailed(int code) {
                disposeError(new YdError(code, "onAdFailed"));
            }

            @Override
            public void onAdLoaded(View view) {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADLoaded");
                // A null view is reported as an error with code 0, so onLoadedEvent is not called
                // with an empty list.
                if (view==null){
                    disposeError(new YdError(0,"无模板广告"));
                    return;
                }

                //媒体竞胜处理
                if (getAdSource().isC2SBidAd) {
                    // For client-side bidding ads, the SDK's ECPM is set before onLoadedEvent
                    // fires, so the price is already known when the load is announced.
                    setECPM(nativeExpressAD.getECPM());
                }
                resultViewList = null;
                // A new list replaces any earlier one and holds exactly the one loaded view that
                // the close callbacks later read.
                resultViewList = new ArrayList<>();
                resultViewList.add(view);
                onLoadedEvent(resultViewList);
            }

            @Override
            public void onAdShown() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADExposure");
                onShowEvent(0);
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADClosed");
                onClosedEvent(resultViewList.get(0));
            }

            @Override
            public void onAdClosed(View view) {
                onClosedEvent(resultViewList.get(0));
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d("YdSDK-ADHUB-Template", "onADClicked");
                onClickedEvent(0);
            }
        }, 5000, 1);
        // 加载广告数据
        nativeExpressAD.loadAd(width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ad and view list after destroy, so both are released only
        // when isCache() is false.
        if (nativeExpressAD != null && !isCache()) {
            nativeExpressAD.destroy();
        }
        if (resultViewList != null && !isCache()) {
            resultViewList.clear();
        }
    }

}
