package com.draledor.xike.core.webview;

import android.content.Intent;
import android.net.Uri;

/**
 * 公交线路查询页：用百度地图网页版查询 extras "city" 中从 "start" 到 "end" 的公交换乘方案，
 * 页面展示与交互同 OtherHtmlActivity。
 */
public class WebBusRouteActivity extends OtherHtmlActivity {

    private static final String BAIDU_DIRECTION_URL = "https://api.map.baidu.com/direction";

    /**
     * Puts the title and the route url into the intent for OtherHtmlActivity to load.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = Uri.parse(BAIDU_DIRECTION_URL).buildUpon()
                .appendQueryParameter("origin", intent.getStringExtra("start"))
                .appendQueryParameter("destination", intent.getStringExtra("end"))
                .appendQueryParameter("region", intent.getStringExtra("city"))
                .appendQueryParameter("mode", "transit")
                .appendQueryParameter("output", "html")
                .appendQueryParameter("src", getPackageName())
                .build().toString();
        intent.putExtra("title", "公交线路");
        intent.putExtra("url", url);
        super.initData();
    }
}
