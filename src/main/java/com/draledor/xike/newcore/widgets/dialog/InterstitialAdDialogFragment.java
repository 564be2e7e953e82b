/*
 * Shows one full-screen ad image in a dialog that is configured entirely by its nested Builder.
 * Builder.build creates the fragment and hands it the builder. onBindDialog then creates the
 * Dialog, sets the ad layout and calls init. init toggles the close button, the don't-show-again
 * row and the countdown from the builder's flags, and loads either a local drawable or a remote
 * URL. Clicks go through onClick to the builder's listeners, and onDismiss reports the close along
 * with the checkbox state. An AdTrackHelper is started on show for remote images, resumed in
 * onStart and stopped in onStop.
 */
package com.draledor.xike.newcore.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.R;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.newcore.utils.DensityUtil;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.newcore.widgets.CircleCountDownView;

/**
 * 全屏广告图弹窗
 */
public class InterstitialAdDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView ivAd;
    private ImageView ivClose;

    private View llShowNoMore;

    private CheckBox cbShowNoMore;
    private AdTrackHelper mAdTrackHelper = new AdTrackHelper();


    /**
     * Private, so Builder.build is the only way to create a configured fragment; init, onClick and
     * onDismiss all cast the inherited builder field back to this Builder.
     */
    private static InterstitialAdDialogFragment builder(Builder builder) {
        InterstitialAdDialogFragment dialogFragment = new InterstitialAdDialogFragment();
        dialogFragment.build(builder);
        return dialogFragment;
    }

    private Dialog dialog;
    private CircleCountDownView circleCountDown;

    /**
     * Must run after setContentView, because every findViewById targets the ad layout. Each view
     * looked up here is dereferenced, so the layout has to contain every one of these ids.
     */
    private void init(Dialog dialog) {
        ivAd = (ImageView) dialog.findViewById(R.id.iv_ad);
        ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivClose.setVisibility(((Builder) builder).showClose ? View.VISIBLE : View.GONE);
        llShowNoMore = dialog.findViewById(R.id.ll_shownomore);
        llShowNoMore.setVisibility(((Builder) builder).showNoMore ? View.VISIBLE : View.GONE);
        cbShowNoMore = (CheckBox) dialog.findViewById(R.id.cb_shownomore);
        circleCountDown = (CircleCountDownView) dialog.findViewById(R.id.circle_countdown);
        circleCountDown.setVisibility(((Builder) builder).showCountDown ? View.VISIBLE : View.GONE);
        // When the countdown ends, the dialog closes just as it does from the close button; start
        // and cancel are ignored.
        if (((Builder) builder).showCountDown) {
            circleCountDown.setOnCountDownListener(new CircleCountDownView.OnCountDownListener() {
                public void onCountDownStart() {

                }

                public void onCountDownEnd() {
                    onClose();
                }

                public void onCountDownCancel() {

                }
            });
            circleCountDown.startCountDown();
        }
        // Local images are stretched to a fixed 340 x 320 dp box, converted to pixels by
        // DensityUtil, and start no exposure tracking.
        if (((Builder) builder).isShowLocalImg) {
            ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = ivAd.getLayoutParams();
            params.width = DensityUtil.dip2px(340);
            params.height = DensityUtil.dip2px(320);

            ivAd.setLayoutParams(params);
            ivAd.setImageResource(((Builder) builder).imageId);
        } else {

            // Remote images load with errors ignored. trackStart runs when the dialog shows and
            // reads adBean, which is set through setAdBean.
            ImageLoader.load(ivAd, ((Builder) builder).imageUrl).ignoreError();
            addOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (builder != null) {
                        mAdTrackHelper.trackStart(((Builder) builder).adBean);
                    }
                }
            });
        }
        ivAd.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llShowNoMore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Image clicks do nothing without a content listener. With one, a remote ad also posts a
        // click event built from the position name and adBean's business id, so adBean must be
        // set; a local image closes the dialog instead.
        Builder builder = (Builder) this.builder;
        if (v.getId() == R.id.iv_ad) {
            if (builder.onContentClicklistener != null) {
                builder.onContentClicklistener.onClick(v, builder.linkUrl, builder.urlType, builder.adId, builder.adPositionName);
                if (!builder.isShowLocalImg) {
                    TrackRouterMgr.get().postAdClickEvent("" + builder.adPositionName, (builder.adBean.getBusinessId()) + "");
                } else {
                    onClose();
                }
            }

        } else if (v.getId() == R.id.iv_close) {
            onClose();
        } else if (v.getId() == R.id.ll_shownomore) {
            // The row toggles the checkbox itself, so a tap anywhere on it flips the
            // don't-show-again state that onDismiss reads later.
            cbShowNoMore.setChecked(!cbShowNoMore.isChecked());
            if (builder.onAdShowNoMoreClickListener != null) {
                builder.onAdShowNoMoreClickListener.onClick(v, builder.adId, builder.adPositionName);
            }

        }

    }

    /**
     * Shared by the close button, the countdown end and the local-image click, and it goes through
     * the inherited hide(). The close listener is called only from onDismiss.
     */
    private void onClose() {
        this.hide();
    }


    private boolean isShowNoMore() {
        return this.cbShowNoMore.isChecked();
    }


    /**
     * By default the close button and the don't-show-again row are shown and the countdown is not.
     * imageId is used only when showLocalImg is true; otherwise imageUrl is used.
     */
    public static class Builder extends DialogFragment.Builder {
        private String imageUrl;
        private int imageId;

        private boolean isShowLocalImg;

        private String linkUrl;
        private int urlType;
        private long adId;
        private String adPositionName;
        private boolean showCountDown = false;
        private boolean showClose = true;
        private boolean showNoMore = true;

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder imageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder showLocalImg(boolean isShowLocalImg) {
            this.isShowLocalImg = isShowLocalImg;
            return this;
        }

        public Builder linkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder urlType(int urlType) {
            this.urlType = urlType;
            return this;
        }

        public Builder showCountDown(boolean show) {
            this.showCountDown = show;
            return this;
        }

        /**
         * Copies the id and position name out of the bean so the listeners receive them directly;
         * a null bean throws NullPointerException here.
         */
        public Builder setAdBean(AdBean bean) {
            this.adBean = bean;
            this.adId = bean.getAdId();
            this.adPositionName = bean.getAdPositName();
            return this;
        }

        public Builder showClose(boolean show) {
            this.showClose = show;
            return this;
        }

        public Builder showNoMore(boolean show) {
            this.showNoMore = show;
            return this;
        }

        public Builder setOnContentClickListener(OnContentClickListener listener) {
            this.onContentClicklistener = listener;
            return this;
        }

        public Builder setOnAdCloseListener(OnAdCloseClickListener listener) {
            this.onAdCloseClickListener = listener;
            return this;
        }

        public Builder setOnAdShowNoMoreListener(OnAdShowNoMoreClickListener listener) {
            this.onAdShowNoMoreClickListener = listener;
            return this;
        }

        private OnContentClickListener onContentClicklistener;
        private OnAdCloseClickListener onAdCloseClickListener;

        private OnAdShowNoMoreClickListener onAdShowNoMoreClickListener;

        private AdBean adBean;

        @Override
        public InterstitialAdDialogFragment build() {
            return InterstitialAdDialogFragment.builder(this);
        }
    }


    @Override
    public Dialog onBindDialog(Activity activity, ContentBuilder builder, DialogFragment.Builder dialogBuilder) {
        dialog = new Dialog(activity, R.style.widget_alert_dialog);
        // The title feature has to be requested before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_intertitial_ad);
        dialog.setCanceledOnTouchOutside(true);
        init(dialog);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        mAdTrackHelper.trackResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdTrackHelper.trackStop();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public interface OnContentClickListener {
        void onClick(View view, String linkUrl, int urlType, long adId, String adPositionName);
    }

    /**
     * show carries the don't-show-again checkbox state at dismissal, and view is always null
     * because onDismiss is the only caller.
     */
    public interface OnAdCloseClickListener {
        void onClick(View view, long adId, String adPositionName, boolean show);
    }

    public interface OnAdShowNoMoreClickListener {
        void onClick(View view, long adId, String adPositionName);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Builder builder = (Builder) this.builder;
        // isShowNoMore reads cbShowNoMore, which is assigned only in init, so this expects the
        // dialog to have been bound first.
        if (builder != null && builder.onAdCloseClickListener != null) {
            builder.onAdCloseClickListener.onClick(null, builder.adId, builder.adPositionName, isShowNoMore());
        }
    }

}
