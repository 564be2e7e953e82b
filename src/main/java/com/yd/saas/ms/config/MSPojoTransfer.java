/*
 * Converts one loaded recycler ad into a YdNativePojo for the host to render. msToYd copies the
 * image, icon, text and price fields, and for pattern type 2 attaches the ad's media view to a
 * FrameLayout that this instance keeps and reuses across calls. The pojo's bindViewGroup and
 * bindClickViews only store the container and click views in instance fields. render passes those
 * fields to bindAdToView, so it must come after both binds. Video start and completion events go
 * to whatever video listener the pojo holds when they fire.
 */
package com.yd.saas.ms.config;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ms.MSNativeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MSPojoTransfer {
    private static final String TAG = "YdSDK-MSPojoTransfer";
    /**
     * Created on the first video conversion and emptied on later ones, so every video pojo from
     * one instance returns this same layout from getAdView.
     */
    private FrameLayout frameLayout = null;
    /**
     * Set by bindViewGroup and read by render. It is instance-wide, so the most recently bound
     * container is the one any pojo from this instance renders into.
     */
    private ViewGroup mAdContainer;
    private List<View> mClickViewList;
    /**
     * Set only when the ad has a non-empty video URL. getCustomVideo reads it when called, not
     * when the pojo was built.
     */
    private YdNativePojo.CustomizeVideo customVideo;

    /**
     * index is passed back to the adapter in click reports, and ecpm is stored unchanged as the
     * pojo's price.
     */
    public YdNativePojo msToYd(Context context, int index, RecyclerAdData adData, MSNativeAdapter adapter, int ecpm) {
        // pattern type 2 is a video ad
        if (adData.getAdPatternType() == 2) {
            if (null == frameLayout) {
                frameLayout = new FrameLayout(context);
            } else {
                // Removing the old children before bindMediaView below leaves only the current
                // ad's media view in the reused layout.
                frameLayout.removeAllViews();
            }
        }

        YdNativePojo ydNativePojo = new YdNativePojo() {
            @Override
            public View getAdView() {
                // Non-video ads return null here, so the host draws them from the image and text
                // fields instead.
                if (adData.getAdPatternType() == 2) {
                    return frameLayout;
                }
                return null;
            }

            @Override
            public void bindViewGroup(ViewGroup container) {
                mAdContainer = container;
            }

            @Override
            public void bindClickViews(List<View> clickViewList) {
                mClickViewList = clickViewList;
            }

            @Override
            public void render() {
                if (adData != null) {
                    // Uses the container and click views stored by the bind methods; if a bind was
                    // never called, the null field is passed as is.
                    adData.bindAdToView(context, mAdContainer, mClickViewList, new RecylcerAdInteractionListener() {
                        @Override
                        public void onAdRenderFailed() {
                        }

                        @Override
                        public void onAdClicked() {
                            LogcatUtil.d("YdSDK-MS-Native", "onAdClicked");
                            if (adapter != null) {
                                // Clicks are reported through the adapter with the index given to
                                // msToYd, which tells the adapter which ad was clicked.
                                adapter.reportClick(index);
                            }
                        }


                        @Override
                        public void onAdClosed() {

                        }
                    });
                }
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return customVideo;
            }
        };

        // The first URL becomes the main image and every URL, the first included, fills the list.
        // For example, three URLs give imgUrl = urls[0] and an imgList of size 3. Width and height
        // are set only in this branch.
        if (adData.getImgUrls() != null && adData.getImgUrls().length > 0) {
            ydNativePojo.setImgUrl(adData.getImgUrls()[0]);
            ydNativePojo.setImgList(new ArrayList<String>());
            for (String s : adData.getImgUrls()) {
                ydNativePojo.getImgList().add(s);
            }
            ydNativePojo.setImgWidth(adData.getWidth());
            ydNativePojo.setImgHeight(adData.getHeight());
        }

        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            ydNativePojo.setIconUrl(adData.getIconUrl());
        }
        ydNativePojo.setTitle(adData.getTitle());
        ydNativePojo.setDesc(adData.getContent());
        ydNativePojo.setBtnText(adData.getActionText());
        ydNativePojo.setECPM(ecpm);
        if (adData.getAdPatternType() == 2) {
            // The media view is bound during conversion, before the host can attach a video
            // listener, so the callbacks check for a listener each time they fire.
            adData.bindMediaView(frameLayout, new RecyclerAdMediaListener() {
                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoStart() {
                    LogcatUtil.d(TAG, "onVideoPlayStart");
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoStart(ydNativePojo);
                    }
                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.d(TAG, "onVideoPlayComplete");
                    if (ydNativePojo != null && ydNativePojo.getVideoEventListener() != null) {
                        ydNativePojo.getVideoEventListener().onVideoComplete(ydNativePojo);
                    }

                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onVideoLoaded() {
                }
            });
        }

        // 视频类广告
        if (!TextUtils.isEmpty(adData.getVideoUrl())) {
            // The URL is read from the ad on each getVideoUrl call rather than copied here.
            customVideo = new YdNativePojo.CustomizeVideo() {

                @Override
                public String getVideoUrl() {
                    return adData.getVideoUrl();
                }

                @Override
                public void reportVideoStart() {

                }

                @Override
                public void reportVideoContinue(long currentVideoLength) {

                }

                @Override
                public void reportVideoAutoStart() {

                }

                @Override
                public void reportVideoPause(long currentVideoLength) {

                }

                @Override
                public void reportVideoBreak(long currentVideoLength) {

                }

                @Override
                public void reportVideoFinish() {

                }

                @Override
                public void reportVideoStartError(int errorcode, int what) {

                }

                @Override
                public void reportVideoError(long currentVideoLength, int errorcode, int what) {

                }
            };
        }
        return ydNativePojo;
    }

}
