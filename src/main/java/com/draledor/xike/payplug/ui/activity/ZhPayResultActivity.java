/*
 * Shows a payment result page in a WebView, loading the URL passed as the "url" intent extra. The
 * back key does not navigate within the page or return to the previous screen; it closes this
 * screen and routes to the home activity.
 */
package com.draledor.xike.payplug.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.pay.R;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.utils.RouterLink;

public class ZhPayResultActivity extends AppCompatActivity {
    WebView webview;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_pay);
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        webview = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webview.getSettings();
        // Replaces the WebView's default user agent entirely with this fixed string.
        webSettings.setUserAgentString("56renapp1234321");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed: this activity finishes and the home route is opened through
        // RouterLink with the application context. The flags clear any activities above an
        // existing home instance and reuse it, and NEW_TASK goes with a non-activity context.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            RouterLink.jumpTo(CoreApplication.context, "/home/HomeActivity").
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

}
