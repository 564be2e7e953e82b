/*
 * Exposes network availability to page script: isNetwork returns "00" when CommUtils reports a
 * connection and "01" otherwise.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.core.utils.CommUtils;

public class NetWorkJs {

    private Context context;
    private WebView webView;


    /**
     * This constructor leaves webView null; isNetwork needs only the context.
     */
    public NetWorkJs(Context context) {
        this.context = context;
    }

    public NetWorkJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 返回监听网络
     *
     * @return
     */
    @JavascriptInterface
    public String isNetwork() {
        return CommUtils.isNetworkAvailable(context) ? "00" : "01";
    }

}
