/*
 * Connects a web page to code scanning and payment. getCodeInfo posts message 1009 to the handler.
 * getCodeInfoTwo builds an eight-field "&"-joined string and passes it to Gpay on the hosting
 * MainActivity. returnTradeResult sends a result code and a result to the page's carTradeResult
 * function.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melnevo.android.Gpay;
import com.dalsanex.gztong.activity.MainActivity;
import com.dalsanex.gztong.utils.SpUtils;
import com.dalsanex.gztong.utils.WebViewUtils;
import com.dalsanex.tsm.util.LogUtils;

public class MotorCityJs {

    private Context context;
    private Handler mHandler;
    private WebView webView;

    public MotorCityJs(Context context,Handler mHandler, WebView webView){
        this.context = context;
        this.mHandler = mHandler;
        this.webView = webView;
    }

    @JavascriptInterface
    public void getCodeInfo(){

        LogUtils.logi("MotorCityJs::getCodeInfo","调用系统相机了");
        // Carries no payload; the handler acts on code 1009 alone.
        mHandler.obtainMessage(1009).sendToTarget();
    }

    @JavascriptInterface
    public void getCodeInfoTwo(String amount, String orderId, String merchantN, String merchatPos) {

        LogUtils.logi("MotorCityJs::getCodeInfo","开始调用支付插件"+"\namount:  "+amount+"\norderId: "+orderId +"\nmerchantN: " + merchantN +"\nmerchatPos:"+ merchatPos);
        // The cast requires the context to be a MainActivity, or it throws ClassCastException.
        Gpay gPay = new Gpay((MainActivity)context);
        String userid =  SpUtils.getInstance().getString(context, "userId", "");
        final String str = amount + "&" + orderId + "&" + merchantN + "&" + "009000" + "&" + userid + "&" + "0200" + "&" + merchatPos + "&"+ merchantN;
        LogUtils.logi("MotorCityJs::getCodeInfoTwo","strResult: "+str);
        // The string returned by setValue is only logged and is not sent to the page.
        String tradeResut = gPay.setValue(str);
        LogUtils.logi("MotorCityJs::getCodeInfoTwo","tradeResut: "+tradeResut);
    }

    public void returnTradeResult(String rCode, String result){
        LogUtils.logi("MotorCityJs::returnTradeResult","rCode: " + rCode +"\nresult: "+ result);
        WebViewUtils.invokeParamTwoParms(webView,"carTradeResult",rCode ,result);
        LogUtils.logi("TAG","result"+result);
    }

}
