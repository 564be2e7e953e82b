/*
 * Shows a carousel of banner ads using two stacked ImageViews: one is visible, and the other is
 * preloaded with the next image and swapped in when a main-thread Handler message fires after the
 * current ad's carousel time. startShowAd chooses an ad through AdEventLogic, loads it and
 * schedules the first swap. Each swap ends the old ad, shows the preloaded one and schedules
 * again. stopAutoPlay and startAutoPlay pause and resume the countdown by storing the whole
 * seconds left. Clicks post tracking events and route to the ad's target, and onMeasure sets the
 * height from the width and ratio.
 */
package com.draledor.xike.newcore.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.R;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.ad.base.IAdView;
import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.ImageLoader;
import com.draledor.xike.utils.RouterLink;

import java.util.List;

public class CecAdView extends IAdView {

    private ImageView ivAd, ivPreAd;
    //布置关闭按钮
    private ImageView ivClose;
    /**
     * Seconds the current ad stays up, copied from its carousel time; the swap delay and the pause
     * arithmetic both use it.
     */
    public int current_time_unit = 10;
    /**
     * Advances with wraparound on each swap and chooses which ad is preloaded next.
     */
    private int currentAdIndex = 0;
    private float ratio=5;
    private AdHandler mHandler;
    private List<AdBean> adBeans;
    /**
     * Whole seconds left when the carousel was paused; it stays -1 until the first pause, and at
     * -1 startAutoPlay does nothing.
     */
    private long autoTimeLeft = -1;
    /**
     * Start of the current countdown; on resume it is moved back so a later pause still computes
     * the remaining time.
     */
    private long autoTimeRecord;
    /**
     * preLoadAdBean holds the ad loaded into the hidden image, which becomes current at the next
     * swap.
     */
    private AdBean currentAdBean, preLoadAdBean;
    private boolean showClose;
    private String modelId;

    /**
     * 设置长宽比(占满为 1),广告图片比例一般为5
     */
    public void setCecAdRatio(float mratio){
           // Applied in onMeasure as width divided by this value.
           this.ratio=mratio;
    }

