/*
 * A home-screen module view that hosts a single WebView, configured once in the three-argument
 * constructor and told to load a stored URL whenever setData runs. The url constructor stores the
 * address only after the chained constructors have inflated the layout and set up the WebView.
 * Views built from XML keep the empty default address.
 */
package com.draledor.home.newhome.ui.moduleview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.draledor.home.R
import com.draledor.home.bean.AppItemBean
import com.draledor.xike.core.base.BaseApplication
import com.draledor.xike.core.webview.client.MyWebViewClient

class HomeH5View : IModuleView {
    /**
     * The delegation runs first, so the property initializer has already set didiUrl to "" by the
     * time this body replaces it with url.
     */
    constructor(context: Context, url:String):this(context, null) {
        didiUrl = url
    }
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.home_h5_layout, this)
        didiWebview = findViewById(R.id.wv_home_h5);
        // Passing "gztpay" selects the only branch in initWebView that changes the user agent.
        initWebView(didiWebview, "gztpay")
    }
    private lateinit var didiWebview: WebView;
    private var didiUrl:String  =""
    /**
     * All three arguments are ignored. Each call reloads didiUrl, and with LOAD_NO_CACHE every
     * reload goes back to the network.
     */
    override fun setData(modelId: String?, data: MutableList<AppItemBean>?, index: Int) {
        didiWebview.loadUrl(didiUrl)
    }

    fun refreshDiDi(lat: String, lng: String){
        Uri.parse(didiUrl).let {
            it.scheme
            it.host
            it.path
            }
        }



    private fun initWebView(mWebView: WebView, UserAgentExtra: String?) {
        mWebView.webViewClient = MyWebViewClient(context)
        val webSettings = mWebView.getSettings()
        webSettings.setDefaultTextEncodingName("utf-8")
        // On KitKat and later, text is autosized; older releases fall back to single-column
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        }
        webSettings.setSupportZoom(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking them all.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        //web使用ua
        val ua = webSettings.userAgentString
        // Only the exact value "gztpay" alters the agent, for example "Mozilla/5.0 …" becomes
        // "Mozilla/5.0 …;gztpay". Any other value, including null, keeps the default.
        when (UserAgentExtra) {
            "gztpay" -> webSettings.userAgentString = "$ua;gztpay"
        }

        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setBlockNetworkImage(false)
        webSettings.setAppCachePath(BaseApplication.webViewAppCacheDir)
        //启用地理定位
        webSettings.setGeolocationEnabled(true)
        //设置定位的数据库路径
        val dir = mWebView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).path
        webSettings.setGeolocationDatabasePath(dir)
    }
}
