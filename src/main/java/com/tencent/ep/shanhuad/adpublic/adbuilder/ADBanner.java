/*
 * Loads a banner ad through the base class b_2 and delivers a view to a BannerAdListener. If the
 * loaded result holds exactly one model that has sdkADRequest set and sdkType 5, a
 * UnifiedBannerView is built from that model's ids and handed over at once. Otherwise an
 * ADBannerView is inflated on the UI thread and handed over only once it reports loaded(). Each
 * UnifiedBannerView callback also calls the inherited a(...) with its own first argument and the
 * stored posId, appId and positionId. After destroy(), later load results are reported as errors.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.view.ADBannerView;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.xr.xrsdk.R;

import java.util.List;

import shanhuAD.a_2;
import shanhuAD.b_2;
import shanhuAD.c;
import shanhuAD.f;

public class ADBanner extends b_2 {

    private UnifiedBannerView unifiedBannerView;
    private BannerAdListener bannerListener;

    private ADBannerView bannerView;
    private Activity activity;
    /**
     * Either 0 or within 30..120, as enforced by the constructor.
     */
    private int refreshInterval = 0;
    private String appId;
    private String posId;
    private int positionId;
    /**
     * Ensures onADLoaded fires only once for the inflated view, even if loaded() is called
     * repeatedly.
     */
    private boolean loaded = false;
    private boolean destroyed = false;

    public ADBanner(Activity activity, int intervalSec) {
        // Worked examples: 0 stays 0; 45 is kept as 45; 10, 200 or any negative value becomes 30.
        if (intervalSec == 0) {
            // 不轮播
        } else if (intervalSec >= 30 && intervalSec <= 120) {
            refreshInterval = intervalSec;
        } else {
            refreshInterval = 30;
        }
        this.activity = activity;
    }

    /**
     * Either view may never have been created, so each one is null-checked before it is torn down.
     */
    public void destroy(){
        if (unifiedBannerView != null) {
            unifiedBannerView.destroy();
        }
        if (bannerView != null) {
            bannerView.destory();
        }

        destroyed = true;
    }

    public void load(AdID adid, BannerAdListener bannerAdListener) {
        // The listener is stored before the request starts, so the callbacks below can use it.
        bannerListener = bannerAdListener;
        super.a(f.a(adid, 6, 1), new AdListenerImpl());
    }

    private class AdListenerImpl implements AdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            // A result that arrives after destroy() is turned into an error instead of building
            // any views.
            if(destroyed){
                bannerListener.onAdError(a_2.f.get(100));
                return;
            }
            if (bannerListener != null) {
                final List<AdDisplayModel> models = c.a(ad);
                if (models.size() == 0) {
                    bannerListener.onAdError(a_2.f.get(100));
                } else {

                    //单独具体的处理Q建优选
                    if (models.size() == 1 && models.get(0).sdkADRequest && models.get(0).sdkType == 5) {
                        appId = models.get(0).sdkParamappid;
                        posId = models.get(0).sdkPosId;
                        positionId = models.get(0).positionId;
                        unifiedBannerView = new UnifiedBannerView(activity, appId, posId, unifiedAdListener);
                        unifiedBannerView.setRefresh(refreshInterval);
                        unifiedBannerView.loadAD();
                        // The view is handed over as soon as loadAD() starts; its actual outcome
                        // arrives later through unifiedAdListener.
                        bannerListener.onADLoaded(unifiedBannerView);

                        a(10, true, "", posId, appId, 0D, positionId);
                        // The return keeps the inflated-view path from also running for this
                        // result.
                        return;
                    }


                    //这里需要保证在UI线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerView = (ADBannerView) LayoutInflater.from(activity).
                                    inflate(R.layout.ad_banner, null);
                            // Passes the inherited field a and bannerViewListener along, so the
                            // view reports back through loaded() and close().
                            bannerView.setMetaData(models, a, refreshInterval, bannerViewListener);
                        }
                    });

                }

            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (bannerListener != null) {
                bannerListener.onADClicked();
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (bannerListener != null) {
                bannerListener.onADShow();
            }
        }

        @Override
        public void onError(Ad ad, int i) {
            if (bannerListener != null) {
                ADError errorMsg = a_2.f.get(100);
                bannerListener.onAdError(errorMsg);
            }
        }
    }

    /**
     * loaded() measures the view with UNSPECIFIED specs to get its natural height, then sets
     * MATCH_PARENT width with that height before handing it over.
     */
    private ADBannerView.BannerViewListener bannerViewListener = new ADBannerView.BannerViewListener() {
        @Override
        public void loaded() {
            if (!loaded) {
                int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int specH = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);
                bannerView.measure(specW, specH);
                android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        bannerView.getMeasuredHeight());
                bannerView.setLayoutParams(layoutParams);

                bannerListener.onADLoaded(bannerView);
                loaded = true;
            }
        }

        @Override
        public void close() {
            bannerListener.onClose();

        }
    };

    /**
     * Initialised as a field, so it already exists when onAdLoaded constructs the
     * UnifiedBannerView.
     */
    private UnifiedBannerADListener unifiedAdListener = new UnifiedBannerADListener() {
        @Override
        public void onNoAD(AdError adError) {
            if (bannerListener != null) {
                // Wraps the SDK's code and message into an ADError with code 101.
                final ADError errorMsg = new ADError(101, " gdt error, code : " +
                        adError.getErrorCode() + " , msg : " + adError.getErrorMsg());
                bannerListener.onAdError(errorMsg);
            }
            // This is the only call here that passes false and a non-empty message.
            a(9, false, adError.getErrorMsg(), posId, appId, 0D, positionId);
        }

        @Override
        public void onADReceive() {
            a(1, true, "", posId, appId, 0D, positionId);
        }

        @Override
        public void onADExposure() {
            if (bannerListener != null) {
                bannerListener.onADShow();
            }
            a(4, true, "", posId, appId, 0D, positionId);

        }

        @Override
        public void onADClosed() {
            bannerListener.onClose();

            a(8, true, "", posId, appId, 0D, positionId);
        }

        @Override
        public void onADClicked() {
            if (bannerListener != null) {
                bannerListener.onADClicked();
            }
            a(6, true, "", posId, appId, 0D, positionId);

        }

        @Override
        public void onADLeftApplication() {

        }

        public void onADOpenOverlay() {

        }

        public void onADCloseOverlay() {

        }
    };

}
