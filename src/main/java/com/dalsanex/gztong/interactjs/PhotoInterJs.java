/*
 * Relays camera, album, scan and save-picture requests from a web page to native code, then pushes
 * results back. Request methods that take a type store it in the ConfigMsg singleton before
 * posting a fixed code to the handler: 1005 for camera, 1006 for album and 1009 for scan.
 * returnBitmap and returnScanResult are called natively to hand results to the page's picture and
 * sanresult functions.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.utils.ImageUtil;
import com.dalsanex.gztong.utils.ToastUtils;
import com.dalsanex.gztong.utils.WebViewUtils;
import com.dalsanex.tsm.util.LogUtils;

public class PhotoInterJs {

    private Handler handler;
    private WebView webView;
    private Context context;
    /**
     * The view savePic writes out as an image; no other method uses it.
     */
    private View rootView;


    public PhotoInterJs(Handler handler, WebView webView, Context context, View rootView){
        this.handler = handler;
        this.webView = webView;
        this.context = context;
        this.rootView = rootView;
    }

    @JavascriptInterface
    public void openCamera(String type) {

        LogUtils.logi("PhotoInterJs::openCamera","openCamera: " + type);
        ConfigMsg.getInstance().setGetPhotoType(type);
        handler.obtainMessage(1005).sendToTarget();

    }

    @JavascriptInterface
    public void openAlbum(String type) {
        LogUtils.logi("PhotoInterJs::openAlbum","openAlbum: " + type);
        ConfigMsg.getInstance().setGetPhotoType(type);
        handler.obtainMessage(1006).sendToTarget();


    }

    @JavascriptInterface
    public void openCamera() {
        LogUtils.logi("PhotoInterJs::openCamera1","openCamera");
        // Resets the type to an empty string so a type left in ConfigMsg by an earlier call does
        // not carry over.
        ConfigMsg.getInstance().setGetPhotoType("");
        handler.obtainMessage(1005).sendToTarget();

    }

    @JavascriptInterface
    public void openAlbum() {
        LogUtils.logi("PhotoInterJs::openAlbum1","openAlbum");
        ConfigMsg.getInstance().setGetPhotoType("");
        handler.obtainMessage(1006).sendToTarget();


    }

    public void returnBitmap(String result) {

        LogUtils.logi("PhotoInterJs::returnBitmap","result: " + result);
        WebViewUtils.invokeParamStr(webView,"picture",result);

    }

    @JavascriptInterface
    public void startScan() {
        LogUtils.logi("PhotoInterJs::startScan","startScan:");
        // Unlike startScan(String), this leaves any scan type already held by ConfigMsg unchanged.
        handler.obtainMessage(1009).sendToTarget();
    }

    @JavascriptInterface
    public void startScan(String type) {
        LogUtils.logi("PhotoInterJs::startScan","startScan: "+ type);
        ConfigMsg.getInstance().setScanType(type);
        handler.obtainMessage(1009).sendToTarget();
    }

    public void returnScanResult(String scanResult) {
        LogUtils.logi("PhotoInterJs::returnScanResult","scanResult:" + scanResult );
        WebViewUtils.invokeParamStr(webView,"sanresult", scanResult);
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public String savePic(){
        String result;
        // Captures rootView through ImageUtil.savePicture; the page gets "Success" or "Fail" and
        // the user sees a matching toast.
        boolean isSave = ImageUtil.savePicture(context,rootView);
        if(isSave){
            LogUtils.logi("YmfInteractJs", "savePic success");
            ToastUtils.showLong(context, "保存成功");
            result = "Success";
        }else{
            LogUtils.logi("YmfInteractJs", "savePic fail");
            ToastUtils.showLong(context, "保存失败");
            result = "Fail";
        }

        return result;
    }

}
