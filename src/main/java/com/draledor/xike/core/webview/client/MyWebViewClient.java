/*
 * Decides where tapped links go and shows or hides a no-network view. Each navigation goes to the
 * listener if one is set, otherwise to checkUrl, which keeps web links in the WebView and opens
 * other schemes in the system's app. A load-failed flag is reset when a page starts and set by a
 * main-frame error. When the page finishes, that flag decides whether the WebView or the
 * no-network view stays visible. Page start and finish are also passed on to the listener.
 */
package com.draledor.xike.core.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 项目通用 WebViewClient：http(s) 链接在本 WebView 打开，其它协议（tel:、weixin:、alipays: 等）交给系统；
 * 主页面加载失败时显示"无网络"视图，加载成功后隐藏。页面事件可通过 WebViewClientListener 接收。
 */
public class MyWebViewClient extends WebViewClient {

    private final View noNetView;
    private final Context context;
    private WebViewClientListener webViewClientListener;
    /**
     * Shared by the page callbacks: onPageStarted clears it, onReceivedError sets it and
     * onPageFinished reads it.
     */
    private boolean loadFailed;

    public MyWebViewClient(Context context) {
        this(null, context);
    }

    /**
     * @param noNetView shown when the page fails to load; may be null
     */
    public MyWebViewClient(View noNetView, Context context) {
        this.noNetView = noNetView;
        this.context = context;
    }

    public void setWebViewClientListener(WebViewClientListener webViewClientListener) {
        this.webViewClientListener = webViewClientListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer WebViews call this overload; it hands the url string to the other one, so both
        // follow the same rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     * The listener, when set, decides alone; otherwise checkUrl does.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's answer replaces checkUrl entirely, so a listener must open other schemes
        // itself if it wants them handled.
        if (webViewClientListener != null) {
            return webViewClientListener.shouldOverrideUrlLoading(view, url);
        }
        return checkUrl(view, url);
    }

    /**
     * Default link handling: false (the WebView loads it) for http, https, file and javascript
     * links; true for any other scheme, which is handed to the system app that handles it.
     */
    protected boolean checkUrl(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        // startsWith("http") covers both http and https; a url with no scheme also stays in the
        // WebView.
        if (scheme == null || scheme.startsWith("http") || scheme.equals("file") || scheme.equals("javascript")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start succeed when the context is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared for each new page, so an error on an earlier page does not keep the no-network
        // view up.
        loadFailed = false;
        if (webViewClientListener != null) {
            webViewClientListener.onPageStart(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After a main-frame error the no-network view stays up; only a page finished without
        // error hides it and shows the WebView again.
        if (!loadFailed && noNetView != null) {
            noNetView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }
        if (webViewClientListener != null) {
            webViewClientListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors from images, scripts and other sub-resources are ignored; only a failure of the
        // page itself counts.
        if (request.isForMainFrame()) {
            loadFailed = true;
            if (noNetView != null) {
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface WebViewClientListener {
        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
