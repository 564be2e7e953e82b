/*
 * Loads a rewarded video through the com.tianmu.ad SDK and plays it when the base adapter calls
 * showRewardVideo. handle initialises the SDK, attaches a listener and calls loadAd. onAdReceive
 * stores the RewardAdInfo, and onAdReward is turned into onRewardEvent. Showing needs both the
 * stored info and an activity from getActivityValid; if either is missing, a 400 error goes to
 * onAdFailed.
 */
package com.yd.saas.tm;

import android.app.Activity;

import com.tianmu.ad.RewardAd;
import com.tianmu.ad.bean.RewardAdInfo;
import com.tianmu.ad.error.TianmuError;
import com.tianmu.ad.listener.RewardAdListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tm.config.TmAdManagerHolder;

@Advertiser(keyClass = {RewardAd.class}, value = 25)
public class TmVideoAdapter extends AdViewVideoAdapter implements BiddingResult, AdMaterial {

    private final static String TAG = CommConstant.getClassTag("TM", TmVideoAdapter.class);

    private RewardAd mRewardVideoAd;
    private RewardAdInfo mRewardAdInfo;

    @Override
    public void handle(Activity activity) {
        TmAdManagerHolder.init(getContext(),getAppId());
        mRewardVideoAd = new RewardAd(activity);
        mRewardVideoAd.setListener(new RewardAdListener() {
            @Override
            public void onAdExpose(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onAdExpose");
                onShowEvent();
            }

            @Override
            public void onAdClick(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onAdClick");
                onClickedEvent();
            }

            @Override
            public void onAdClose(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onAdClose");
                onClosedEvent();
            }

            // The reward comes from the SDK's onAdReward callback, not from video completion;
            // onVideoCompleted only logs.
            @Override
            public void onAdReward(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onAdReward");
                onRewardEvent();
            }

            @Override
            public void onVideoCompleted(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onVideoCompleted");
            }

            // The skip and video-error callbacks only log; neither closes the ad nor reports an
            // error.
            @Override
            public void onVideoSkip(RewardAdInfo info) {
                LogcatUtil.d(TAG,"onVideoSkip");
            }

            @Override
            public void onVideoError(RewardAdInfo info, String s) {
                LogcatUtil.d(TAG,"onVideoError");
            }

            @Override
            public void onAdFailed(TianmuError tianmuError) {
                LogcatUtil.d(TAG, "code:"+tianmuError.getCode()+ "_loadError: " + tianmuError.getError());
                disposeError(YdError.create(tianmuError.getCode(), tianmuError.getError()));
            }

            @Override
            public void onAdReceive(RewardAdInfo rewardAdInfo) {
                LogcatUtil.d(TAG,"onAdReceive");
                mRewardAdInfo = rewardAdInfo;
                // For sources flagged isC2SBidAd, the SDK's bid price becomes the eCPM before
                // onLoadedEvent.
                if(getAdSource().isC2SBidAd) setECPM(mRewardAdInfo.getBidPrice());
                onLoadedEvent();
            }
        });
        mRewardVideoAd.loadAd(getPosId());
    }

    @Override
    protected void showRewardVideo() {
        // The activity is looked up at show time rather than captured in handle. orElse(null)
        // turns an absent value into the null check below.
        final Activity activity = (Activity) getActivityValid().orElse(null);
        if (mRewardAdInfo != null && activity != null) {
            mRewardAdInfo.showRewardAd(activity);
        }else {
            // A missing ad and a missing activity both reach this branch and report the same code,
            // 400, with the same fixed message.
            onAdFailed(new YdError(400,"暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the loader and the info survive; otherwise both are released and
        // nulled.
        if (mRewardVideoAd != null && !isCache()) {
            mRewardVideoAd.release();
            mRewardVideoAd = null;
            if (mRewardAdInfo != null) {
                mRewardAdInfo.release();
                mRewardAdInfo = null;
            }
        }
    }

    @Override
    public void biddingResult(boolean success, int highestPrice, int price, int winName) {
        // Nothing is sent without a received ad. Win and loss both pass highestPrice, while price
        // and winName are unused.
        if(mRewardAdInfo != null){
            if (success) {
                mRewardAdInfo.sendWinNotice(highestPrice);
            } else {
                mRewardAdInfo.sendLossNotice(highestPrice, 1);
            }
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data is parsed from the stored info with this adapter's fixed key pair.
        return TmAdManagerHolder.parseAdMaterialData(mRewardAdInfo,"u","p");
    }
}
