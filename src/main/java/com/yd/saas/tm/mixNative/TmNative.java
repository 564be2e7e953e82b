/*
 * Adapts one Tianmu self-rendered native ad to the SDK's BaseLoadNativeAd flow, acting as the
 * NativeAdListener that TmMixNativeHandler installs. SDK callbacks become base-class events, load
 * and render errors both become onLoadFailed, and bidding reports the ad's bid price and returns
 * win or loss notices. render registers the container and click views with the ad, optionally
 * overlaying a shake tip, while bindActionView builds shake or tip views from the ad source's
 * hotspot settings. mType links the two: once bindActionView has run, render no longer adds its
 * shake tip.
 */
package com.yd.saas.tm.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tianmu.ad.base.BaseAdInfo;
import com.tianmu.ad.bean.NativeAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeAdListener;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.R;
import com.yd.saas.tm.config.TmAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class TmNative extends BaseLoadNativeAd<NativeAdInfo> implements C2SBiddingECPM, ActionView, BiddingResult, NativeAdListener, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("TM", TmNative.class);
    /**
     * Click views from the last render, possibly with the shake tip appended; null until render
     * runs.
     */
    private List<View> clickViews;
    /**
     * Set through setAdSource; while null, render adds no shake tip and bindActionView returns
     * null.
     */
    private AdSource mAdSource;
    /**
     * Last type passed to bindActionView; render only adds its own shake tip while this is still
     * null.
     */
    private Type mType;

    public TmNative(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    /**
     * Returns this so it can be chained onto the constructor when the handler installs the
     * listener.
     */
    public TmNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    @Override
    protected void init(NativeAdInfo nativeAd) {
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 when no ad is held.
        return getNativeAdOpt().map(BaseAdInfo::getBidPrice).orElse(0);
    }

    @Override
    public void biddingResult(boolean isWin, int highestLostPrice, int secondPrice, int adnId) {
        // Both notices pass highestLostPrice; a loss also passes the fixed reason value 1.
        if (isWin) {
            getNativeAdOpt().ifPresent(nativeAd -> nativeAd.sendWinNotice(highestLostPrice));
        } else {
            getNativeAdOpt().ifPresent(nativeAd -> nativeAd.sendLossNotice(highestLostPrice, 1));
        }
    }

    /**
     * Render errors are reported as load failures, like onAdFailed.
     */
    @Override
    public void onRenderFailed(NativeAdInfo nativeAdInfo, TianmuError tianmuError) {
        LogcatUtil.d(TAG, "onRenderFailed");
        onLoadFailed(YdError.create(tianmuError.getCode(), tianmuError.getError()));
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> list) {
        LogcatUtil.d(TAG, "onAdReceive");
        handleListAd(list);
    }

    @Override
    public void onAdExpose(NativeAdInfo nativeAdInfo) {
        LogcatUtil.d(TAG, "onAdExpose");
        onAdImpressedEvent();
    }

    @Override
    public void onAdClick(NativeAdInfo nativeAdInfo) {
        LogcatUtil.d(TAG, "onADClicked");
        onAdClickedEvent();
    }

    @Override
    public void onAdClose(NativeAdInfo nativeAdInfo) {
        LogcatUtil.d(TAG, "onADClosed");
        onAdCloseEvent();
    }

    @Override
    public void onAdFailed(TianmuError tianmuError) {
        LogcatUtil.d(TAG, "onAdFailed");
        onLoadFailed(YdError.create(tianmuError.getCode(), tianmuError.getError()));
    }

    @Override
    protected void render(NativeAdInfo nativeAd, NativePrepareInfo prepareInfo) {
        clickViews = prepareInfo.getAllClickViews();
        // The tip is added only when all four hold: an ad source exists, it asks for shake tips,
        // no action view has been bound, and the device has an accelerometer.
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
            View view = getShakeTipsView();
            // A null click list is replaced by a new list so the tip can still be appended and
            // registered as a click view.
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            clickViews.add(view);
            ShakeView shakeView = view.findViewById(R.id.yd_shark_view);
            shakeView.setCallback(true);
            // The tip is sized to its content and centered in the ad container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            getNativeAdView().addView(view, layoutParams);
        }

        nativeAd.registerCloseView(prepareInfo.getCloseView());
        // With no click views an empty array is passed rather than null; a tip added above is
        // already part of the list.
        nativeAd.registerView(getNativeAdView(), clickViews == null ? new View[0] : clickViews.toArray(new View[0]));
    }

    /**
     * Picks a view from hotspot_type: 2 needs an accelerometer and gives a shake view per type, 1
     * gives a tip view for Spread only, and 6 needs Spread plus an accelerometer and gives an area
     * shake view. Any other combination, or a null or non-hotspot ad source, returns null.
     */
    @Override
    public View bindActionView(Type type) {
        // Set before any check, so even a call that returns null stops render from adding its
        // shake tip.
        mType = type;
        View view = null;
        if (mAdSource != null && mAdSource.isHotSpot()) {
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                if (type == Type.Spread) {
                    view = getSpreadShakesView();
                    if (view != null) {
                        // The Spread shake view is fixed at dip2px(280) by dip2px(80), centered at
                        // the bottom with a bottom margin of dip2px(10) * 3.
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        view.setLayoutParams(layoutParams);
                    }
                } else if (type == Type.Interstitial) {
                    view = getInterstitalShakesView();
                } else if (type == Type.Template) {
                    view = getTemplateShakesView();
                }
                // Enables the ShakeView callback when the layout contains one; a layout without it
                // is returned unchanged.
                if (view != null) {
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                }
            } else if (mAdSource.hotspot_type == 1 && type == Type.Spread) {
                view = getTipsView(mAdSource.scale_type);
            } else if (mAdSource.hotspot_type == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                view = getAreaShakesView();
                // Height defaults to dip2px(150); scale_type 1 raises it to dip2px(300) and 2 to
                // dip2px(450), so scale_type 2 gives a full-width view dip2px(450) tall pinned to
                // the bottom.
                int heightfifty = DeviceUtil.dip2px(150);
                if (mAdSource.scale_type == 1) {
                    heightfifty = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    heightfifty = DeviceUtil.dip2px(450);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightfifty);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 0);

                if (view != null) {
                    view.setLayoutParams(layoutParams);
                    ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                    if (shakeView != null) {
                        shakeView.setCallback(true);
                    }
                }
            }
        }
        return view;
    }

    @Override
    protected NativeMaterial createNativeMaterial(final NativeAdInfo nativeAd) {
        return new NativeMaterial() {
            @Override
            public int getAdType() {
                return nativeAd.isVideo() ? 3 : 1;
            }

            @Override
            public String getMainImageUrl() {
                return nativeAd.getImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImageUrls();
            }

            // Call to action, icon, app info, video URL, duration, logo and the app-ad flag are
            // not taken from the Tianmu ad and return fixed null, 0 or false.
            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // The SDK builds the media view against this adapter's ad container.
                return nativeAd.getMediaView(TmNative.this.getNativeAdView());
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // Base cleanup runs first, then the held ad, if any, is released.
        getNativeAdOpt().ifPresent(NativeAdInfo::release);
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Uses the BaseAdInfo overload; a null ad gives an empty ad data string.
        return TmAdManagerHolder.parseAdMaterialData(getNativeAd());
    }
}
