/*
 * Shows a titled page in a WebView that loads a bundled HTML asset and then passes it the path of
 * a city-specific image. The title comes from the title intent extra, and without it the activity
 * finishes at once. When the page reports full progress, the chrome client builds an asset image
 * path from a code chosen by matching city names in the title. It hands that path to the page's aa
 * JavaScript function through a javascript: URL.
 */
package com.draledor.newbuscard.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsanex.buscard.R;

public class CloudCardKCLXActivity extends AppCompatActivity {

    private TextView title;
    private ImageView close;
    private String titlename;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlename = getIntent().getStringExtra("title");
        setContentView(R.layout.cloud_card_kclx_activity);
        // Finishes before any view is looked up, since setYBCode later reads the title.
        if (TextUtils.isEmpty(titlename)){
            finish();
            return;
        }
        title = findViewById(R.id.title_text);
        close = findViewById(R.id.close);
        webView = findViewById(R.id.webview);

        title.setText(titlename);

        WebSettings settings = webView.getSettings();
        // File access and JavaScript are turned on because the page comes from a file: URL and is
        // then given an asset image path through a JavaScript call.
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebChromeClient(new chromClient());
        close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        runWebView("file:///android_asset/loading_local_img.html");

    }

    private void runWebView(final String url){
        // runOnUiThread runs the load at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    private String setYBCode() {
        // Tests the city names in this order and takes the first match. A title containing 遵义
        // gives zy_kclx, and a title with none of these names gives an empty code.
        String yb_kclx = titlename.contains("贵阳") ? "gy_kclx" : titlename.contains("铜仁") ? "tr_kclx" : titlename.contains("六盘水") ? "liups_kclx" : titlename.contains("兴义") ? "xy_kclx" : titlename.contains("都匀") ? "dy_kclx" : titlename.contains("清镇") ? "qz_kclx" : titlename.contains("遵义") ? "zy_kclx" : titlename.contains("毕节") ? "bj_kclx" : titlename.contains("贵安") ? "ga_kclx" : "";
        return yb_kclx;
    }

    private class chromClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                String filePath = "file:///android_asset/img/" + setYBCode() + ".jpg";
                String str = "javascript:aa('" + filePath + "')";
                runWebView(str);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
