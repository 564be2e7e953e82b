// Stand-in for the CCB wallet entry SDK's page (com.ralmetra.ui.activity): the SDK opens the app's subclass of
// this activity for a wallet module and page. The wallet's H5 pages can't be had, so the page shows which module and
// page were asked for and the parameters handed over, in a CloudWebView that loads nothing, with the SDK's close icon.
package com.ralmetra.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmetra.ui.views.CloudWebView;

public class CCBBaseWebViewActivity extends Activity {
    /** Extras the SDK sets: the wallet module and page; the page's parameters come as further string extras. */
    public static final String EXTRA_MODULE = "ccb_module";
    public static final String EXTRA_PAGE = "ccb_page";

    protected ImageView closeIView;
    protected TextView titleView;
    protected CloudWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        closeIView = new ImageView(this);
        closeIView.setContentDescription("close");
        closeIView.setOnClickListener(v -> finish());
        titleView = new TextView(this);
        Bundle extras = getIntent().getExtras();
        StringBuilder title = new StringBuilder();
        if (extras != null) {
            title.append(extras.getString(EXTRA_MODULE)).append('/').append(extras.getString(EXTRA_PAGE));
            for (String key : extras.keySet()) {
                if (!EXTRA_MODULE.equals(key) && !EXTRA_PAGE.equals(key)) {
                    title.append(' ').append(key).append('=').append(extras.get(key));
                }
            }
        }
        titleView.setText(title);
        webView = new CloudWebView(this);
        root.addView(closeIView);
        root.addView(titleView);
        root.addView(webView);
        setContentView(root);
    }
}
