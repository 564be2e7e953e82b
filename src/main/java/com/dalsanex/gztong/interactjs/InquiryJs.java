/*
 * Lets a web page start lookups that run a PassThrough request off the calling thread and report
 * back to a Handler, and pushes results into the page's JavaScript. getCPF and queryGztInfo each
 * spawn a thread and post message 1008 carrying either the returned object or the PassThrough
 * error string, so the receiver must tell the two apart by type. Both share the single PassThrough
 * created in the constructor. Native code calls returnGGJResult and renturnJZLCData to deliver
 * data to the page's showData and JZLCcallback functions.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalsanex.gztong.cpf.PassThrough;
import com.dalsanex.gztong.cpf.TerminalDataMgr;
import com.dalsanex.gztong.utils.JZLCUtils;
import com.dalsanex.gztong.utils.TransUtils;
import com.dalsanex.gztong.utils.WebViewUtils;
import com.dalsanex.tsm.object.KeyUpdate;
import com.dalsanex.tsm.object.RootFundInquiry;
import com.dalsanex.tsm.util.LogUtils;

import java.util.HashMap;

public class InquiryJs {

    HashMap<String,String> map;
    private Context context;
    /**
     * Created once per InquiryJs and shared by every request; its getErrString is read right after
     * each PassThroughStart.
     */
    private PassThrough pt;
    private WebView	webView;

    private Handler handler;

    public InquiryJs(WebView webView, Context context, Handler handler){

        this.context = context;
        pt = new PassThrough(context);
        this.webView = webView;
        this.handler = handler;


    }

    @JavascriptInterface
    public void getCPF(final String param, final String psw)throws InterruptedException {
        LogUtils.logi("InquiryJs::getEnData","身份证号: " + param );

        // A fresh thread runs PassThroughStart away from the JavaScript bridge thread; the result
        // reaches the app only through the handler.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Passes the stored cellphone, the fixed action "06", param, three empty fields
                // and psw, then casts the result to RootFundInquiry.
                RootFundInquiry rf = (RootFundInquiry) pt.PassThroughStart(TerminalDataMgr.getCellphone(context), "06", param, "", "", "", psw);
                LogUtils.logi("InquiryJs::getEnData","EnData: " + TransUtils.transToJsonStr(rf));
                LogUtils.logi("InquiryJs::getEnData", "错误信息: " + pt.getErrString());
                if (rf == null) {
                    handler.obtainMessage(1008, pt.getErrString()).sendToTarget();
                } else {
                    handler.obtainMessage(1008, rf).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * 获取广州通交通卡信息
     * @param UserName
     * @param ActionType
     * @param PAN
     * @param MerchantID
     * @param Merchant
     * @param TransAmount
     * @param CategoryId
     */
    @JavascriptInterface
    public void queryGztInfo(final String UserName,final String ActionType,final String PAN, final String MerchantID, final String Merchant, final String TransAmount, final String CategoryId) throws InterruptedException{
        LogUtils.logi("InquiryJs::queryGztInfo","queryGztInfo" );

        new Thread() {
            @Override
            public void run() {
                super.run();
                KeyUpdate rf = null;
                try {
                    rf = (KeyUpdate) pt.PassThroughStart(UserName, ActionType, PAN, MerchantID, Merchant, TransAmount, CategoryId);
                    LogUtils.logi("InquiryJs::getEnData", "EnData: " + TransUtils.transToJsonStr(rf));
                    LogUtils.logi("InquiryJs::getEnData", "错误信息: " + pt.getErrString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (rf == null) {
                        handler.obtainMessage(1008, pt.getErrString()).sendToTarget();
                    } else {
                        handler.obtainMessage(1008, rf).sendToTarget();
                    }
                }
            }
        }.start();
    }



    public void returnGGJResult(String result) {
        LogUtils.logi("InquiryJs::returnGGJResult","result: " + result);
        WebViewUtils.invokeParamJson(webView,"showData",result);
    }

    @JavascriptInterface
    public void getJZLCData(String gztDatas){
        // Only hands the page's data and the shared handler to JZLCUtils; nothing is returned to
        // the page here.
        JZLCUtils.startRequestJZLC(gztDatas,handler);
    }
    public void renturnJZLCData(String data){
        LogUtils.logi("InquiryJs::renturnJZLCData","jzliResult: " + data);
        WebViewUtils.invokeParamJson(webView,"JZLCcallback",data);
    }

}
