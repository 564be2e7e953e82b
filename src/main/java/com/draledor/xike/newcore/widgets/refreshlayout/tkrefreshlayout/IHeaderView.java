package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

import android.view.View;

/**
 * Header contract driven by the refresh layout during pull-down. onFinish must call
 * animEndListener when its animation ends.
 */
public interface IHeaderView {

    /***
     * 获取IHeaderView的View
     * */
    View getView();

    /**
     * 开始动画，回弹到刷新高度
     *
     * @param currentDragHeight
     * @param refreshDragHeight
     */
    void startAnim(float currentDragHeight, float refreshDragHeight);

    /**
     * 刷新完成动画，回弹到最初位置
     * @param animEndListener
     */
    void onFinish(OnAnimEndListener animEndListener);


    /**
     * 重置控件
     */
    void reset();

    /***
     *
     * @param overScrollTopY  越过的Y  当前的头高度
     * @param headerHeight   头高 最大高度
     * @param fraction  百分比
     */
    void onPullingDown(float overScrollTopY, float headerHeight, float fraction);

    /**
     * Called while the header springs back after release. The arguments have the same meaning as
     * in onPullingDown.
     */
    void onPullReleasing(float overScrollTopY, float headerHeight, float fraction);


}
