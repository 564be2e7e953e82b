/*
 * JavaScript bridge for camera, album, scanning and saving images. Script calls store a type or
 * parameters in shared state (the ConfigMsg singleton or saved preferences) and then post a
 * JSMessage on EventBus, so a subscriber elsewhere does the actual work. The non-script methods
 * carry results back into the page by calling named JavaScript functions. Each open or scan call
 * must store its type before posting, because the handler reads that state when it receives the
 * event.
 */
package com.draledor.xike.core.webview.interactjs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.draledor.xike.core.base.PhotoInfo;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.WebViewUtils;

import org.greenrobot.eventbus.EventBus;

public class PhotoInterJs {
    private WebView webView;
    private Context context;
    /**
     * Set only by the three-argument constructor; savePic passes it to ImageUtils, so with the
     * two-argument constructor it is null there.
     */
    private View rootView;

    public PhotoInterJs(WebView webView, Context context,View view) {
        this.webView = webView;
        this.context = context;
        this.rootView=view;
    }

    public PhotoInterJs(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void openCamera(String cameraType) {
        // The type goes into the ConfigMsg singleton before the event is posted, so the OPENCAMERA
        // handler reads this call's value rather than one left by an earlier call.
        ConfigMsg.getInstance().setGetPhotoType(cameraType);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENCAMERA));
    }

    /**
     * 统一方法
     */
    @JavascriptInterface
    public void openCamera(){
        // An empty type clears any value left by an earlier typed call.
        ConfigMsg.getInstance().setGetPhotoType("");
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENCAMERA));
    }
    /**
     * 多张拍照
      */
    @JavascriptInterface
    public void openCameraMult(String info){
        // Null or empty input returns without opening the camera. Otherwise the JSON's
        // photoPurpose becomes the photo type.
        if(TextUtils.isEmpty(info)){
            return;
        }
        PhotoInfo photoInfo = GsonTransUtils.transToBean(info, PhotoInfo.class);
        ConfigMsg.getInstance().setGetPhotoType(photoInfo.getPhotoPurpose());
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENCAMERA));
    }


    @JavascriptInterface
    public void openAlbum(String type) {
        ConfigMsg.getInstance().setGetPhotoType(type);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENALBUM));
    }

    /**
     * 相册多张，参数保存后通知打开相册
     * @param json
     */
    @JavascriptInterface
    public void openAlbumMult(String json){
        if(TextUtils.isEmpty(json)){
            return;
        }
        // Unlike the single-image calls, the raw JSON is saved under the "photoParam" preference
        // rather than in ConfigMsg, and a different event is posted.
        AppSpUtils.getInstance().save(context,"photoParam",json);
        EventBus.getDefault().post(new JSMessage(MsgIntent.MULTIMAGECHOSEFROMALBUM));
    }

    /**
     * 统一方法
     */
    @JavascriptInterface
    public void openAlbum(){
       ConfigMsg.getInstance().setGetPhotoType("");
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENALBUM));
    }
    public void returnBitmap(String bitmapStr){
        WebViewUtils.invokeParamStr(webView,"picture",bitmapStr);
    }

    /**
     * 统一方法
     * @param imgStr
     */
    public void unifyReturnBitmap(String imgStr){
        // Calls unifyPicture with one argument; the two-argument variant below calls the same
        // function with a type added.
        WebViewUtils.invokeParamStr(webView,"unifyPicture", imgStr);
    }

    /**
     * 拍照统一方法
     * @param imgStr
     */
    public void unifyReturnBitmaPams(String imgStr, String type){
        WebViewUtils.invokeParamTwoParms(webView,"unifyPicture",imgStr, type);
    }

    /**
     * 扫码
     */
    @JavascriptInterface
    public void startScan(){
            EventBus.getDefault().post(new JSMessage(MsgIntent.STARTSCAN));
    }

    /**
     * 扫码，"shop$..." 格式时走商户扫码
     */
    @JavascriptInterface
    public void startScan(String cardType){

        // A "shop" substring anywhere selects the merchant scan. split takes a regex, so "$" is
        // escaped, and element 1 is the text after the first "$", e.g. "shop$8801" sends "8801".
        // With no "$", arry[1] throws ArrayIndexOutOfBoundsException, and a null cardType throws
        // NullPointerException.
        if(cardType.contains("shop")){
            String[] arry=cardType.split("\\$");
            ConfigMsg.getInstance().setScanType("shop");
            EventBus.getDefault().post(new JSMessage(MsgIntent.STARTSCANSHOP,arry[1].toString()));
        }else{
            ConfigMsg.getInstance().setScanType(cardType);
            EventBus.getDefault().post(new JSMessage(MsgIntent.STARTSCAN));
        }


    }

    public void returnScanResult(String result){
        // Calls the page function "sanresult", while scanresult below calls "scanresult". These
        // are two separate function names, and the page must define whichever one is used.
        WebViewUtils.invokeParamStr(webView, "sanresult", result);
    }

    public void scanresult(String result){
        WebViewUtils.invokeParamStr(webView, "scanresult", result);
    }

    /**
     * 保存图片
     * @return
     */
    @JavascriptInterface
    public String savePic(){
        // Returns "Success" or "Fail" to the calling script and also shows a toast with the
        // outcome.
        if(ImageUtils.savePicture(context,rootView)){
            ToastUtils.showShort("保存成功");
            return "Success";
        }
        ToastUtils.showShort("保存失败");
        return "Fail";
    }



}
