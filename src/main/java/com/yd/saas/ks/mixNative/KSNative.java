/*
 * Adapts one KsNativeAd to the host's native-ad base class: it forwards SDK playback and
 * interaction callbacks to the base class's event methods, exposes the ad's fields as a
 * NativeMaterial, and takes part in client-side bidding. The base class supplies the ad to init
 * and render. render registers the ad container and the prepared click and CTA views with the SDK,
 * and may lay a shake hint over the container. bindActionView records an action-view type in
 * mType, and render adds its own shake hint only while mType is still null, so calling
 * bindActionView first stops that overlay. setAdSource supplies the AdSource that both methods
 * read; while it is null, neither method adds a hint view.
 */
package com.yd.saas.ks.mixNative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.R;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KSNative extends BaseNativeAd<KsNativeAd> implements BiddingResult, C2SBiddingECPM, AdMaterial, ActionView {

    private final static String TAG = CommConstant.getClassTag("KS", KSNative.class);
    /**
     * Holds the click view list from the most recent render call.
     */
    private List<View> clickViews;

    public KSNative(Context context, KsNativeAd ad) {
        super(context, ad);
    }

    /**
     * Returns this so it can be chained after the constructor. It must be called before render or
     * bindActionView, because both of them add hint views only for a non-null source.
     */
    public KSNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    private AdSource mAdSource;

    /**
     * Only the start and the end of video playback reach the base class as events. Errors are only
     * logged, and pause, ready and resume do nothing.
     */
    @Override
    protected void init(KsNativeAd nativeAd) {
        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                onAdVideoStartEvent();
            }

            @Override
            public void onVideoPlayComplete() {
                onAdVideoEndEvent();
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                // Formatting an error code of 3 with an extra of 0 gives "onVideoPlayError,
                // errorCode:3,extraCode:0".
                String m = String.format(Locale.getDefault(), "onVideoPlayError, errorCode:%d,extraCode:%d", errorCode, extra);
                LogcatUtil.d(TAG, m);
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayReady() {

            }

            @Override
            public void onVideoPlayResume() {

            }
        });
    }

    /**
     * When the activity is null or finishing, nothing is registered with the SDK and the failure
     * goes to onAdFailedEvent.
     */
    @Override
    protected void render(KsNativeAd nativeAd, NativePrepareInfo nativePrepareInfo) {
        Activity activity = nativePrepareInfo.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.d(TAG, "Activity is inactive or null.");
            onAdFailedEvent(YdError.create("Activity is inactive or null."));
            return;
        }

        clickViews = nativePrepareInfo.getClickViewList();
        // Maps each view to the int the SDK receives with it: 1 for click views and 2 for CTA
        // views. The CTA loop runs second and HashMap.put replaces the old value, so a view that
        // is in both lists ends up with 2.
        Map<View, Integer> orientationIds = new HashMap<>();

        // A null list is skipped and adds nothing to the map.
        if (nativePrepareInfo.getClickViewList() != null) {
            for (View view : nativePrepareInfo.getClickViewList()) {
                orientationIds.put(view, 1);
            }
        }
        if (nativePrepareInfo.getCtaViewList() != null) {
            for (View view : nativePrepareInfo.getCtaViewList()) {
                orientationIds.put(view, 2);
            }
        }

        // The hint is added only when the source asks for it, bindActionView has set no type and
        // the device has an accelerometer. It is registered with 1 like a click view and centred
        // on top of the container. It has to be put in the map before registerViewForInteraction,
        // which receives that map.
        if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
            View yd_tips_shakes = getShakeTipsView();
            orientationIds.put(yd_tips_shakes, 1);
            ShakeView yd_shark_view = yd_tips_shakes.findViewById(R.id.yd_shark_view);
            yd_shark_view.setCallback(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            getNativeAdView().addView(yd_tips_shakes, layoutParams);
        }

        // Clicks and impressions reported by the SDK become base-class events. The download-dialog
        // callbacks do nothing, and handleDownloadDialog returns false.
        nativeAd.registerViewForInteraction(activity, getNativeAdView(), orientationIds, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                onAdClickedEvent();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                onAdImpressedEvent();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    /**
     * Set by bindActionView and read by render, so only one of the two shake overlays gets added.
     */
    private ActionView.Type mType;

    /**
     * Returns a hint view or null, and records the type first even when it returns null. Only
     * hot-spot sources get a view, and hotspot_type picks the branch. Type 2 gives a shake view
     * for Spread, Template or Interstitial when the device has an accelerometer. Type 1 gives a
     * tips view for Spread only. Type 6 gives a full-width area view for Spread when the device
     * has an accelerometer.
     */
    @Override
    public View bindActionView(ActionView.Type type) {
        this.mType = type;
        View yd_tips_shakes = null;
        if (mAdSource != null && mAdSource.isHotSpot()) {

            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                if (type == Type.Spread) {
                    yd_tips_shakes = getSpreadShakesView();
                    if (yd_tips_shakes != null) {
                        // The Spread view is fixed at 280 by 80 dp and anchored bottom-centre. Its
                        // bottom margin is three times 10 dp in pixels: at density 3 that is 30 px
                        // times 3, which is 90 px.
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        layoutParams.setMargins(0, 0, 0, (int) (DeviceUtil.dip2px(10) * 3));
                        yd_tips_shakes.setLayoutParams(layoutParams);
                    }
                } else if (type == Type.Template) {
                    yd_tips_shakes = getTemplateShakesView();
                } else if (type == Type.Interstitial) {
                    yd_tips_shakes = getInterstitalShakesView();
                }
                // Template and interstitial views keep whatever layout params they come with. Only
                // the shake callback is turned on here, and a view without that child is left as
                // it is.
                if (yd_tips_shakes != null) {
                    ShakeView yd_shake_view = yd_tips_shakes.findViewById(R.id.yd_shake_view);
                    if (yd_shake_view != null) {
                        yd_shake_view.setCallback(true);
                    }
                }

            } else if (mAdSource.hotspot_type == 1 && type == Type.Spread) {
                // The tips layout is chosen from the source's scale_type.
                yd_tips_shakes = getTipsView(mAdSource.scale_type);
            } else if (mAdSource.hotspot_type == 6) { //区域直投
                if (type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                    yd_tips_shakes = getAreaShakesView();
                    // The height starts at 150 dp and depends on scale_type: 1 gives 300 dp, 2
                    // gives 450 dp, and any other value keeps 150 dp.
                    int height = DeviceUtil.dip2px(150);
                    if (mAdSource.scale_type == 1) {
                        height = DeviceUtil.dip2px(300);
                    } else if (mAdSource.scale_type == 2) {
                        height = DeviceUtil.dip2px(450);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.setMargins(0, 0, 0, 0);
                    if (yd_tips_shakes != null) {
                        yd_tips_shakes.setLayoutParams(layoutParams);
                        ShakeView yd_shake_view = yd_tips_shakes.findViewById(R.id.yd_shake_view);
                        if (yd_shake_view != null) {
                            yd_shake_view.setCallback(true);
                        }
                    }
                }

            }

        }
        return yd_tips_shakes;
    }


    /**
     * Most getters read the SDK ad anew on each call. The image list, media view, logo bitmap and
     * app info are built on first use and then cached in fields of this material instance.
     */
    @Override
    protected NativeMaterial createNativeMaterial(KsNativeAd nativeAd) {
        return new NativeMaterial() {

            private List<String> imageUrl;
            private View mediaView;
            Bitmap adlogo;
            private NativeAdAppInfo mAdAppInfo;

            @Override
            public int getAdType() {
                // KSMixNativeHandler converts the SDK material type into the host's ad type.
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public boolean isNativeAppAd() {
                return nativeAd.getInteractionType() == 1;
            }

            @Override
            public String getMainImageUrl() {
                // The main image is the video cover's URL, and a null cover gives null instead of
                // throwing.
                return Optional.ofNullable(nativeAd.getVideoCoverImage()).map(KsImage::getImageUrl).orElse(null);
            }

            @Override
            public List<String> getImageUrlList() {
                // A null or empty SDK list returns null without caching anything, so a later call
                // tries again. Otherwise invalid images are skipped and the result is cached, and
                // it can be an empty list when no image is valid.
                if (imageUrl == null) {
                    List<KsImage> list = nativeAd.getImageList();
                    if (list == null || list.isEmpty()) {
                        return null;
                    }
                    imageUrl = new ArrayList<>();
                    for (KsImage i : list) {
                        if (i.isValid()) {
                            imageUrl.add(i.getImageUrl());
                        }
                    }
                }
                return imageUrl;
            }

            @Override
            public String getTitle() {
                return nativeAd.getProductName();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getAppIconUrl();
            }

            @Override
            public View getAdMediaView() {
                // The video view is created once with a default play config and the same view is
                // returned on later calls.
                if (mediaView == null) {
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
                    mediaView = nativeAd.getVideoView(getContext(), videoPlayConfig);
                }
                return mediaView;
            }

            @Override
            public String getVideoUrl() {
                return nativeAd.getVideoUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                // The bundled logo drawable is decoded on the first call and the bitmap is reused
                // afterwards.
                if(adlogo == null){
                    adlogo = BitmapFactory.decodeResource(KSNative.this.getContext().getResources(), R.drawable.yd_saas_ks_logo);
                }
                return adlogo;
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getAdSourceLogoUrl(1);
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getActionDescription();
            }

            @Override
            public double getVideoDuration() {
                return nativeAd.getVideoDuration();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // The app info wrapper is built once, and each of its getters reads the matching
                // field of the SDK ad.
                if (mAdAppInfo == null) {
                    mAdAppInfo = new AdAppInfo() {

                        @Override
                        public String getAppName() {
                            return nativeAd.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            return nativeAd.getCorporationName();
                        }

                        @Override
                        public String getAppVersion() {
                            return nativeAd.getAppVersion();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return nativeAd.getAppPrivacyUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return nativeAd.getPermissionInfoUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return nativeAd.getIntroductionInfoUrl();
                        }
                    };
                }
                return mAdAppInfo;
            }
        };
    }

    /**
     * Does nothing when no ad is held. On a win, the winning and second prices go to the SDK. On a
     * loss, an exposure failure is reported with reason code 2, carrying the winning price as
     * winEcpm.
     */
    @Override
    public void biddingResult(boolean win, int winnerPrice, int secondPrice, int winnerSource) {
        getNativeAdOpt().ifPresent(ad -> {
            if (win) {
                ad.setBidEcpm(winnerPrice, secondPrice);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = winnerPrice;
                ad.reportAdExposureFailed(2, reason);
            }
        });
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 when no ad is held.
        return getNativeAdOpt().map(KsNativeAd::getECPM).orElse(0);
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Parsing is left to KSAdManagerHolder, which receives the wrapped SDK ad.
        return KSAdManagerHolder.parseAdMaterialData(getNativeAd());
    }
}
