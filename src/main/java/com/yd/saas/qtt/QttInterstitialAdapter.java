/*
 * Loads and shows an interstitial ad for one slot through AiClkAdManager and reports bidding
 * results back to the loaded ad. handle initialises the SDK holder, builds a request from the
 * slot's tagid with a load listener, and sends it. On success the ad object is stored, its eCPM
 * becomes the source price for client-side bid ads, and the load event is raised. showInterstitial
 * and biddingResult both work on that stored object and do nothing until a load has succeeded.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;

@Advertiser(value = 10, keyClass = AiClkAdManager.class)
public class QttInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    private IMultiAdObject mQttInterstitialAd;

    @Override
    public void biddingResult(boolean isWin, int ecpm, int secondPrice, int lossReason) {
        // With no loaded ad object there is nothing to notify, so results that arrive before a
        // successful load are dropped.
        if (getAdSource().isC2SBidAd && mQttInterstitialAd != null) {
            if (isWin) {
                // A win reports the second price, not the winning ecpm.
                mQttInterstitialAd.winNotice(secondPrice);
            } else {
                String partner = "zs";
                // Maps the loss reason code to a partner name. Codes not listed, such as 8, keep
                // the default set above; for example, lossReason 2 sends "gdt".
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
                mQttInterstitialAd.lossNotice(ecpm, "101", partner);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the loaded object survives destroy, so a later show or bidding
        // result can still use it.
        if (!isCache()) {
            mQttInterstitialAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(getAdSource().tagid).adType(2).adLoadListener(new AdRequestParam.ADLoadListener() {
            @Override
            public void onADLoaded(IMultiAdObject adModel) {
                LogcatUtil.d("YdSDK-QTT-Interstitial", "onInterstitialAdLoad");
                // A null ad is reported as a load error and nothing is stored.
                if (adModel == null) {
                    disposeError(new YdError("ad is null"));
                    return;
                }
                mQttInterstitialAd = adModel;
                if (getAdSource().isC2SBidAd) {
                    // Only client-side bid ads take their price from the loaded ad; other ads keep
                    // the price already set on the source.
                    getAdSource().price = adModel.getECPM();
                }
                onLoadedEvent();
            }

            @Override
            public void onAdFailed(String s) {
                LogcatUtil.d("YdSDK-QTT-Interstitial", "onError:" + s);
                disposeError(new YdError(s));
            }
        }).build();

        IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the manager returns no request object, nothing is sent and no callback fires, so
        // neither a loaded event nor an error event is raised.
        if (iMultiAdRequest != null) {
            iMultiAdRequest.invokeADV(adRequestParam);
        }
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Interstitial", "showInterstitialAd activity");
        if (mQttInterstitialAd != null) {
            mQttInterstitialAd.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onADExposed() {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdShow");
                    onShowEvent();
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClicked");
                    onClickedEvent();
                    try {
                        if (mQttInterstitialAd != null) {
                            // After a click, changeReRequestCount decides whether to request a new
                            // ad and close this one. Otherwise the ad is closed only when the
                            // source is set to auto-close. In both cases the countdown view is
                            // closed before the ad.
                            if (changeReRequestCount()) {
                                reRequest();
                                closeTopCountDownView();
                                mQttInterstitialAd.closeInteractionAd();
                            } else if (getAdSource().isAutoClose()) {
                                closeTopCountDownView();
                                mQttInterstitialAd.closeInteractionAd();
                            }
                        } else {
                            // If the stored ad has since become null, for example after a
                            // non-cached destroy, only checkReRequest runs, using the show
                            // activity.
                            checkReRequest(activity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdFailed(String s) {
                    // The qualified call reaches the adapter's own onAdFailed, because the bare
                    // name would resolve to this listener method.
                    QttInterstitialAdapter.this.onAdFailed(new YdError(s));
                }
            });
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the stored ad object, which is null before a load and after a non-cached destroy.
        return QMMixNativeHandler.parseAdMaterialData(mQttInterstitialAd);
    }
}
