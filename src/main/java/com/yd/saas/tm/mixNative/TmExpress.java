/*
 * Adapts one Tianmu express native ad to the SDK's BaseLoadNativeAd flow: TmMixNativeHandler
 * registers an instance as the NativeExpressAd listener, and each SDK callback is forwarded to the
 * matching base-class event. Received ads go to handleListAd, while load and render errors both
 * become onLoadFailed with the Tianmu code and message. For client-side bidding it reports the
 * held ad's bid price and sends win or loss notices back to that ad; destroy releases it.
 */
package com.yd.saas.tm.mixNative;

import android.content.Context;
import android.view.View;

import com.tianmu.ad.base.BaseAdInfo;
import com.tianmu.ad.bean.NativeExpressAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.NativeExpressAdListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

import java.util.List;

public class TmExpress extends BaseLoadNativeAd<NativeExpressAdInfo> implements C2SBiddingECPM,
        NativeExpressAdListener, BiddingResult, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("TM", TmExpress.class);

    public TmExpress(Context context, NativeLoadListener listener) {
        super(context, listener);
    }

    /**
     * No setup is done here; rendering happens in render and the finished view is exposed through
     * createNativeMaterial.
     */
    @Override
    protected void init(NativeExpressAdInfo nativeAd) {
    }

    /**
     * A render failure is reported as a load failure, so the caller sees it the same way as a
     * failed request.
     */
    @Override
    public void onRenderFailed(NativeExpressAdInfo nativeExpressAd, TianmuError tianmuError) {
        LogcatUtil.d(TAG, "onRenderFailed");
        onLoadFailed(YdError.create(tianmuError.getCode(), tianmuError.getError()));
    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> list) {
        LogcatUtil.d(TAG, "onAdReceive");
        handleListAd(list);
    }

    @Override
    public void onAdExpose(NativeExpressAdInfo nativeExpressAd) {
        LogcatUtil.d(TAG, "onAdExpose");
        onAdImpressedEvent();
    }

    @Override
    public void onAdClick(NativeExpressAdInfo nativeExpressAd) {
        LogcatUtil.d(TAG, "onADClicked");
        onAdClickedEvent();
    }

    @Override
    public void onAdClose(NativeExpressAdInfo nativeExpressAd) {
        LogcatUtil.d(TAG, "onADClosed");
        onAdCloseEvent();
    }

    @Override
    public void onAdFailed(TianmuError tianmuError) {
        LogcatUtil.d(TAG, "onAdFailed");
        onLoadFailed(YdError.create(tianmuError.getCode(), tianmuError.getError()));
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 when no ad is held, so an empty load bids zero.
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

    @Override
    protected void render(NativeExpressAdInfo nativeAd, NativePrepareInfo prepareInfo) {
        nativeAd.render();
    }

    @Override
    protected NativeMaterial createNativeMaterial(final NativeExpressAdInfo view) {
        // Only the media view carries data: it is the view the SDK rendered, and the remaining
        // getters return fixed 0 or null.
        return new NativeExpressMaterial() {

            @Override
            public View getAdMediaView() {
                return view.getNativeExpressAdView();
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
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
    public void destroy() {
        // Base cleanup runs first, then the held ad, if any, is released.
        super.destroy();
        getNativeAdOpt().ifPresent(NativeExpressAdInfo::release);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Uses the BaseAdInfo overload, so a null ad yields an empty ad data string.
        return TmAdManagerHolder.parseAdMaterialData(getNativeAd());
    }
}
