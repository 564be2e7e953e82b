/*
 * Handles a WebView download request by passing its URL to FileOpenHelper.requestPackageInstalls
 * and, when that callback fires, downloading with DownLoadApp while showing progress. Only the URL
 * is used; the other download details are ignored.
 */
package com.draledor.xike.core.callback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.draledor.xike.core.utils.DownLoadApp;
import com.draledor.xike.core.utils.FileOpenHelper;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.util.HttpActivityTaskMgr;

public class MyDownLoadListener implements DownloadListener {
    private Context context;

    public MyDownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Uri uri = Uri.parse(url);

        LogUtil.d("MainActivity::onDownloadStarturl::" + url);

        loadingApp(url);
    }

    public void loadingApp(final String url) {
        Activity topActivity = HttpActivityTaskMgr.getInstance().getTopActivity();
        // With no foreground activity, or one that is already closing, nothing can host the
        // permission step, so the download is dropped.
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        FileOpenHelper.requestPackageInstalls(topActivity, new CusAction() {
            @Override
            public void onNext(Object params) {
                // Runs only when requestPackageInstalls calls onNext; it uses the listener's
                // stored context, not the top activity.
                DownLoadApp app = new DownLoadApp(url, context);
                app.showDownLoadProgress();
                app.start();
            }
        });
    }
}
