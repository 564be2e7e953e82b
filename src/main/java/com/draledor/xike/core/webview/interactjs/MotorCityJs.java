/*
 * JavaScript bridge for a vehicle-related payment page. getCodeInfo asks the host, through an
 * EventBus message, to start scanning. getCodeInfoTwo starts a payment whose result goes back to
 * the page's carTradeResult function, and returnTradeResult lets native code call that same
 * function directly.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.utils.WebViewUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.pay.api.IPrineNoApi;
import com.draledor.xike.pay.mgr.PrineNoRouterMgr;

import org.greenrobot.eventbus.EventBus;

public class MotorCityJs {

    private Context context;
    private WebView webView;

    public MotorCityJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void getCodeInfo(){
        EventBus.getDefault().post(new JSMessage(MsgIntent.STARTSCAN));
    }

    @JavascriptInterface
    public void getCodeInfoTwo(String price,String merchantNumber,String userId,String goodsName,String payType){


        // The stored user name fills both the account slot and the description slot of the payment
        // call.
        String athleteAccount = CoreUser.getUserName();

        // merchantNumber goes into the order-number slot and the page's userId into the customer
        // slot. payType must parse as an int or Integer.parseInt throws.
        PrineNoRouterMgr.get().prineNo(context, athleteAccount, merchantNumber, price, price, "", "", false, "",Integer.parseInt(payType), userId, athleteAccount,
                goodsName, "", "", new IPrineNoApi.PrineNoCallBack<PayResultBean>(){
                    @Override
                    public void payResult(PayResultBean bean) {
                        // Only the pay code and deal info reach the page; pay type, message and
                        // order id are dropped.
                        WebViewUtils.invokeParamTwoParms(webView,"carTradeResult",bean.getPayCode(),bean.getDealInfoString());

                    }
                });

    }


    public void returnTradeResult(String status,String message){
        WebViewUtils.invokeParamTwoParms(webView,"carTradeResult",status,message);
    }

}
