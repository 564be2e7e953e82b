/*
 * Shows a full-screen spread ad fetched for one ad slot, then closes itself. initData asks
 * AdRequestApi for the slot's ads and picks one AdBean with AdEventLogic. Only when that bean's
 * show priority is 2 or 4 does it build a YdSpread ad in the ads frame. Every other outcome, and
 * any request failure, ad failure or ad click, finishes the activity. The back key is swallowed
 * for the first ten seconds, and canJump coordinates the ad's close with pause and resume so that
 * the finish happens while the screen is in the foreground.
 */
package com.draledor.home.newhome.ui.launchadview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.draledor.home.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.AdTypeList;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.network.callback.ForceCacheResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdLocalOperation;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import java.util.Arrays;
import java.util.List;

/**
 * Describe： 启动页面拉取广告展示的背景图
 */
public class HotLaunchAdViewActivity extends BaseActivty {

    private FrameLayout mAdsFrameLayout;

    /**
     * Main-looper handler used only to flip enableBackKey after a delay; the pending runnable is
     * removed in onDestroy.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable enableBackKeyRunnable = new Runnable() {
        @Override
        public void run() {
            enableBackKey = true;
        }
    };
    /**
     * True when an ad close may finish at once; onPause clears it, while onResume or a first close
     * sets it.
     */
    private boolean canJump = false;
    private boolean enableBackKey = false;
    private YdSpread ydSpread;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_launch_adview;
    }

    @Override
    public void initView() {
        mAdsFrameLayout = findViewById(R.id.ads);

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setClick() {
    }

    @Override
    public void initData() {
        // At 10000 ms, back stays blocked for ten seconds; see onKeyDown.
        mHandler.postDelayed(enableBackKeyRunnable, 10000);

        final List<String> names = Arrays.asList("QD01");

        AdRequestApi.getAd(names,new ForceCacheResponseCallback<List<AdTypeList>>(){

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                // A failed request finishes the screen right away.
                finish();
            }

            @Override
            public void onCacheResponse(List<AdTypeList> adTypeLists, boolean fromCache) {
                Log.e("cq", "onCacheResponse:" + fromCache);
                // The bean chosen for the requested slot may be null, and that case is handled
                // like a priority that shows no ad.
                AdBean adBean = AdEventLogic.selectBannerAdToShow(AdLocalOperation.findAdBeanList(adTypeLists,names.get(0)));
                if (adBean!=null&&(adBean.getShowPriorty()==4||adBean.getShowPriorty()==2)){
                    // 展示易企聚
                   showYQ(adBean);

                } else {
                    finish();
                }

            }


        }.setCache(true)
        .silenceToast(true)
        .setLoading(false));

    }



    private void showYQ(AdBean adBean) {
        Log.i(TAG, "showYQ: >>>>>>>>>>>>>>>" + adBean.toString());
        // The SDK loads into mAdsFrameLayout: onADLoaded shows the ad there and onAdDisplay makes
        // the frame visible, while a failure or click finishes the activity and a close goes
        // through jumpToMain.
        ydSpread = new YdSpread.Builder(this)
                .setKey(CoreBuildConfig.YQ_SP_ID_HOT)
                .setContainer(mAdsFrameLayout)
                .setSpreadLoadListener(new SpreadLoadListener() {
                    @Override
                    public void onADLoaded(SpreadLoadListener.SpreadAd spreadAd) {
                        spreadAd.show(mAdsFrameLayout);
                    }
                })
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        Log.e("cq","onAdDisplay");
                        mAdsFrameLayout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        finish();
                    }

                    @Override
                    public void onAdClose() {
                        jumpToMain();
                    }

                    @Override
                    public void onAdClick(String s) {
                        finish();
                    }


                })
                .build();

        ydSpread.requestSpread();
    }

    /**
     * Two-step finish: if the activity is resumed (canJump true), a close finishes now; if the
     * close arrives while paused, it only sets canJump, and onResume finishes on return. Example:
     * the user leaves, onPause sets false, the close sets true, and onResume sees true and
     * finishes.
     */
    private void jumpToMain() {
        if (canJump) {
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            finish();
        }
        // Set after the check, so the first resume only arms the flag and does not finish.
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops a delayed flag write after destruction; the ad is destroyed
        // only if showYQ ran.
        mHandler.removeCallbacks(enableBackKeyRunnable);

        if (null != ydSpread) {
            ydSpread.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true, consuming the event, until enableBackKeyRunnable has run; other keys
        // take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (enableBackKey) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isToolbar() {
        return false;
    }
}
