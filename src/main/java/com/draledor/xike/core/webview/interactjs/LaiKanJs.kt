/*
 * Exposes the shared companion token to page JavaScript through one @JavascriptInterface getter.
 */
package com.draledor.xike.core.webview.interactjs

import android.webkit.JavascriptInterface

/**
 * @description? Javascript注入类对象
 */
class LaiKanJs {

    companion object{
        var token = ""
    }

    @JavascriptInterface
    fun callUserToken(): String {
        return token
    }
}
