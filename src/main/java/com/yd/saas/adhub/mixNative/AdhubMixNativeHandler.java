/*
 * Adapts BeiZi express native ads to the MixNativeHandler flow and reports their price for
 * client-side bidding. init starts the SDK. loadExpress, tagged for the EXPRESS style, builds the
 * NativeAd with an AdhubExpress listener and loads it at the configured express width and height.
 */
package com.yd.saas.adhub.mixNative;

import android.app.Activity;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.feature.Optional;

@Advertiser(keyClass = {NativeAd.class, NativeUnifiedAd.class}, value = 15)
public class AdhubMixNativeHandler extends MixNativeHandler implements C2SBiddingECPM {

	private NativeAd mNativeAd;

	@Override
	public void init() {
		AdhubAdManagerHolder.init(getContext(), getAppId());
	}

	@MixNativeLoad(style = NativeStyle.EXPRESS)
	private void loadExpress(Activity activity) {
		float width = getAdParams().getExpressWidth();
		float height = getAdParams().getExpressHeight();
		mNativeAd = new NativeAd(activity, getPosId(), new AdhubExpress(getContext(), this), 5000, 1);
		mNativeAd.loadAd(width, height);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Skips the SDK destroy call when no ad has been created.
		Optional.ofNullable(mNativeAd).ifPresent(NativeAd::destroy);
	}

	@Override
	public int getC2SBiddingECPM() {
		// The bid price is 0 until an ad has been created.
		return Optional.ofNullable(mNativeAd).map(NativeAd::getECPM).orElse(0);
	}
}
