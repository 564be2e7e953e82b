/*
 * Routes WebView download requests into an app download. Each request builds a new DownLoadApp
 * from its URL and the handler and context given at construction, shows the progress display, then
 * starts it. Only the URL of the request is used.
 */
package com.dalsanex.gztong.webhelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.DownloadListener;

import com.dalsanex.gztong.utils.DownLoadApp;
import com.dalsanex.gztong.utils.LogUtils;

public class MyDownLoadListener implements DownloadListener {
	private Handler handler;
	private Context context;
	public MyDownLoadListener(Handler handler,Context context){
		this.handler=handler;
		this.context=context;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Uri.parse(url);
		LogUtils.logi("MainActivity::onDownloadStart", "url::"+url);
		loadingApp(url);
	}
	private void loadingApp(String url){
		DownLoadApp loadApp=new DownLoadApp(url, handler, context);
		loadApp.showDownLoadProgress();
		loadApp.start();
	}
}
