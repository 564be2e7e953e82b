/*
 * Template adapter registered for NativeExpressAd; loadNativeHandler returns a new
 * TmMixNativeHandler on each call, the same handler type the native adapter uses.
 */
package com.yd.saas.tm;

import com.tianmu.ad.NativeExpressAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.inner.template.InnerNativeTemplateAdapter;
import com.yd.saas.tm.mixNative.TmMixNativeHandler;

@Advertiser(keyClass = {NativeExpressAd.class}, value = 25)
public class TmTemplateAdapter extends InnerNativeTemplateAdapter {

    @Override
    public MixNativeHandler loadNativeHandler() {
        return new TmMixNativeHandler();
    }
}
