/*
 * Callback contract for ad loading: stage, click and jump events carry an int ad type, while view
 * removal and no-ad have their own methods.
 */
package com.draledor.home.newhome.ui.launchadview;

/**
 * 广告加载回调
 */
public interface IAdLoadCallback {

  void onAdLoading(int adType);

  void onAdLoadedSuccess(int adType);

  void onAdLoadedFinish(int adType);

  void onAdLoadedFail(int adType);

  void onAdClicked(int adType, Object adObject);

  void onAdViewRemove();

  void onAdJump(int adType);

  void onNoneAd();

}
