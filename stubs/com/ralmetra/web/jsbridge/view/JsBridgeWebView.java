// Stand-in for the CCB wallet entry SDK's bridge web view (com.ralmetra.web.jsbridge.view): a WebView that keeps
// the handler of the page's bridge calls.
package com.ralmetra.web.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.ralmetra.ui.h5.js.CloudObject;

public class JsBridgeWebView extends WebView {
    private CloudObject defaultHandler;

    public JsBridgeWebView(Context context) {
        super(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultHandler(CloudObject handler) {
        this.defaultHandler = handler;
    }
}
