package com.draledor.xike.core.webview.client;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.payplug.view.ProgressDialogView;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目通用 WebChromeClient：页面加载中显示加载框（可关闭）；页面选择文件（input type=file）时
 * 保存回调并通知页面所在界面拍照（JSMessage 1005，照片类型 "third_party_board"），
 * 界面在 onActivityResult 中经 uploadMessage / uploadMessageAboveL 把结果交回页面。
 */
public class MyWebChromeClient extends WebChromeClient {

    /** File chooser callback of WebViews before Android 5.0. */
    public ValueCallback<Uri> uploadMessage;
    /** File chooser callback from Android 5.0 on. */
    public ValueCallback<Uri[]> uploadMessageAboveL;

    private final WebView webView;
    private boolean loading = true;
    private boolean loadingShown;

    public MyWebChromeClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * @param loading whether a loading dialog shows while a page loads (default true)
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress < 100 && loading && !loadingShown) {
            ProgressDialogView.showProgressDialog(webView.getContext(), "加载中...");
            loadingShown = true;
        } else if (newProgress >= 100 && loadingShown) {
            ProgressDialogView.hideProgress();
            loadingShown = false;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        cancleFilePathCallback();
        uploadMessageAboveL = filePathCallback;
        requestPhoto();
        return true;
    }

    /**
     * Called by WebViews before Android 5.0 (not part of the public API).
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        cancleFilePathCallback();
        uploadMessage = uploadMsg;
        requestPhoto();
    }

    private void requestPhoto() {
        ConfigMsg.getInstance().setGetPhotoType("third_party_board");
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENCAMERA));
    }

    /**
     * Answers a pending file chooser with no file, so the page can choose again.
     */
    public void cancleFilePathCallback() {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }
}
