/*
 * Loads a splash (open-screen) ad through the ad SDK and turns its callbacks into the base spread
 * adapter's events. handle first initializes the SDK with the app id. It then builds a slot from
 * the position id and the size in dp, and starts the load. A successful render passes the splash
 * view up through onSpreadLoadedEvent, while load and render failures both go to disposeError.
 * Exposure, click and close map to the show, clicked and closed events, and destroy releases the
 * SDK splash object.
 */
package com.yd.saas.jd;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;

import java.util.Locale;

/**
 * 京东
 * 开屏广告类型
 */

@Advertiser(keyClass = {JADSplash.class}, value = 4)
public class JDSpreadAdapter extends AdViewSpreadAdapter {
    private static final String TAG = CommConstant.getClassTag("JD", JDSpreadAdapter.class);
    // Created in handle and read later by the load listener for the price. destroy releases it and
    // sets it back to null, so it is null before handle and after destroy.
    private JADSplash mJADSplash;

    @Override
    protected void handle(Activity activity) {
        //京东平台初始化
        JDAdManagerHolder.init(getContext(), getAppId());

        JADSlot splashSlot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setSize(getWidthDP(), getHeightDP())
                .setTolerateTime(3.5f)
                .setSkipTime(5)
                .setSkipButtonHidden(false)
                .build();

        mJADSplash = new JADSplash(getContext(), splashSlot);
        mJADSplash.loadAd(new JADSplashListener() {
            @Override
            public void onLoadSuccess() {
                LogcatUtil.d( TAG, "onLoadSuccess");
                // Only client-side bid sources take the SDK price. For other sources the ad source
                // price is left as it was.
                if (getAdSource().isC2SBidAd) {
                    getAdSource().price =  mJADSplash.getJADExtra().getPrice();
                }
            }

            @Override
            public void onLoadFailure(int i, String s) {
                String desc = String.format(Locale.getDefault(),"onLoadFailure, code:%d,msg:%s", i, s);
                LogcatUtil.d( TAG, desc);

                disposeError(YdError.create(i, s));
            }

            @Override
            public void onRenderSuccess(View splashView) {
                LogcatUtil.d( TAG,"onRenderSuccess");
                // The ad counts as loaded only here, once a rendered view exists, not in
                // onLoadSuccess.
                onSpreadLoadedEvent(splashView);
            }

            @Override
            public void onRenderFailure(int i, String s) {
                LogcatUtil.d( TAG,"onRenderFailure");
                disposeError(YdError.create(i, s));
            }

            @Override
            public void onExposure() {
                LogcatUtil.d( TAG,"onExposure");
                onShowEvent();
            }

            @Override
            public void onClick() {
                LogcatUtil.d( TAG,"onClick");
                onClickedEvent();
            }

            @Override
            public void onClose() {
                LogcatUtil.d( TAG,"onClose");
                onClosedEvent();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check lets destroy run safely when handle never ran or destroy was already
        // called.
        if (mJADSplash != null) {
            mJADSplash.destroy();
            mJADSplash = null;
        }
    }
}
