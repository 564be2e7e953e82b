package com.draledor.xike.core.base;

/**
 * mvp 模式 view层
 */

public interface BaseView {
    /**
     * Loading shown with a message text; stopLoading ends it.
     */
    void showLoading(String msg);

    void stopLoading();
}
