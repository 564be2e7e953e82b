package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

import android.view.View;

/**
 * Footer contract driven by the refresh layout during pull-up. onFinish runs only after the
 * spring-back animation ends.
 */
public interface IBottomView {

    void toBottom();

    View getView();

    void startAnim(float maxHeadHeight, float headHeight);

    /**
     * 视图复位  完全回弹 动画完成之后的回调
     */
    void onFinish();

    /**
     * 释放
     *
     * @param overScrollTopY 越过的Y
     * @param headerHeight   头高
     * @param fraction       百分比
     */
    void onPullReleasing(float overScrollTopY, float headerHeight, float fraction);

    /**
     * Called while the footer is being pulled up. The arguments have the same meaning as in
     * onPullReleasing.
     */
    void onPullingUp(float overScrollTopY, float headerHeight, float fraction);

    /**
     * 重置控件
     */
    void reset();

    void getTargetView(View targetView);
}
