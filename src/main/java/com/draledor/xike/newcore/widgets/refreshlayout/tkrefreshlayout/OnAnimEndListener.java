package com.draledor.xike.newcore.widgets.refreshlayout.tkrefreshlayout;

/**
 * 动画结束监听器
 */
public interface OnAnimEndListener {

    /**
     * 执行完动画后回调
     */
    void onAnimEnd();

}
