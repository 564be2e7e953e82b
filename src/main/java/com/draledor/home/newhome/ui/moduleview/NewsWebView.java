/*
 * A web view that shows a fixed news page once loadNews is called; the constructors only store the
 * context. Its client keeps links whose URL contains "myzaker" together with the app.php or
 * channels.php news paths inside the web view. Every other link is sent to RouterLink as a
 * separate detail screen.
 */
package com.draledor.home.newhome.ui.moduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.webview.basewebview.BaseWebView;
import com.draledor.xike.core.webview.client.MyWebChromeClient;
import com.draledor.xike.core.webview.client.MyWebViewClient;
import com.draledor.xike.utils.RouterLink;

public class NewsWebView extends BaseWebView {
    public NewsWebView(Context context) {
        super(context);
        init(context);
    }

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context mContext;

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Must be called before any news appears; it configures the view, installs both clients and
     * then loads the page.
     */
    public void loadNews() {
        AppUIHelper.initWebView(this, "");
        setWebViewClient(new NewWebClient(mContext));
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);
        myWebChromeClient.setLoading(false);
        setWebChromeClient(myWebChromeClient);
        loadUrl("https://app.myzaker.com/news/app.php?f=zdxy");
    }

    public static class NewWebClient extends MyWebViewClient {
        public NewWebClient(Context context) {
            super(context);
        }

        /**
         * Both the request-based overload and the String overload route through urlJump, so link
         * handling is the same whichever one the platform calls.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return urlJump(webView, webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return urlJump(webView, url);
        }

        /**
         * Returning true tells the WebView the app has handled the URL, so links sent to
         * RouterLink are not also loaded here. For matching news URLs the result of checkUrl is
         * returned instead.
         */
        private boolean urlJump(WebView webView, String url) {
            boolean inter = url.contains("myzaker") && (url.contains("/news/app.php?") || url.contains("/news/channels.php?"));
            if (inter) {
                return checkUrl(webView, url);
            } else {
                RouterLink.jumpByType(webView.getContext(), 2, url, "资讯详情");
            }
            return true;
        }
    }
}
