/*
 * Loads Tianmu native ads in one of two styles, selected through the @MixNativeLoad annotations:
 * express builds a sized NativeExpressAd with a TmExpress listener, native builds a NativeAd with
 * a TmNative listener. In both cases this handler is passed on as the NativeLoadListener, and init
 * starts the SDK through TmAdManagerHolder.
 */
package com.yd.saas.tm.mixNative;

import android.app.Activity;

import com.tianmu.ad.NativeAd;
import com.tianmu.ad.NativeExpressAd;
import com.tianmu.ad.base.BaseNativeAd;
import com.tianmu.ad.entity.TianmuAdSize;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

@Advertiser(keyClass = {NativeAd.class, NativeExpressAd.class}, value = 25)
public class TmMixNativeHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.getClassTag("KD", TmMixNativeHandler.class);
    private NativeAd nativeAd;
    private NativeExpressAd templateAd;

    @Override
    public void init() {
        TmAdManagerHolder.init(getContext(), getAppId());
    }

    @MixNativeLoad
    protected void handle() {
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, AdSource adSource) {
        // The express width and height from the ad params go through DeviceUtil.dip2px before
        // being handed to TianmuAdSize.
        templateAd = new NativeExpressAd(activity, new TianmuAdSize(DeviceUtil.dip2px(getAdParams().getExpressWidth()),
                DeviceUtil.dip2px(getAdParams().getExpressHeight())));
        templateAd.setListener(new TmExpress(activity, this));
        templateAd.loadAd(getPosId());
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity, AdSource adSource) {
        nativeAd = new NativeAd(activity);
        // The TmNative receives the handler's ad source so it can decide on shake tips and hotspot
        // views.
        nativeAd.setListener(new TmNative(activity, this).setAdSource(getAdSource()));
        nativeAd.loadAd(getPosId());
    }

    @Override
    public void destroy() {
        super.destroy();
        // Loaders are released only when isCache() is false; a cached handler keeps them.
        if (!isCache()) {
            Optional.ofNullable(nativeAd).ifPresent(BaseNativeAd::release);
            Optional.ofNullable(templateAd).ifPresent(BaseNativeAd::release);
        }
    }
}
