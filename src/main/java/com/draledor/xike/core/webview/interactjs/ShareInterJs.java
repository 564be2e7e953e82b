/*
 * JavaScript bridge for sharing. Most entries build a ShareData from their arguments and post it
 * as a SHARE JSMessage on EventBus for a subscriber to carry out. The startSharePage entries
 * instead open the shared share screen through ARouter, with getShareParam and startSharePageV2
 * first filling the ParaMsg singleton that the screen can read. notifaShere is a static helper
 * that calls a named page function with an integer flag.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.config.ParaMsg;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.share.bean.ShareData;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.CompletionHandler;

public class ShareInterJs {
    private Context context;
    private WebView webView;

    public ShareInterJs(Context context) {
        this.context = context;
    }

    public ShareInterJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void shareWebUrl(int sharePlatfrmType,String title, String descrip, String shareUrl,String ImgUrl){
        // Type is fixed to "WebPage"; the platform chosen by the page travels along with it.
        ShareData shareData=new ShareData();
        shareData.setSharePlatofrmType(sharePlatfrmType);
        shareData.setType("WebPage");
        shareData.setTitle(title);
        shareData.setDescrible(descrip);
        shareData.setShareUrl(shareUrl);
        shareData.setBitmapUrl(ImgUrl);
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE,shareData));
    }

    @JavascriptInterface
    public void shareImage(int SharePlatfrmType,String imagePath) {

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so the bitmap may
        // be null while the path is still set.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ShareData shareData=new ShareData();
        shareData.setType("Img");
        shareData.setBitmap(bitmap);
        shareData.setBitmapUrl(imagePath);
        shareData.setSharePlatofrmType(SharePlatfrmType);
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE,shareData));
    }

    @JavascriptInterface
    public void share( String Jtype,String title, String descrip, String shareUrl) {
        // The page supplies the share type directly, and no image URL is set in this overload.
        ShareData shareData=new ShareData();
        shareData.setType(Jtype);
        shareData.setTitle(title);
        shareData.setDescrible(descrip);
        shareData.setShareUrl(shareUrl);

        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE,shareData));

    }
    @JavascriptInterface
    public void share(String Jtype,String title, String descrip, String shareUrl,String imgUrl) {
        ShareData shareData=new ShareData();
        shareData.setType(Jtype);
        shareData.setTitle(title);
        shareData.setDescrible(descrip);
        shareData.setShareUrl(shareUrl);
        shareData.setBitmapUrl(imgUrl);
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE,shareData));
    }

    @JavascriptInterface
    public void shareCallback(Object str, CompletionHandler completionHandler){
        // Uses the dsbridge calling form: the payload is parsed from str.toString() into
        // ShareData, and the CompletionHandler is attached so the event subscriber can answer the
        // waiting script call.
        ShareData shareData = GsonTransUtils.transToBean(str.toString(),ShareData.class);
        shareData.setHandler(completionHandler);
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE,shareData));
    }





    public static boolean notifaShere(WebView mWebView, String method, int flag) {
        System.out.println("method---" + method);
        // 调用js中的函数：
        if (mWebView == null) {
            return false;
        }
        // For example, method "onShare" and flag 1 give "javascript: onShare('1')", so the page
        // receives the flag as a string. Returns false only when the WebView is null.
        String curl = method + "('" + flag + "')";
        curl = "javascript: " + curl;

        System.out.println("method---" + curl);
        mWebView.loadUrl(curl);

        return true;
    }

    /**
     * 统一分享页分享链接
     */
    @JavascriptInterface
    public void startSharePage(){
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an Activity from a non-Activity context without it throws.
        ARouter.getInstance().build("/share/ShareActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withInt("shareType", 2).navigation(context);
    }

    /**
     * 统一方法 跳转分享界面
     */
    @JavascriptInterface
    public void startSharePageV2(String title,String desc,String iconUrl, String shareUrl,String exInfo){
        // The four values go into the ParaMsg singleton before navigation so the share screen can
        // read them. exInfo is not stored.
        ParaMsg.getInstance().setUnifiedShareTitle(title);
        ParaMsg.getInstance().setUnifiedShareDescription(desc);
        ParaMsg.getInstance().setUnifiedShareUrl(shareUrl);
        ParaMsg.getInstance().setUnifiedShareIconUrl(iconUrl);
        ARouter.getInstance().build("/share/ShareActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withInt("shareType", 2).navigation(context);
    }

    @JavascriptInterface
    public void getShareParam(String shareParam){
        // Splits on the literal "$$" and ignores element 0. For example, "x$$T$$D$$U$$I" sets
        // title T, description D, URL U and icon I. With fewer than five parts nothing changes,
        // and a null argument throws NullPointerException.
        String[] tempInfo=shareParam.split("\\$\\$");
        if(tempInfo.length >=5){
            ParaMsg.getInstance().setUnifiedShareTitle(tempInfo[1]);
            ParaMsg.getInstance().setUnifiedShareDescription(tempInfo[2]);
            ParaMsg.getInstance().setUnifiedShareUrl(tempInfo[3]);
            ParaMsg.getInstance().setUnifiedShareIconUrl(tempInfo[4]);
        }
    }

}
