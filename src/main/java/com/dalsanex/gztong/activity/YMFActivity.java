/*
 * Hosts a payment page. It loads the URL from the "url" intent extra in a WebView and exposes a
 * GztPayjs bridge to the page's scripts under the name gztPay. When another activity returns a
 * result, onActivityResult maps its "return" code to success or error and passes that, with the
 * stored user id, to GztPayjs.returnYMFTradeResult.
 */
package com.dalsanex.gztong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsanex.gztong.R;
import com.dalsanex.gztong.base.BaseActivity;
import com.dalsanex.gztong.interactjs.GztPayjs;
import com.dalsanex.gztong.utils.LogUtils;
import com.dalsanex.gztong.utils.SpUtils;

/**
 * 支付承接页面：加载传入的url并把支付结果回传给页面
 */
public class YMFActivity extends BaseActivity {
    private WebView webView;
    private GztPayjs gztPayjs;
    private RelativeLayout Rl_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ymf);

        init();
    }

    private void init() {

        Rl_webview = (RelativeLayout) findViewById(R.id.Rl_webview);


        // The WebView is built with the activity context and added to Rl_webview in code, filling
        // it.
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        Rl_webview.addView(webView);

        String ua = webView.getSettings().getUserAgentString();
        // Appends gztUCP directly to the default user agent with no separator, so requests from
        // this WebView carry that marker.
        webView.getSettings().setUserAgentString(ua + "gztUCP");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme, is loaded in this same WebView instead of
                // leaving it.
                view.loadUrl(url);
                return true;
            }

        });
        String url = getIntent().getStringExtra("url");
        LogUtils.logi("YMFActivity::init", "url: " + url);
        webView.loadUrl(url);
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);

        // The bridge is given this activity and the WebView; page scripts reach its exposed
        // methods as window.gztPay.
        gztPayjs = new GztPayjs(this, webView);
        webView.addJavascriptInterface(gztPayjs, "gztPay");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A null result, or one without a "return" code, is ignored.
        if (null != data) {
            String rCode = data.getStringExtra("return");
            Log.i("rCode", "rCode: " + rCode);
            String tradeResult = data.getStringExtra("oderInfo");
            // User id stored under "userId", or an empty string when none is saved.
            String userId = SpUtils.getInstance().getString(getApplication(),"userId","");

            data.getStringExtra("payType");
            if (TextUtils.isEmpty(rCode)) {
                return;
            }

            // "2" 成功, "0" 失败, "1" 取消
            if (rCode.equals("2")) {
                // "2" is reported as success, while both "0" and "1" are reported as error; any
                // other code is only logged. tradeResult is read only for the log.
                tradeResult = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("success", userId);
                LogUtils.logi("MainActivity::onActivityResult", "tradeResult 2: " + tradeResult);
            } else if (rCode.equals("0")) {
                tradeResult = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("error", userId);
                LogUtils.logi("MainActivity::onActivityResult", "tradeResult 0: " + tradeResult);
            } else if (rCode.equals("1")) {
                tradeResult = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("error", userId);
                LogUtils.logi("MainActivity::onActivityResult", "tradeResult 1: " + tradeResult);
            }
            Log.i("TAG", "rcode" + rCode);
        }
    }

}
