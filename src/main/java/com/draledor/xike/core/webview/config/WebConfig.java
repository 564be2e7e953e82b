package com.draledor.xike.core.webview.config;

/**
 * web页面 配置信息
 */
public class WebConfig {

    /**隐藏webview 顶部标题*/
    public static final String TITLE_HIDDEN = "WEB_HTML_TITLE_HIDDEN";

}
