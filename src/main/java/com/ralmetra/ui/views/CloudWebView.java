/*
 * Sets up a bridge-enabled WebView for showing web pages in the app. Every constructor stores the
 * context and then calls initSettings. initSettings turns on JavaScript, DOM storage, the database
 * and an app cache, and installs a CloudObject as the default bridge handler, a download listener
 * and a chrome client. Both startActionMode overloads pass the new selection mode through
 * setActionMode. That method empties the menu unless CloudObject.isCopy is "1", then stores the
 * mode. A menu-item click goes to onMenuSelected and is always reported as handled.
 */
package com.ralmetra.ui.views;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bangcle.andJni.JniLib1620722019;
import com.ralmetra.web.jsbridge.view.JsBridgeWebView;
import com.ralmetra.web.download.WebDownloadListener;
import com.ralmetra.ui.h5.js.CloudObject;

/**
 * webview settings
 */
public class CloudWebView extends JsBridgeWebView implements MenuItem.OnMenuItemClickListener {
    /**
     * Used by initSettings for the bridge handler, the download listener and the cache path. Every
     * constructor assigns it before calling initSettings, and that order must stay.
     */
    private Context context;
    private static final String CACHE_DIR_NAME = "/webcache";

    private ActionMode actionMode;
    public ValueCallback<Uri[]> filePathCallback;
    long lastLoadTime = 0L;
    private String tag = "CloudWebView";

    public CloudWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public CloudWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initSettings();
    }

    /**
     * Returns the mode unchanged so the startActionMode overrides can hand it straight back. A
     * null mode is returned but not stored.
     */
    public ActionMode setActionMode(ActionMode mode){
        if(mode != null){
            // Every menu item is removed unless isCopy equals "1", so the selection shows no
            // actions. isCopy must not be null here, or equals throws.
            if (!CloudObject.isCopy.equals("1")){
                // 清空menu
                mode.getMenu().clear();
            }
            actionMode = mode;
        }
        return mode;
    }

    public void initSettings() {
        WebSettings ws = getSettings();
        // Mixed-content mode only exists from API 21, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 支持JavaScript =====================
        ws.setJavaScriptEnabled(true);

        setDefaultHandler(new CloudObject(context, this));

        // 支持普通插件 =====================
        ws.setPluginState(WebSettings.PluginState.ON);
        // 自定义UserAgent =====================
        ws.setUserAgentString(ws.getUserAgentString() + "/ccbcsdk");
        // 设置使支持viewport =====================
        ws.setUseWideViewPort(true);

        // 设置加载进来的页面自适应手机屏幕 =====================
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        // 缩放操作 =====================
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(true);
        // 当页面加载时使用默认的缩放密度。默认值为100，必须大于1  =====================
        ws.setTextZoom(100);
        // 设置允许js弹出窗口 =====================
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置允许访问文件数据 =====================
        ws.setAllowFileAccess(true);
        // 支持自动加载图片 =====================
        ws.setLoadsImagesAutomatically(true);

        // 设置编码格式 =====================
        ws.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes each load fetch from the network, while the storage options below
        // still keep page-side data.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);

        // 启用AppCache功能
        ws.setAppCacheEnabled(true);
        // The cache directory is the app's files directory with "/webcache" appended.
        ws.setAppCachePath(context.getFilesDir().getAbsolutePath() + CACHE_DIR_NAME);

        setDownloadListener(new WebDownloadListener(context));
        // chromeClient is an instance field, initialised once super returns and before the
        // constructor body runs, so it is not null when passed here.
        setWebChromeClient(chromeClient);
    }

    // the bodies of these callbacks run in the native layer
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // The boolean from this call is WebView's answer for whether the chooser request was
            // taken.
            return JniLib1620722019.cZ(this, webView, filePathCallback, fileChooserParams, 224);
        }

        // Not marked @Override, so the compiler does not check either openFileChooser overload
        // against WebChromeClient.
        public void openFileChooser(ValueCallback valueCallback, String s) {
            JniLib1620722019.cV(this, valueCallback, s, 220);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            JniLib1620722019.cV(this, valueCallback, s, s1, 221);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JniLib1620722019.cV(this, view, newProgress, 222);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            JniLib1620722019.cV(this, view, title, 223);
        }
    };

    public void onMenuSelected() {
        // handled in the native layer
        JniLib1620722019.cV(this, 225);
    }

    /**
     * Always returns true, which marks the click as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        onMenuSelected();
        return true;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback){
        return setActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // This two-argument overload exists from API 23. Both overloads route the framework's mode
        // through setActionMode.
        return setActionMode(super.startActionMode(callback, type));
    }
}
