/*
 * Native-ad adapter registered for NativeAd; loadNativeHandler returns a new TmMixNativeHandler on
 * each call, which does the ad work.
 */
package com.yd.saas.tm;

import com.tianmu.ad.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.tm.mixNative.TmMixNativeHandler;

@Advertiser(keyClass = {NativeAd.class}, value = 25)
public class TmNativeAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new TmMixNativeHandler();
    }
}
