/*
 * Loads template (express) ads through RecyclerMixAdLoader and reports each one to the base
 * template adapter as a view ready to add. handle initialises the SDK and starts the load.
 * onAdReady sets a C2S price, creates a fresh resultViewList and passes the data to msFeedAdLoad,
 * which wraps each express item's view in a sized FrameLayout, binds click and close handling to
 * it and collects the frames. resultViewList is shared by msFeedAdLoad, the loader's onAdClosed
 * and destroy. onAdReady ends either in onLoadedEvent with at least one frame or in disposeError.
 */
package com.yd.saas.ms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.config.MSAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {RecyclerMixAdLoader.class}, value = 16)
public class MSTemplateAdapter extends AdViewTemplateAdapter {
    // Kept in a field so the loader stays referenced while its callbacks are pending.
    private RecyclerMixAdLoader recyclerAdLoader;
    // The frames built for the latest ready callback, in resultData order; it is null before the
    // first load and after a non-cached destroy.
    private List<View> resultViewList;

    @Override
    public void handle(Activity activity) {
        MSAdManagerHolder.init(getContext(), getAdSource().app_id);
        recyclerAdLoader = new RecyclerMixAdLoader(activity, getAdSource().tagid, getAdCount(), new RecyclerMixAdListener() {
            @Override
            public void onAdError() {
                LogcatUtil.d("YdSDK-MS-Template", "onAdError");
                disposeError(new YdError("MS Template onAdError"));
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-MS-Template", "onADExposure");
                // Exposure is always reported for index 0, since the callback names no item.
                onShowEvent(0);
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-MS-Template", "onADClosed");
                // A close that arrives before any frame exists is ignored; otherwise the first
                // frame is reported as closed.
                if (null != resultViewList && resultViewList.size() > 0) {
                    onClosedEvent(resultViewList.get(0));
                }
            }

            @Override
            public void onAdReady(List<RecyclerAdData> resultData) {
                if (null != resultData && !resultData.isEmpty()) {
                    // The C2S price is taken from the first item's ecpm. A parse failure sets it
                    // to 0.
                    if (getAdSource().isC2SBidAd) {
                        try {
                            double ecpm = Double.parseDouble(resultData.get(0).getData().getEcpm());
                            getAdSource().price = (int) ecpm;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            getAdSource().price = 0;
                        }
                    }
                    // A new list is made on every ready callback so frames from an earlier load
                    // are not reported again. It must exist before msFeedAdLoad, which adds to it.
                    resultViewList = new ArrayList<>();
                    msFeedAdLoad(resultData);
                } else {
                    // Null or empty data ends the load with error code 0.
                    disposeError(new YdError(0, "无模板广告"));
                }
            }

            @Override
            public void onAdRenderFail(String adError, int errorCode) {
                onAdFailed(new YdError(errorCode, adError));
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onAdLoaded(List<RecyclerAdData> data) {

            }
        });
        recyclerAdLoader.loadAd();
    }

    /**
     * 模板广告信息加载成功回调
     */
    private void msFeedAdLoad(List<RecyclerAdData> resultData) {
        try {
            for (RecyclerAdData data : resultData) {
                FrameLayout frameLayout;
                // The index counts every item in resultData, skipped ones included. For
                // [non-express, express], the only frame is first in resultViewList, but its
                // clicks report index 1.
                final int index = resultData.indexOf(data);
                //判断是否是模板类型广告类型
                if (!data.isNativeExpress()) {
                    continue;
                }
                frameLayout = new FrameLayout(getContext());
                List<View> clickableViews = new ArrayList<>();
                // The wrapping frame is the only view registered as clickable.
                clickableViews.add(frameLayout);
                if (null != data) {
                    View expressAdView = data.getAdView();
                    // An item whose ad view is null is dropped without error.
                    if (null != expressAdView) {
                        // A width of 0 or less fills the parent, and any other width is converted
                        // from dp to pixels through dip2px. Height follows the same rule but falls
                        // back to wrap-content.
                        int width = getWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DeviceUtil.dip2px(getWidth());
                        int height = getHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : DeviceUtil.dip2px(getHeight());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        frameLayout.setLayoutParams(layoutParams);
                        frameLayout.addView(expressAdView);

                        //组装模板返回数据，显示view
                        data.bindAdToView(getContext(), frameLayout, clickableViews, new RecylcerAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogcatUtil.d("YdSDK-MS-Template", "onADClicked");
                                // index is final and captured per item, so each frame reports its
                                // own position.
                                onClickedEvent(index);
                            }

                            @Override
                            public void onAdRenderFailed() {

                            }

                            @Override
                            public void onAdClosed() {
                                // A close from the item itself reports that item's frame, unlike
                                // the loader-level close, which always reports the first frame.
                                onClosedEvent(frameLayout);
                            }
                        });
                        resultViewList.add(frameLayout);
                    }
                }
            }
            // If every item was skipped, the load fails instead of reporting an empty list.
            if (null != resultViewList && resultViewList.size() > 0) {
                onLoadedEvent(resultViewList);
            } else {
                disposeError(new YdError("MS Template is null"));
            }
        } catch (Throwable e) {
            // Any throwable while building frames fails the load with code 10, and frames already
            // collected are not reported.
            disposeError(new YdError(10, e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (resultViewList != null) {
            // A cached adapter keeps its frames after destroy, and only a non-cached one drops
            // them.
            if (!isCache()) {
                resultViewList.clear();
                resultViewList = null;
            }
        }
    }
}
