package com.zalsatro.cectracksdk;

/**
 * 使用代码的方式自定义页面的 URL。
 */
public interface ScreenAutoTracker {
    /**
     * 返回当前页面的 URL
     *
     * @return 返回当前页面url
     */
    String getScreenUrl();
}
