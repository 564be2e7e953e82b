package com.draledor.xike.core.webview.basewebview;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 项目通用 WebView：DSBridge 的 DWebView，页面可调用 addJavascriptObject(对象, 命名空间) 注入的 Java 方法。
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