    public CecAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CecAdView);
            showClose = typedArray.getBoolean(R.styleable.CecAdView_show_close, false);
            typedArray.recycle();
        }

        View.inflate(context, R.layout.cec_adview, this);
        ivAd = (ImageView) findViewById(R.id.iv_cecAd);
        ivPreAd = (ImageView) findViewById(R.id.iv_cecAd_pre);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        //跳转点击
        this.findViewById(R.id.main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before any ad has been chosen is ignored.
                if (currentAdBean == null) {
                    return;
                }
                //增加事件上报
                if(!TextUtils.isEmpty(modelId)){
                    // modelId comes from startShowAd; an empty one skips this extra click event.
                    TrackRouterMgr.get().postClickEvent(modelId + "_" + currentAdBean.getBusinessId());
                }
                TrackRouterMgr.get().postAdClickEvent("" + currentAdBean.getAdPositName(), "" + currentAdBean.getBusinessId());
                if (!TextUtils.isEmpty(getAdPositionName())) {
                    AdEventLogic.onAdClicked(getAdPositionName(), getAdId());
                }
                if (currentAdBean != null) {
                    RouterLink.jumpByType(getContext(), currentAdBean.getRefType(), currentAdBean.getRefUrl(),
                            currentAdBean.getAdName());
                }
            }
        });
        setShowClose(showClose);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (!TextUtils.isEmpty(getAdPositionName())) {
                    AdEventLogic.onAdClosed(getAdPositionName(), getAdId(), true);
                }
            }
        });
    }

    /**
     * The flag only toggles the close icon's visibility.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
        if (showClose) {
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public long getAdId() {
        if(currentAdBean!=null)
          return currentAdBean.getAdId();
        else return -1;
    }

    public String getAdPositionName() {
        if(currentAdBean!=null)
        return currentAdBean.getAdPositName();
        else return "";

    }

    /**
     * Never returns null: with no current ad it returns a fresh AdBean, so callers check its id.
     */
    public AdBean getCurrentAdBean() {
        if(currentAdBean==null){
            return new AdBean();
        }
        return currentAdBean;
    }

    public void startShowAd(List<AdBean> adBeans,String modelId) {
        this.modelId=modelId;
        this.adBeans = adBeans;
        // A null or empty list cancels pending swaps and hides the view.
        if (adBeans == null || adBeans.size() == 0) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            setVisibility(GONE);
            return;
        }
        currentAdBean = AdEventLogic.selectBannerAdToShow(adBeans);
        // If AdEventLogic selects none, the previous current ad remains and nothing is scheduled.
        if (currentAdBean == null) {
            return;
        }
        current_time_unit = currentAdBean.getCarouselTime();
        DebugLog.e("zfad", "currentAdBean " + currentAdBean.getCarouselTime() + " " + currentAdBean.getImgUrl());
        // Loads into whichever image is visible now and leaves the other for preloading.
        ImageLoader.load(ivAd.getVisibility()==VISIBLE?ivAd:ivPreAd, currentAdBean.getImgUrl()).ignoreError();
        adViewShow(currentAdBean);
        AdEventLogic.onBannerAdShow(currentAdBean.getAdPositName(), currentAdBean.getAdId());
        //轮播广告
        scheduleTimedTask();
    }

    //提前准备下一张图片，不同图片切换的时候没有等待时间

    private void scheduleTimedTask() {
        // A single ad never swaps, so no message is scheduled; until a handler exists,
        // startAutoPlay does nothing and stopAutoPlay saves no time.
        if (adBeans != null && adBeans.size() > 1) {
            //图片加载
            ImageView target = ivAd.getVisibility()==VISIBLE?ivPreAd:ivAd;
            // With 3 ads and currentAdIndex 2, the next index wraps to 0.
            int index = currentAdIndex + 1 >= adBeans.size() ? 0 : currentAdIndex + 1;
            preLoadAdBean = adBeans.get(index);
            ImageLoader.load(target, preLoadAdBean.getImgUrl()).ignoreError();
            if (mHandler == null) {
                mHandler = new AdHandler();
            }
            // Clearing first keeps only one swap pending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, current_time_unit * 1000);
            autoTimeRecord=System.currentTimeMillis();
        }
    }

    /**
     * With current_time_unit 10 and 4 seconds left, the swap fires in 4 s and autoTimeRecord is
     * set 6 s back, as if the countdown had never stopped.
     */
    public void startAutoPlay(){
        if(mHandler!=null && autoTimeLeft>=0){
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0,autoTimeLeft*1000);
            autoTimeRecord=System.currentTimeMillis()-(current_time_unit-autoTimeLeft)*1000;
        }
    }

    public void stopAutoPlay(){
        if(mHandler!=null){
            long now=System.currentTimeMillis();
            // Integer division drops partial seconds: a 10 s unit with 3.7 s elapsed gives 10 - 3
            // = 7 left, and the max keeps an overrun at 0 so a resume swaps at once.
            autoTimeLeft=current_time_unit-(now-autoTimeRecord)/1000;
            autoTimeLeft=Math.max(0,autoTimeLeft);
            DebugLog.e("zfad","autoTimeLeft "+autoTimeLeft);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending swaps so no message changes the view after detach.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is width divided by ratio: 1080 px wide at ratio 5 gives exactly 216 px, whatever
        // height the parent asked for.
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY));
    }


    private class AdHandler extends Handler {

        private AdHandler() {
            // The main looper runs swaps on the UI thread, where the views can be changed.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                currentAdIndex++;
                if (currentAdIndex >= adBeans.size()) {
                    currentAdIndex = 0;
                }
                DebugLog.d("zfad", "currentAdIndex " + currentAdIndex);
                //检测显示当前图片
                if(ivAd.getVisibility()==VISIBLE){
                    // Swaps which image is shown; the hidden one already holds preLoadAdBean's
                    // image.
                    ivAd.setVisibility(INVISIBLE);
                    ivPreAd.setVisibility(VISIBLE);
                }else{
                    ivAd.setVisibility(VISIBLE);
                    ivPreAd.setVisibility(INVISIBLE);
                }

                // End is reported for the outgoing ad before show is reported for the incoming
                // one.
                adViewEnd(currentAdBean);
                currentAdBean = preLoadAdBean;
                adViewShow(currentAdBean);
                current_time_unit = currentAdBean.getCarouselTime();
                DebugLog.e("zfad", "currentAdBean " + currentAdBean.getCarouselTime() + " " + currentAdBean.getImgUrl());
                // Reschedules with the new ad's carousel time and preloads the ad after it.
                scheduleTimedTask();
            }

        }
    }
}
