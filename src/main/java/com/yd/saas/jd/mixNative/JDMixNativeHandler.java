/*
 * Loads SDK ads for the mixed native handler in one of two styles, each selected by its
 * MixNativeLoad annotation. In express style the SDK renders a view, which is delivered through a
 * JDExpress listener. In native style the SDK returns a list of material data, and each item
 * becomes a JDNative. init initializes the SDK with the app id. The SDK objects are kept in fields
 * so that destroy can release them, unless the handler is cached.
 */
package com.yd.saas.jd.mixNative;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;

import java.util.Locale;

@Advertiser(keyClass = {JADFeed.class, JADNative.class}, value = 4)
public class JDMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("JD", JDMixNativeHandler.class);
    // Ad type passed both to the native slot and to every JDNative built from it. It defaults to
    // 2, and setJDNativeType must run before loadNative for a new value to apply. JDNative adds
    // interaction views only when the type is 1.
    private int JDNativeType = 2;

    private JADFeed mJADFeed;
    private JADNative mJADNative;

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress() {
        JADSlot feedSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setSize(getAdParams().getExpressWidth(), getAdParams().getExpressHeight())
                .setCloseButtonHidden(false)
                .build();

        mJADFeed = new JADFeed(getContext(), feedSlot);
        // For bid ads the provider reads the feed's extra price at call time, falling back to 0
        // when the feed or extra is missing. Non-bid ads pass null, which JDExpress reports as 0.
        C2SBiddingECPM c2SBiddingECPM;
        if (isC2CBidAd()) {
            c2SBiddingECPM = () -> Optional.ofNullable(mJADFeed)
                    .map(JADFeed::getExtra)
                    .map(IJADExtra::getPrice)
                    .orElse(0);
        }else {
            c2SBiddingECPM = null;
        }
        mJADFeed.loadAd(new JDExpress(getContext(), c2SBiddingECPM, this));
    }

    public void setJDNativeType(int JDNativeType) {
        this.JDNativeType = JDNativeType;
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative() {
        // The accepted image size is converted from dp to pixels before it goes into the slot.
        float preferWidth = DeviceUtil.dip2px(getAdParams().getImageAcceptedWidth());
        float preferHeight = DeviceUtil.dip2px(getAdParams().getImageAcceptedHeight());

        JADSlot feedSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(preferWidth, preferHeight)
                .setAdType(JDNativeType)
                .setSkipTime(7)
                .build();
        mJADNative = new JADNative(feedSlot);
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                if (null != mJADNative) {
                    // Each returned material item becomes its own JDNative, and all of them share
                    // this one JADNative. JDNative counts those shares.
                    handleListAd(mJADNative.getDataList(), data -> new JDNative(getContext(),  JDNativeType, mJADNative, data));
                }
            }

            @Override
            public void onLoadFailure(int errorCode, String msg) {
                String desc = String.format(Locale.getDefault(),"onLoadFailure, errorCode:%d,msg:%s", errorCode, msg);
                LogcatUtil.d(TAG, desc);

                onAdFailed(YdError.create(errorCode, msg));
            }
        });
    }

    @Override
    public void init() {
        //京东平台初始化
        JDAdManagerHolder.init(getContext(), getAppId());
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached handler keeps its SDK objects alive. Otherwise, each object that was created is
        // destroyed.
        if (!isCache()) {
            Optional.ofNullable(mJADFeed).ifPresent(JADFeed::destroy);
            Optional.ofNullable(mJADNative).ifPresent(JADNative::destroy);
        }
    }

}
