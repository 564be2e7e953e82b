package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

/**
 * Callbacks of TwinklingRefreshLayout, each with an empty default so a listener overrides only
 * what it needs (usually onRefresh and onLoadMore). Fractions are the pulled distance divided by
 * the header (or bottom) height, so 1 is the point where letting go starts a refresh.
 */
public abstract class RefreshListenerAdapter {

    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    /** The refresh has ended and the header is back out of sight. */
    public void onFinishRefresh() {
    }

    /** Loading more has ended and the footer is back out of sight. */
    public void onFinishLoadMore() {
    }

    /** A pull-down was let go before reaching the refresh height. */
    public void onRefreshCanceled() {
    }

    /** A pull-up was let go before reaching the load height. */
    public void onLoadmoreCanceled() {
    }
}
