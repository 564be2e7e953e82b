/*
 * Shows a fixed remote page in a full-screen WebView with JavaScript, DOM storage and geolocation
 * enabled. It exposes a bridge object so the page can close this screen. SSL certificate errors
 * cancel the load rather than continuing.
 */
package com.draledor.xike.payplug.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.pay.R;

public class HtmlActivity extends AppCompatActivity {

    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payplug_activity_html);
        mWebview = (WebView) findViewById(R.id.webview);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // File access is enabled explicitly for this WebView.
        webSettings.setAllowFileAccess(true);              //设置可以访问文件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // These three repeat earlier calls; the last value wins, so wide viewport ends up disabled
        // even though it is enabled a few lines above.
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // The page reaches the bridge as window.gztSdk; only @JavascriptInterface methods are
        // callable from script.
        mWebview.addJavascriptInterface(new SDKJavaScriptLocalObj(), "gztSdk");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page with a certificate problem is not shown.
                handler.cancel();
            }

        });
        mWebview.loadUrl("https://h5.example/h5/account/bindCard/bankListsZJ.html");
    }

    /**
     * Bridge object whose single exposed method lets the page end the activity by calling
     * gztSdk.close().
     */
    class SDKJavaScriptLocalObj {

        @JavascriptInterface
        public void close() {
            finish();
        }
    }

}
