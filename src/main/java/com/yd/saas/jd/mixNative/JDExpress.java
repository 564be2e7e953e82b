/*
 * Connects the SDK feed listener to the mixed native loading base for ads that the SDK renders
 * itself. The rendered view is treated as the ad and handed to handleAd. Load and render failures
 * both become onLoadFailed, carrying the SDK code and message. Exposure, click and close map to
 * the base impression, click and close events. Because the view arrives already built, init and
 * render do nothing and the material exposes only that view. The bid price is read on demand
 * through the injected C2SBiddingECPM, which is null for non-bid slots.
 */
package com.yd.saas.jd.mixNative;

import android.content.Context;
import android.view.View;

import com.jd.ad.sdk.feed.JADFeedListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class JDExpress extends BaseLoadNativeAd<View> implements JADFeedListener, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("JD", JDExpress.class);

    /**
     * Price provider supplied by the handler; null when the slot is not a bid ad.
     */
    private C2SBiddingECPM c2SBiddingECPM;
    public JDExpress(Context context, C2SBiddingECPM c2SBiddingECPM, NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);

        this.c2SBiddingECPM = c2SBiddingECPM;
    }

    /**
     * Load success alone is not reported. The ad is delivered only when onRenderSuccess supplies a
     * view.
     */
    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure(int errorCode, String msg) {
        String desc = String.format(Locale.getDefault(),"onLoadFailure, errorCode:%d,msg:%s", errorCode, msg);
        LogcatUtil.d(TAG, desc);

        onLoadFailed(YdError.create(errorCode, msg));
    }

    @Override
    public void onRenderSuccess(View view) {
        handleAd(view);
    }

    /**
     * Nothing to set up, because the view given to handleAd is already rendered by the SDK.
     */
    @Override
    protected void init(View nativeAd) {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void onRenderFailure(int errorCode, String msg) {
        String desc = String.format(Locale.getDefault(),"onRenderFailure, errorCode:%d,msg:%s", errorCode, msg);
        LogcatUtil.d(TAG, desc);

        onLoadFailed(YdError.create(errorCode, msg));
    }

    @Override
    public void onExposure() {
        onAdImpressedEvent();
    }

    @Override
    public void onClick() {
        onAdClickedEvent();
    }

    @Override
    public void onClose() {
        onAdCloseEvent();
    }

    @Override
    protected void render(View nativeAd, NativePrepareInfo nativePrepareInfo) {

    }

    @Override
    protected NativeMaterial createNativeMaterial(View nativeAd) {
        // Only the media view carries content here. Type and duration are 0, and title and
        // description are null, because none of them are read from the SDK.
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                return nativeAd;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }
        };
    }

    @Override
    public int getC2SBiddingECPM() {
        // Gives 0 when no provider was given. Otherwise the provider is asked at call time, so the
        // result follows the current SDK price.
        return null != c2SBiddingECPM ? c2SBiddingECPM.getC2SBiddingECPM() : 0;
    }

    @Override
    public void destroy() {
        // Dropping the provider makes any later getC2SBiddingECPM call return 0.
        this.c2SBiddingECPM = null;
    }

}
