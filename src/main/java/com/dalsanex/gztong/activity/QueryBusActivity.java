/*
 * Shows a bus-route query web page in a WebView created in code, and swaps it for a no-network
 * panel when loading fails. onCreate builds the page URL from the saved location (default 贵阳市),
 * puts the WebView into the queryBus frame, configures it and loads the URL. The shared
 * webViewClient keeps http and https navigation inside the same WebView. On an error it stores the
 * failing URL in the PbocDatas singleton and hides the WebView, and onClick reloads that stored
 * URL and shows the WebView again. onDestroy blanks, detaches and destroys the WebView before
 * calling super.
 */
package com.dalsanex.gztong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.gztong.R;
import com.dalsanex.gztong.base.BaseActivity;
import com.dalsanex.gztong.utils.LogUtils;
import com.dalsanex.gztong.utils.SpUtils;

public class QueryBusActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	private String url;

	private View noNet ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The city name saved under "location" is joined into the URL as it is; when nothing is
		// saved it falls back to 贵阳市.
		String location = SpUtils.getInstance().getString(
				getApplicationContext(), "location", "贵阳市");
		LogUtils.logi("QueryBusActivity onCreate", "onCreate: " + location);
		url = "http://map.baidu.com/mobile/webapp/third/transit/city="
				+ location
				+ "&code=146&force=superman/%3Fthird_party=webapp-aladdin&ala_tpl=bus_general&ala_item=title&ala_fc=1&qid=3772908351&dgr=3&tab=bus";
		setContentView(R.layout.activity_check_bus);

		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.queryBus);
		// The WebView is built with the application context and added in code, not declared in the
		// layout, so onDestroy has to remove it from its parent itself.
		webView = new WebView(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(params);

		frameLayout.addView(webView);

		noNet = findViewById(R.id.queryBusNoNet) ;
		// onClick assumes the error handler has already stored a URL in PbocDatas.
		findViewById(R.id.reLoad).setOnClickListener(this);

		webView.setWebViewClient(webViewClient);
		webView.setVerticalScrollbarOverlay(true);
		WebSettings mWebSettings = webView.getSettings();

		mWebSettings.setSupportZoom(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setDefaultTextEncodingName("utf-8");
		mWebSettings.setJavaScriptEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		// Turns on DOM storage, database and app cache, while LOAD_NO_CACHE stops each load from
		// reading the HTTP cache.
		saveData(mWebSettings);
		webView.setWebViewClient(webViewClient);
		if (url != null) {
			webView.loadUrl(url);
		}

	}

	private void saveData(WebSettings mWebSettings) {

		mWebSettings.setDomStorageEnabled(true);

		mWebSettings.setDatabaseEnabled(true);
		mWebSettings.setAppCacheEnabled(true);

		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * Set as the client in onCreate; its callbacks run on the UI thread, so they can switch noNet
	 * and the WebView directly.
	 */
	WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("url----" + url);
			// Returning true for every URL means no link is handed to another app: http and https
			// URLs are reloaded here, and any other scheme is dropped.
			if (url.startsWith("http:") || url.startsWith("https:")) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtils.logi("QueryBusActivity:onReceivedError", "onReceivedError");
			// The failing URL is kept in the PbocDatas singleton so the reload button retries the
			// exact page that failed, including a link followed after the first load.
			PbocDatas.getInstance().setCurrentUrl(failingUrl);

			noNet.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtils.logi("QueryBusActivity:onPageFinished", "onPageFinished");

		}
	};



	@Override
	public void onClick(View v) {
		LogUtils.logi("MainActivity::onClick", "reloadUrl: "+PbocDatas.getInstance().getCurrentUrl());
		webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
		webView.setVisibility(View.VISIBLE);
		noNet.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		LogUtils.logi("MainActivity::onDestroy", "onDestroy");
		if (webView != null) {
			// An empty page is loaded and the history cleared before the view is detached and
			// destroyed; webView is then nulled so later calls see no destroyed instance.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup)webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}


}
