/*
 * Bridges a query page to native code. The page calls getJZLCData to start a request through
 * JZLCUtils, and native code later pushes the results back, either as JSON to the page's
 * JZLCcallback or as a string to bankCardNumber.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.core.utils.JZLCUtils;
import com.draledor.xike.core.utils.WebViewUtils;

import java.util.HashMap;

public class InquiryJs {
    HashMap<String,String> map;
    private Context context;
    private WebView webView;
    public InquiryJs(WebView webView, Context context) {
        this.context=context;
        this.webView=webView;

    }

    @JavascriptInterface
    public void getJZLCData(String token){
        JZLCUtils.startRequestJZLC(token);
    }

    /**
     * Not exposed to script; native code calls it once the request started by getJZLCData has a
     * response.
     */
    public void renturnJZLCData( String  responseDatas){
        WebViewUtils.invokeParamJson(webView,"JZLCcallback",responseDatas);
    }

    public void returnBankCardNumber(String responseDatas){
        WebViewUtils.invokeParamStr(webView, "bankCardNumber",responseDatas);
    }

}
