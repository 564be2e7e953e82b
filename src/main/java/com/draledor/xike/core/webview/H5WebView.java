/*
 * Wraps a dsbridge DWebView in a LinearLayout inflated from a layout that also holds a no-network
 * view. The constructor inflates the layout, then init applies the shared WebView settings,
 * attaches a download listener, creates the interface objects through AppUIHelper factories, and
 * finally installs the view and chrome clients. The no-network view is handed to the view client.
 * Callers load pages through loadUrl or reach the DWebView directly with getWebView.
 */
package com.draledor.xike.core.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.draledor.xike.core.R;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.callback.MyDownLoadListener;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.webview.client.MyWebChromeClient;
import com.draledor.xike.core.webview.client.MyWebViewClient;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.core.webview.interactjs.GztPayjs;
import com.draledor.xike.core.webview.interactjs.InquiryJs;
import com.draledor.xike.core.webview.interactjs.MotorCityJs;
import com.draledor.xike.core.webview.interactjs.NetWorkJs;
import com.draledor.xike.core.webview.interactjs.PhotoInterJs;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;

import wendu.dsbridge.DWebView;

public class H5WebView extends LinearLayout {

    /**
     * Protected so subclasses can drive the same DWebView that init configured.
     */
    protected DWebView webView;
    protected Context mContext;
    private View  noNet;
    private MyDownLoadListener myDownLoadListener;
    private MyWebChromeClient webChromeClient;
    /**
     * Each of these is assigned once in init from an AppUIHelper factory given the context and web
     * view, and kept for the life of this view.
     */
    private GztInteractJs gztInteractJs;
    private InquiryJs inquiryJs;
    private PhotoInterJs photoInterJs;
    private MotorCityJs motorCityJs;
    private NetWorkJs netWorkJs;
    private ShareInterJs shareInterJs;
    private GztPayjs gztPayjs;

    public H5WebView(Context context) {
        this(context, null);
    }

    /**
     * The layout must be inflated and mContext set before init, because init looks up child views
     * and passes mContext to every helper it builds.
     */
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as root attaches the layout's children directly, so findViewById on this
        // view finds the web and noNet views.
        LayoutInflater.from(context).inflate(R.layout.core_webview, this);
        mContext = context;

        init();

    }


    private void init() {

        this.webView = (DWebView) findViewById(R.id.web);
        // The empty user agent argument matches no case in initWebView's switch, so the web view
        // keeps its default user agent.
        initWebView(webView, "");
        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        myDownLoadListener = new MyDownLoadListener(mContext);
        webView.setDownloadListener(myDownLoadListener);
        gztInteractJs = AppUIHelper.createNewGztInteractJs(mContext, webView);
        inquiryJs = AppUIHelper.createNewInquiryJs(mContext, webView);
        photoInterJs = AppUIHelper.createNewPhotoInterJs(mContext, webView);
        motorCityJs = AppUIHelper.createNewMotorCityJs(mContext, webView);
        netWorkJs = AppUIHelper.createNewNetWorkJs(mContext, webView);
        shareInterJs = AppUIHelper.createNewShareInterJs(mContext, webView);
        gztPayjs = AppUIHelper.createNewGztPayjs(mContext, webView);

        initClient();
    }

    /**
     * initClient runs last because the view client needs noNet and the chrome client needs the
     * configured webView.
     */
    private void initClient() {        MyWebViewClient webViewClient = new MyWebViewClient(noNet, mContext);

        webChromeClient = new MyWebChromeClient(webView);
        StatService.bindJSInterface(mContext, webView, webViewClient);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
    }


    public void loadUrl(String loadUrl) {
        webView.loadUrl(loadUrl);
    }

    public DWebView getWebView(){
        return  webView;
    }


    /**
     * Static, so any WebView can receive the same settings without an H5WebView around it.
     */
    public static void initWebView(WebView webView, String userAgent) {

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // KitKat and later use text autosizing; older versions fall back to single-column layout.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else{
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        settings.setSupportZoom(true);              //support zoom
        // Together with the wide viewport below, a page is zoomed out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true); // 设置webview支持自动加载图片
        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过Js打开新窗口

        // Pages are always fetched from the network and never served from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and later let an HTTPS page load some HTTP subresources instead of blocking
            // all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);

        settings.setBlockNetworkImage(false);
        settings.setAppCachePath(BaseApplication.webViewAppCacheDir);

        settings.setGeolocationEnabled(true);
        // The application context keeps the path in the app-private database directory whatever
        // context the view holds.
        settings.setGeolocationDatabasePath(webView.getContext().getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath());
        try {
            String userAgentString = AppUIHelper.getUserAgentSync(webView.getContext());
            // pay pages get the app user agent with a ";gztpay" suffix
            switch (userAgent) {
                case "gztpay":
                    settings.setUserAgentString(userAgentString + ";gztpay");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
