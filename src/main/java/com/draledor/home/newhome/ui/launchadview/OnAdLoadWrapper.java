/*
 * Adapter over IAdLoadCallback that keeps only onAdLoadedSuccess abstract and gives every other
 * callback an empty body, so a subclass overrides just the events it needs.
 */
package com.draledor.home.newhome.ui.launchadview;

public abstract class OnAdLoadWrapper implements IAdLoadCallback {
    @Override
    public abstract void onAdLoadedSuccess(int type);

    @Override
    public void onAdLoading(int type) {
    }

    @Override
    public void onAdLoadedFinish(int type) {

    }

    @Override
    public void onAdLoadedFail(int type) {

    }

    @Override
    public void onNoneAd() {

    }

    @Override
    public void onAdJump(int type) {

    }

    @Override
    public void onAdClicked(int type, Object data) {

    }

    @Override
    public void onAdViewRemove() {

    }
}
