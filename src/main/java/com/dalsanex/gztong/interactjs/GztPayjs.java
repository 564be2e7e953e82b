/*
 * Bridges a web page to a native payment call and back. Page-side @JavascriptInterface methods
 * build an "&"-joined string of eight fields: amount, order id, merchant name, a fixed "009000",
 * user id, a fixed "0200", merchant position and a last field. They hand that string to a new Gpay
 * built from the hosting activity. The return methods go the other way, pushing results into named
 * JavaScript functions of the held WebView through WebViewUtils. isNetwork reports connectivity as
 * a two-character code.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melnevo.android.Gpay;
import com.dalsanex.ecash.utils.NetWorkUtils;
import com.dalsanex.gztong.activity.MainActivity;
import com.dalsanex.gztong.activity.YMFActivity;
import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.utils.MakeOrderNum;
import com.dalsanex.gztong.utils.SpUtils;
import com.dalsanex.gztong.utils.WebViewUtils;
import com.dalsanex.tsm.util.LogUtils;

public class GztPayjs {
    /**
     * Must be the activity the called method casts to: MainActivity for doTrade and YMFActivity
     * for HtmlcallJava; any other Context makes that cast throw ClassCastException.
     */
    private Context	context;

    private WebView webView;

    public GztPayjs(Context context, WebView webView){
        this.context = context;
        this.webView = webView;
    }


    @JavascriptInterface
    public void doTrade(String amount, String merchantN, String userId, String merchatPos, String merchantPhone){
        // Order number is generated locally and trimmed to its last 28 characters
        String orderId = MakeOrderNum.makeOrderNum("gzt");
        // Needs an id of at least 28 characters, or substring throws
        // StringIndexOutOfBoundsException; a 30-character id keeps characters 2 through 29.
        orderId = orderId.substring(orderId.length()-28,orderId.length());
        LogUtils.logi("recoderInterface::doTrade", "amount: " + amount +"  orderId: "+orderId +"merchantN: " + merchantN +"     userId: " +userId +" "
                + " merchatPos: " + merchatPos +"  merchantPhone: " + merchantPhone);
        Gpay gPay = new Gpay((MainActivity) context);
        // Example: amount "10.00", merchant "Shop", user "u1", position "P1" and phone "555" give
        // "10.00&<orderId>&Shop&009000&u1&0200&P1&555".
        final String str = amount + "&" + orderId + "&" + merchantN + "&" + "009000" + "&" + userId + "&" + "0200" + "&" + merchatPos + "&"+ merchantPhone;

        LogUtils.logi("GztInteractJs::doTrade","str: "+str);
        gPay.setValue(str);
    }

    @JavascriptInterface
    public void doTrade(String amount, String merchantN, String userId, String merchatPos, String merchantPhone, String orderId){
        LogUtils.logi("recoderInterface::doTrade", "amount: " + amount +"  orderId: "+orderId +"merchantN: " + merchantN +"     userId: " +userId +" "
                + " merchatPos: " + merchatPos +"  merchantPhone: " + merchantPhone +"\norderId: "+ orderId);
        // Unlike the five-argument overload, this one takes the page's order id as is and records
        // it in the ConfigMsg singleton before paying.
        ConfigMsg.getInstance().setOrdNumber(orderId);
        Gpay gPay = new Gpay((MainActivity) context);
        final String str = amount + "&" + orderId + "&" + merchantN + "&" + "009000" + "&" + userId + "&" + "0200" + "&" + merchatPos + "&"+ merchantPhone;

        LogUtils.logi("GztInteractJs::doTrade","str: "+str);
        gPay.setValue(str);
    }

    @JavascriptInterface
    public void HtmlcallJava(String amount, String orderId, String merchantN, String merchatPos){
        LogUtils.logi("GztInteractJs::HtmlcallJava","HtmlcallJava  一码付调用支付插件: amount: " + amount +"\norderId: "+orderId +"\nmerchantN: " + merchantN +"\nmerchatPos" + merchatPos);
        Gpay gPay = new Gpay((YMFActivity)context);
        // The user id comes from SpUtils under "userId" and defaults to an empty string, which
        // leaves the fifth field empty; merchantN fills both the third and the last field.
        String userid =  SpUtils.getInstance().getString(context, "userId", "");
        final String str = amount + "&" + orderId + "&" + merchantN + "&" + "009000" + "&" + userid + "&" + "0200" + "&" + merchatPos + "&"+ merchantN;
        LogUtils.logi("GztInteractJs::HtmlcallJava","str: "+str);
        gPay.setValue(str);
    }

    public void returnYMFTradeResult(String param1, String param2){
        LogUtils.logi("GztInteractJs::returnYMFTradeResult","param1: " + param1 +"   param2: "+ param2);
        WebViewUtils.invokeParamTwoParms(webView,"getPushMsg",param1,param2);
    }

    public void returnTradeResult(String tradeResult){
        LogUtils.logi("GztInteractJs::returnTradeResult","tradeResult: " + tradeResult);

        WebViewUtils.invokeParamJson(webView,"payesult",tradeResult);

    }

    public void returnTradeResult(String tradeResult, String rcode, String payType){
        LogUtils.logi("GztInteractJs::return170TradeResult","tradeResult: " + tradeResult  + "\nrCode:"+rcode +"\npayType: "+payType);
        // All three values go to the page's payesult function, whereas the one-argument overload
        // sends a single JSON value.
        WebViewUtils.invokeParamTwoParms(webView,"payesult",tradeResult,rcode,payType);
    }

    @JavascriptInterface
    public String isNetwork() {
        LogUtils.logi("NetWorkJs::isNetwork", "netState " );
        boolean haveNet = false;
        String netSate = "01";

        // Returns "00" when NetWorkUtils reports a connection and keeps the default "01"
        // otherwise.
        haveNet = NetWorkUtils.isNetworkConnected(context);
        if (haveNet) {
            netSate = "00";
        }
        LogUtils.logi("NetWorkJs::isNetwork", "netState: " + netSate);
        return netSate;

    }

}
