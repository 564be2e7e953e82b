package com.draledor.xike.payplug.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draledor.xike.core.config.CoreBuildConfig;

/**
 * Bank of China payment page (/pay/ZhPayActivity), opened by BOCPay for request code 55555 with the
 * pay-center's page in the "url" extra. It keeps the bank's pages in the web view and closes when
 * the page returns to the BOCPAY result address or on back; the cashier then shows
 * ZhPayResultActivity for the order. Page set-up is shared with ZhPayResultActivity.
 */
public class ZhPayActivity extends ZhPayResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(CoreBuildConfig.BOCPAY) && url.startsWith(CoreBuildConfig.BOCPAY)) {
                    setResult(RESULT_OK);
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back steps through the bank's pages first, then closes this screen (not the home jump of the
     * result page).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
