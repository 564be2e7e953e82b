// Stand-in for the CCB wallet entry SDK's JS bridge object (com.ralmetra.ui.h5.js): the wallet's H5 pages and their
// bridge can't be had; it holds the page's context and web view and says whether copying text is allowed (no).
package com.ralmetra.ui.h5.js;

import android.content.Context;
import android.webkit.WebView;

public class CloudObject {
    /** "1" lets the page's text be copied. */
    public static String isCopy = "0";

    final Context context;
    final WebView webView;

    public CloudObject(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
