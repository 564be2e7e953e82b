/*
 * JavaScript bridge for a special-card page. insuranceCallback closes the hosting Activity and
 * returns the chosen product code in its result Intent. getUserInfo returns the saved name and ID
 * values to the page as one query-style string.
 */
package com.draledor.xike.core.webview.interactjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SpUtils;

public class SpecialCardJs {
    private Context context;
    private WebView webView;

    public SpecialCardJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void insuranceCallback(String insuranceCode) {
        // The context must be an Activity, since it is cast to set the result and finish; any
        // other context throws ClassCastException. The code travels as the "productCode" extra
        // under AppConfig.RESULT_CODE_BUY_INSURANCE.
        Intent intent = new Intent();
        intent.putExtra("productCode", insuranceCode);
        ((Activity) context).setResult(AppConfig.RESULT_CODE_BUY_INSURANCE, intent);
        ((Activity) context).finish();
    }

    @JavascriptInterface
    public String getUserInfo(){
        // Each saved value ("makerName", "makerId", empty if absent) goes through ProtoUtil.DeData
        // before use. The result has the form "name=<value>&card=<value>".
        String userName = "name=" + ProtoUtil.DeData(SpUtils.getInstance().getString("makerName",""));
        String idCard = "card=" + ProtoUtil.DeData(SpUtils.getInstance().getString("makerId",""));
        return userName + "&" + idCard;
    }

}
