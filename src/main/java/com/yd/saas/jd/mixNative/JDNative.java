/*
 * Wraps one material item from a self-rendered native load as a platform native ad. The JADNative
 * object is shared with the other items from the same load. That shared object is
 * reference-counted in a static weak map: the constructor retains it, destroy releases it, and the
 * SDK object is destroyed only when the last holder lets go. render registers the app's container,
 * click views and close view with the SDK so that exposure, clicks and closes reach the base
 * events. Material getters read from the item's data. bindActionView adds an SDK swipe or shake
 * animation for type-1 ads in the Spread layout, and the bid price comes from the shared object's
 * extra.
 */
package com.yd.saas.jd.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class JDNative extends BaseNativeAd<JADNative> implements ActionView, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("JD", JDNative.class);

    private final int JDNativeType;
    /**
     * The single item this wrapper shows. Other items of the same load have their own JDNative.
     */
    private final JADMaterialData mJADMaterialData;

    /**
     * Number of live wrappers per shared JADNative. Weak keys let an entry disappear once the SDK
     * object is no longer reachable elsewhere. All reads and writes synchronize on the map itself.
     */
    private static final Map<JADNative, Integer> sRefCounts = new WeakHashMap<>();
    /**
     * Makes sure a wrapper gives up its share at most once, even if destroy is called repeatedly.
     */
    private boolean mReleased;

    protected JDNative(Context context, int JDNativeType, JADNative adObject, JADMaterialData data) {
        super(context, adObject);
        this.mJADMaterialData = data;
        this.JDNativeType = JDNativeType;
        // Paired with the release in destroy. For example, a load returning three items leaves a
        // count of 3.
        retain(adObject);
    }

    private static void retain(JADNative ad) {
        // A null ad is never counted.
        if (ad == null) {
            return;
        }
        synchronized (sRefCounts) {
            Integer count = sRefCounts.get(ad);
            // The first holder stores 1 and each later holder adds one, so three wrappers give 1,
            // 2, 3.
            sRefCounts.put(ad, count == null ? 1 : count + 1);
        }
    }

    /**
     * Returns true when the caller was the last holder, or when the ad was never counted, and
     * removes the entry. Otherwise it decrements and returns false. For example, 3 becomes 2 and
     * returns false, 2 becomes 1 and returns false, and 1 is removed and returns true.
     */
    private static boolean release(JADNative ad) {
        synchronized (sRefCounts) {
            Integer count = sRefCounts.get(ad);
            if (count == null || count <= 1) {
                sRefCounts.remove(ad);
                return true;
            }
            sRefCounts.put(ad, count - 1);
            return false;
        }
    }

    @Override
    protected void init(JADNative adObject) {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    protected void render(JADNative adObject, NativePrepareInfo nativePrepareInfo) {
        Activity activity = nativePrepareInfo.getActivity();
        // A missing or finishing activity fails the ad rather than registering views against it.
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.e(TAG,"Activity is inactive or null.");
            onAdFailedEvent(YdError.create("Activity is inactive or null."));
            return;
        }

        List<View> clickViews = nativePrepareInfo.getClickViewList();
        View closeView = nativePrepareInfo.getCloseView();

        // The SDK takes close views as a list, so the single close view is wrapped in one.
        final List<View> closeViews = new ArrayList<>();
        closeViews.add(closeView);

        // Registers the container from getNativeAdView together with the click and close views.
        // After that, the SDK reports exposure, clicks and closes through the listener below.
        adObject.registerNativeView(
                activity,
                getNativeAdView(),
                clickViews,
                closeViews,
                new JADNativeInteractionListener() {

                    //曝光时回调
                    @Override
                    public void onExposure() {
                        onAdImpressedEvent();
                    }

                    //点击时回调
                    @Override
                    public void onClick(View view) {
                        onAdClickedEvent();
                    }

                    //展示状态中关闭回调
                    @Override
                    public void onClose(View view) {
                        onAdCloseEvent();
                    }
                }
        );
    }

    @Override
    protected NativeMaterial createNativeMaterial(JADNative adObject) {

        return new NativeMaterial() {
            @Override
            public List<String> getImageUrlList() {
                return mJADMaterialData.getImageUrls();
            }

            @Override
            public String getTitle() {
                return mJADMaterialData.getTitle();
            }

            @Override
            public String getDescription() {
                return mJADMaterialData.getDescription();
            }

            @Override
            public Bitmap getAdLogo() {
                return JADNativeWidget.getLogo(getContext());
            }

            @Override
            public String getVideoUrl() {
                return mJADMaterialData.getVideoUrl();
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public int getAdType() {
                // Any non-empty video URL gives type 3, whatever the spec type is.
                if (!TextUtils.isEmpty(mJADMaterialData.getVideoUrl())) {
                    return 3;
                }

                // 按素材规格类型映射广告类型
                switch (mJADMaterialData.getMediaSpecSetType()) {
                    case 10001:
                    case 10002:
                    case 10003:
                    case 10004:
                    case 10006:
                        return 1;
                    case 10005:
                        return 2;
                    default:
                        return 0;
                }
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public String getMainImageUrl() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }
        };
    }

    /**
     * Returns null unless the native type is 1, the layout type is Spread, the interaction type is
     * 1 or 2, and the SDK supplies an animation view. When a view is returned it has already been
     * added to viewGroup.
     */
    @Override
    public View bindActionView(Type type, ViewGroup viewGroup) {
        View actionView = null;
        if (JDNativeType == 1) {
            if (type == Type.Spread) {
                //滑动广告类型，支持shake(摇一摇互动)和swipe（滑动互动）。
                int eventInteractionType = mJADMaterialData.getEventInteractionType();
                if (eventInteractionType == 2) {
                    //滑动互动样式动画集
                    actionView = JADNativeWidget.getSwipeAnimationView(getContext());
                    if (null == actionView) {
                        return null;
                    }
                    // The swipe view spans the full width at the bottom, with 30dp of bottom
                    // padding.
                    actionView.setPadding(0, 0, 0, DeviceUtil.dip2px(30));
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    flp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    actionView.setLayoutParams(flp);
                    viewGroup.addView(actionView);
                    View finalActionView = actionView;
                    // The container's height is 0 until it has been laid out, so the resize is
                    // posted to run after layout. It then sets the view to half the height, for
                    // example 960px in a 1920px container.
                    viewGroup.post(() -> {
                        ViewGroup.LayoutParams lp = finalActionView.getLayoutParams();
                        lp.height = viewGroup.getHeight() / 2;
                        finalActionView.setLayoutParams(lp);
                    });
                } else if (eventInteractionType == 1) {
                    //摇一摇互动样式动画
                    actionView = JADNativeWidget.getShakeAnimationView(getContext());
                    if (null == actionView) {
                        return null;
                    }

                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    flp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    // The shake view keeps its own size, centered at the bottom with a 30dp bottom
                    // margin.
                    flp.setMargins(0, 0, 0, DeviceUtil.dip2px(30));
                    viewGroup.addView(actionView, flp);
                }
            }
        }

        return actionView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!mReleased) {
            mReleased = true;
            // filter calls release, so the SDK destroy runs only when release reports this wrapper
            // as the last holder. Nothing happens when there is no ad object.
            getNativeAdOpt().filter(JDNative::release).ifPresent(JADNative::destroy);
        }
    }

    @Override
    public int getC2SBiddingECPM() {
        // The price comes from the shared object's extra. It is 0 when the ad object or its extra
        // is absent.
        return getNativeAdOpt()
                .map(JADNative::getJADExtra)
                .map(IJADExtra::getPrice)
                .orElse(0);
    }

}
