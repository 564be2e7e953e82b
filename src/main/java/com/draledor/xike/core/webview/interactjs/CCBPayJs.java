/*
 * JavaScript bridge for a payment page shown inside an Activity. paySuccess and openCCB close that
 * Activity and hand a result code back to whoever started it, while rideCode opens another screen
 * and leaves the page open.
 */
package com.draledor.xike.core.webview.interactjs;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.utils.RouterLink;

public class CCBPayJs {
    private Activity context;
    private WebView webView;

    public CCBPayJs(Activity layoutActiviy, WebView webView){
       this.context=layoutActiviy;
       this.webView=webView;
    }
    @JavascriptInterface
    public void paySuccess(String data){
        // Any non-empty data gives result code 11000, and null or empty gives 12000. In both cases
        // the Activity finishes right after.
        if(!TextUtils.isEmpty(data)) {
            context.setResult(11000);
        }else {
            context.setResult(12000);
        }
        context.finish();
    }
    @JavascriptInterface
    public void openCCB(){
        context.setResult(Activity.RESULT_OK);
        context.finish();
    }
    @JavascriptInterface
    public void rideCode(){
        RouterLink.jumpTo(context,"/buscard/PayQrDispatcher");
    }

}
