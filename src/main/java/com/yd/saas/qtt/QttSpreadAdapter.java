/*
 * Loads a splash ad for one slot and defers drawing it. The load listener stores the ad and raises
 * the spread-loaded event with a callback that draws the splash into whatever container the caller
 * supplies later. SDK display events map onto the base adapter's show, click and close events, and
 * both skip and time-over count as a close. Bidding results go back to the stored ad object, and
 * exceptions from loss notices are caught.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

@Advertiser(keyClass = AiClkAdManager.class, value = 10)
public class QttSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    /**
     * Package-private field that is set on every load callback, even when the ad is null. Bidding
     * and material data both read it.
     */
    IMultiAdObject adSplashModel;

    @Override
    public void biddingResult(boolean isWin, int ecpm, int secondPrice, int lossReason) {
        if (getAdSource().isC2SBidAd && adSplashModel != null) {
            if (isWin) {
                adSplashModel.winNotice(secondPrice);
            } else {
                String partner = "zs";
                switch (lossReason) {
                    case 1:
                        partner = "toutiao";
                        break;
                    case 2:
                        partner = "gdt";
                        break;
                    case 3:
                        partner = "kuaishou";
                        break;
                    case 4:
                        partner = "jingdong";
                        break;
                    case 5:
                        partner = "zs";
                        break;
                    case 6:
                        partner = "baidu";
                        break;
                    case 7:
                        partner = "sigmob";
                        break;
                    case 10:
                        partner = "qumeng";
                        break;
                }
                try {
                    // Exceptions from the loss notice are printed instead of reaching the bidding
                    // caller.
                    adSplashModel.lossNotice(ecpm, "101", partner);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Spread", "handle");
        QttAdManagerHolder.init(getContext());
        // The request object is created before the parameters are built. If it is null, the built
        // parameters are never sent and no callback fires.
        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        Bundle extraBundle = new Bundle();
        // Sent with the request through extraBundle; its key and value go to the SDK as written.
        extraBundle.putInt("show_countdown", 1);
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(getAdSource().tagid).adType(6).adLoadListener(new AdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(final IMultiAdObject adModel) {
                LogcatUtil.d("YdSDK-QTT-Spread", "onSplashScreenAdLoad");
                // Stored before any null check, so a null load clears an earlier ad and later
                // bidding notices are skipped.
                adSplashModel = adModel;
                if (getAdSource().isC2SBidAd && adModel != null) {
                    // Here the price goes through setECPM, whereas the other adapters write the
                    // source price directly.
                    setECPM(adModel.getECPM());
                }
                // No view is passed here. The lambda runs once the caller provides a container. A
                // null ad also reaches this point; in that case nothing is drawn and no display
                // events follow.
                onSpreadLoadedEvent(null, container -> {
                    if (adModel != null) {
                        adModel.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                            @Override
                            public void onObShow() {
                                LogcatUtil.d("YdSDK-QTT-Spread", "onAdShowStart");
                                onShowEvent();
                            }

                            @Override
                            public void onObClicked() {
                                LogcatUtil.d("YdSDK-QTT-Spread", "onAdClicked");
                                onClickedEvent();
                            }

                            @Override
                            public void onObSkip() {
                                LogcatUtil.d("YdSDK-QTT-Spread", "onObSkip");
                                // Skip and time-over both end the splash, so each raises the same
                                // close event.
                                onClosedEvent();
                            }

                            @Override
                            public void onObTimeOver() {
                                LogcatUtil.d("YdSDK-QTT-Spread", "onObTimeOver");
                                onClosedEvent();
                            }
                        });
                    }
                });
            }

            @Override
            public void onAdFailed(String s) {
                LogcatUtil.d("YdSDK-QTT-Spread", "loadSplashError: " + s);
                disposeError(new YdError("loadSplashError:" + s));
            }
        }).extraBundle(extraBundle).build();
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        }

    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Returns material data for the stored ad, which is null before a load and after a load
        // that returned no ad.
        return QMMixNativeHandler.parseAdMaterialData(this.adSplashModel);
    }
}
