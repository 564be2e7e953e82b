/*
 * Shows a web page whose URL and title come from the intent extras "url" and "title". A banner ad
 * loads under key "GS01", and page-view statistics are recorded under the title. `initView` sets
 * up the WebView, its clients and a custom user agent, and `initData` then loads the page. Back
 * navigation walks the web history before finishing. On destroy, the WebView is emptied, detached
 * and destroyed before the statistics page end is sent.
 */
package com.draledor.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.draledor.home.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.webview.basewebview.BaseWebView;
import com.draledor.xike.core.webview.client.MyWebChromeClient;
import com.draledor.xike.core.webview.client.MyWebViewClient;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;

public class IncomeTaxActivity extends BaseActivty implements View.OnClickListener {
    private BaseWebView webView;
    private View noNet;
    private String otherHtmlName;
    private AdViewX adViewX;
    @Override
    public int getLayoutId() {
        return R.layout.activity_income_tax
                ;
    }

    @Override
    public void initView() {
        webView = (BaseWebView) findViewById(R.id.web);
        noNet = findViewById(R.id.noNet);
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(webView);
        webView.setWebChromeClient(myWebChromeClient);
        MyWebViewClient myWebViewClient = new MyWebViewClient(noNet,this);
        webView.setWebViewClient(myWebViewClient);
        AppUIHelper.initWebView(webView, "");
        adViewX = (AdViewX) findViewById(R.id.adviewx);

        // If reading or changing the user agent throws, the error is printed and the default user
        // agent stays in place.
        try{
            String defaultUa = AppUIHelper.getUserAgentSync(webView.getContext());
            if(!TextUtils.isEmpty(defaultUa)){
                // Both case forms of "Android" are removed and " cldc" is appended. For example,
                // "Mozilla/5.0 (Linux; Android 10)" becomes "Mozilla/5.0 (Linux;  10) cldc".
                defaultUa=defaultUa.replace("Android","").replace("android","");
                defaultUa= defaultUa+" cldc";
                webView.getSettings().setUserAgentString(defaultUa);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        otherHtmlName = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        // This replaces the client set in `initView` with a new one built from the same arguments.
        MyWebViewClient myWebViewClient = new MyWebViewClient(noNet,this);
        webView.setWebViewClient(myWebViewClient);
        mTopText.setText(otherHtmlName);
        webView.loadUrl(url);
        AdEventLogic.getBannerAd("GS01", adViewX, "");
        // The page start is keyed by the title, and `onDestroy` ends it with the same key.
        StatService.onPageStart(this, otherHtmlName);
    }

    @Override
    public void setClick() {
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.reLoad) {
            // Reload clears the no-network view right away, and the web client gets that view to
            // show it again if loading fails.
            webView.reload();
            noNet.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it goes back in web history when possible, and finishes
        // the activity otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and the history cleared, then the WebView is removed from its
            // parent before `destroy()`, since a WebView should be detached before it is
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // This runs after `super.onDestroy()`, closing the statistics page opened in `initData`.
        StatService.onPageEnd(this, otherHtmlName);
    }
}
