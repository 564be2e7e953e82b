/*
 * Bridges a WebView page and native code. Methods marked @JavascriptInterface are called from page
 * script, and the unannotated methods push results back by invoking named JavaScript functions
 * through WebViewUtils. Most bridge calls only send a numeric message code (1001, 1002, 1010–1016,
 * 100005, 100009) to the Handler given by the owning screen, leaving the action to whatever
 * handles that code. verifyHttps posts 1014 once a reply is queued, and retrunHttpsResult delivers
 * it to the page. Saved values go through SpUtils, so getters such as getOpenRecord and
 * getMerchatInfo read what earlier calls stored.
 */
package com.dalsanex.gztong.interactjs;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.LinkedList;

import com.dalsanex.buscard.utlis.Config;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.gztong.bean.AppInfo;
import com.dalsanex.gztong.bean.DeviceInfo;
import com.dalsanex.gztong.bean.LoadAppInfo;
import com.dalsanex.gztong.bean.YmfUser;
import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.cpf.httputils.HttpsPostHandler;
import com.dalsanex.gztong.utils.AppUtils;
import com.dalsanex.gztong.utils.DataUtils;
import com.dalsanex.gztong.utils.LocationUtils;
import com.dalsanex.gztong.utils.SpUtils;
import com.dalsanex.gztong.utils.StringUtils;
import com.dalsanex.gztong.utils.TransUtils;
import com.dalsanex.gztong.utils.WebViewUtils;
import com.dalsanex.tsm.util.LogUtils;

public class GztInteractJs {
    /**
     * Last reply written by verifyHttps; retrunHttpsResult falls back to it when the queue is
     * empty, so a repeated delivery resends the previous reply, or "" if none has arrived yet.
     */
    String httpResult = "";
    /**
     * FIFO of replies from verifyHttps worker threads, and also the lock guarding httpResult, so
     * overlapping requests each queue their own reply.
     */
    private final LinkedList<String> httpResults = new LinkedList<>();
    private Handler handler;
    private Context context;
    private WebView webView;

    /**
     * handler receives every coded message, and webView is the target of every page callback.
     */
    public GztInteractJs(Handler handler, Context context, WebView webView) {
        this.handler = handler;
        this.context = context;
        this.webView = webView;
    }

    /**
     * 解密
     */
    @JavascriptInterface
    public String getMsg(String phone){
        //解密入参
        LogUtils.logi("GztInteractJs::getMsg","getMsg");
        // Decryption is delegated to DataUtils, and its result is returned synchronously to the
        // calling script.
        return DataUtils.getDeciphering(phone);
    }

    /**
     * 加密
     */
    @JavascriptInterface
    public String getCipher(String phone){
        //加密入参
        LogUtils.logi("GztInteractJs::getCipher","phone: "+phone);
        return DataUtils.getEncryption(phone);
    }
    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void toDail(String phone){
        // A null number is ignored. Otherwise it is stored in ConfigMsg and sent as message 1001
        // with the number as payload.
        if(phone!=null){
            LogUtils.logi("GztInteractJs::toDail","phone: "+phone);
            ConfigMsg.getInstance().setPhone(phone);
            handler.obtainMessage(1001,phone).sendToTarget();
        }
    }



    /**
     * The argument is JSON that is parsed into AppInfo; empty input returns null. If the app is
     * missing, the download flag is set. If the installed versionName differs, the update flag is
     * set. If the versions are equal, message 1002 asks the handler to open the app and the
     * returned JSON keeps both flags at their defaults.
     */
    @JavascriptInterface
    public String hasApp(String packageName){
        String appinfo=null;
        LogUtils.logi("GztInteractJs::hasApp","packgeName: "+packageName);
        if(!TextUtils.isEmpty(packageName)){
            //获取H5传递转化为bean
            AppInfo appInfo = TransUtils.transToBean(packageName, AppInfo.class);
            //创建bean用于H5取值
            LoadAppInfo loadAppInfo = new LoadAppInfo();
            // The install check and the version lookup both use the package name taken from the
            // parsed JSON, not the raw argument.
            if(AppUtils.isInstallApk(context, appInfo.getAppPackageName())){
                //获取versionName
                String appVersion = AppUtils.getAppVersion(context, appInfo.getAppPackageName());
                //H5传值
                if(StringUtils.equeal(appInfo.getAppVersion(),appVersion)){
                    //不需更新
                    handler.obtainMessage(1002,appInfo).sendToTarget();
                }else{
                    //需更新
                    loadAppInfo.setUpdate(true);
                }
            }else{
                //需下载
                loadAppInfo.setDownload(true);
            }

            LogUtils.logi("GztInteractJs::hasApp","appinfo: "+ TransUtils.transToJsonStr(loadAppInfo));
            appinfo = TransUtils.transToJsonStr(loadAppInfo);
        }

        return appinfo;
    }


    /**
     * Parses the same JSON form as hasApp but sends 1002 without any install or version check.
     */
    @JavascriptInterface
    public void openApp(String packageName){
        LogUtils.logi("GztInteractJs::hasApp","packgeName: "+packageName);
        if(!TextUtils.isEmpty(packageName)) {
            //获取H5传递转化为bean
            AppInfo appInfo = TransUtils.transToBean(packageName, AppInfo.class);
            //启动其他App
            handler.obtainMessage(1002, appInfo).sendToTarget();
        }
    }
    /**
     * H5传递文件路径，回传给H5
     */
    @JavascriptInterface
    public void returnIconPath(final String iconPath){
        LogUtils.logi("GztInteractJs:","returnIconPath  "+iconPath);
        // Bridge calls arrive off the WebView's thread, so the script call is posted to the
        // WebView before it runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.invokeParamStr(webView, "choosePicture", iconPath);
            }
        });
    }

    /**
     * Not exposed to script: native code calls it to tell the page a download finished, and the
     * post lets it be called from any thread.
     */
    public void finishDownload(){
        LogUtils.logi("GztInteractJs:","finishDownload  ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.invokeParamVoid(webView,"finishDownload");
            }
        });

    }
    /**
     * 页面状态
     */
    @JavascriptInterface
    public void recoderInterface(String recoder){
        // Page state is kept both in memory in ConfigMsg and in preferences under "pageState".
        ConfigMsg.getInstance().setPageState(recoder);
        SpUtils.getInstance().save(context,"pageState",recoder);
        LogUtils.logi("GztInteractJs::recoderInterface","h5 pagestate:  "+recoder);
    }
    /**
     * 通知H5处理返回
     */
    public void dealPage(){
        LogUtils.logi("GztInteractJs::dealPage"," dealPage  ");
        WebViewUtils.invokeParamVoid(webView,"canBack");
    }

    /**
     * 返回native图片
     */
    @JavascriptInterface
    public void returnBitmap(byte[] result){
        // result must be non-null; the bytes are forwarded unchanged to the page's choosePicture
        // function.
        LogUtils.logi("GztInteractJs::returnBitmap","result: "+result.toString());
        WebViewUtils.invokeParamByte(webView,"choosePicture", result);
    }
    /**
     * 存储userId和location
     */
    @JavascriptInterface
    public void saveGztUserId(String userId,String location){
        LogUtils.logi("GztInteractJs::saveGztUserId"," userId:  "+userId);
        LogUtils.logi("GztInteractJs::saveGztUserId"," location:  "+location);
        // The id is stored in memory, under "userId" in preferences and in ContextUtil. Message
        // 1011 is then sent, the same code that openNotifierPro uses.
        SpUtils.getInstance().setUserid(userId);
        SpUtils.getInstance().save(context,"userId",userId);
        SpUtils.getInstance().save(context,"location",location);
        ContextUtil.getUserId_2();
        ContextUtil.getInstance();
        ContextUtil.setUserId(userId);
        //即时更新别名
        SpUtils.getInstance().save(ContextUtil.getContext(),"jpush_alias",false);
        handler.obtainMessage(1011).sendToTarget();
    }
    /**
     * 存储userId、location和积分
     */
    @JavascriptInterface
    public void saveGztUserId(String userId,String location,String integral){
        LogUtils.logi("GztInteractJs::saveGztUserId2"," userId:  "+userId);
        LogUtils.logi("GztInteractJs::saveGztUserId2"," location:  "+location);
        LogUtils.logi("GztInteractJs::saveGztUserId2"," integral:  "+integral);
        SpUtils.getInstance().setUserid(userId);
        SpUtils.getInstance().save(context,"userId",userId);
        SpUtils.getInstance().save(context,"location",location);
        SpUtils.getInstance().save(context, "login_config","score",integral);
        Config.getInstance().setUserid(userId);
        ContextUtil.getInstance();
        ContextUtil.setUserId(userId);
        //即时更新别名
        SpUtils.getInstance().save(ContextUtil.getContext(),"jpush_alias",false);
        handler.obtainMessage(1011).sendToTarget();
    }


    /**
     * 启动native app
     */
    @JavascriptInterface
    public void openLocalApp(String appName){
        LogUtils.logi("GztInteractJs::openLocalApp"," appName:  "+appName);
        // The app name travels as the payload of message 1010.
        handler.obtainMessage(1010,appName).sendToTarget();
    }
    /**
     * 消息状态管理 ---开
     */
    @JavascriptInterface
    public void openNotifierPro(){
        LogUtils.logi("GztInteractJs::openNotifierPro"," openNotifierPro ");
        // The saved value equals the code then sent, so the stored state (1011 open, 1012 closed)
        // matches the last request.
        SpUtils.getInstance().save(context,"msgStates",1011);
        handler.obtainMessage(1011).sendToTarget();
    }
    /**
     * 消息状态管理 ---关
     */
    @JavascriptInterface
    public void closeNotifierPro(){
        LogUtils.logi("GztInteractJs::closeNotifierPro"," closeNotifierPro ");
        SpUtils.getInstance().save(context,"msgStates",1012);
        handler.obtainMessage(1012).sendToTarget();
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String returnVersionName(){
        String versionName = AppUtils.getVersionName(context);
        LogUtils.logi("GztInteractJs::returnVersionName", "VersionName:" + versionName);
        return versionName;
    }

    @JavascriptInterface
    public void openShare(){
        LogUtils.logi("GztInteractJs::openShare","openShare");
        handler.obtainMessage(1013).sendToTarget();
    }
    /**
     * 处理退货接口
     */
    @JavascriptInterface
    public void verifyHttps(final String jsonData,final String url){
        LogUtils.logi("GztInteractJs::verifyHttps","jsonData: "+jsonData+"\nurl: "+url);
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String res =  HttpsPostHandler.httpsSend(url,jsonData,context);
                    synchronized (httpResults) {
                        // Both fields change under one lock, so the fallback value and the queue
                        // stay in step.
                        httpResult = res;
                        httpResults.add(res);
                    }
                    LogUtils.logi("GztInteractJs::verifyHttps","httpsResult: "+res);
                    handler.obtainMessage(1014).sendToTarget();
                }
            });
            thread.start();
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Takes the oldest queued reply, or resends httpResult if none is queued. ordNumber is only
     * logged, and the reply is passed to receiveRefoundData without a post.
     */
    public void retrunHttpsResult(){
        String ordNumber = ConfigMsg.getInstance().getOrdNumber();
        String current;
        synchronized (httpResults) {
            current = httpResults.isEmpty() ? httpResult : httpResults.poll();
        }
        LogUtils.logi("GztInteractJs::retrunHttpsResult","httpsResult: "+current+"\nordNumber: "+ordNumber);
        WebViewUtils.invokeParamString(webView,"receiveRefoundData", current);
    }

    @JavascriptInterface
    public void finishPage(){
        LogUtils.logi("YmfPageInterJs::finishPage","finishPage");
        // Code 100005 goes to the handler. The log tag differs from the class name, while exitApp
        // uses code 100009.
        handler.obtainMessage(100005).sendToTarget();
    }

    @JavascriptInterface
    public String getMerchatInfo(){
        // userId is written by saveGztUserId; sellNumber and paycode are not written in this class
        // and read as "" when absent.
        String useName = SpUtils.getInstance().getString(context, "userId", "");
        String sellernumber = SpUtils.getInstance().getString(context,"sellNumber","");
        String payCode = SpUtils.getInstance().getString(context,"paycode","");
        YmfUser ymfUser = new YmfUser();
        ymfUser.setUserid(useName);
        ymfUser.setSellernumber(sellernumber);
        ymfUser.setPaycode(payCode);
        LogUtils.logi("GztInteractJs::getMerchatInfo","getMerchatInfo result: "+ TransUtils.transToJsonStr(ymfUser));
        return TransUtils.transToJsonStr(ymfUser);
    }

    /**
     * 退出应用
     */
    @JavascriptInterface
    public void exitApp(){
        LogUtils.logi("GztInteractJs::finishPage","finishPage");
        handler.obtainMessage(100009).sendToTarget();
    }

    @JavascriptInterface
    public void openAdShare(){
        LogUtils.logi("GztInteractJs::openAdShare","openAdShare");
        handler.obtainMessage(1016).sendToTarget();
    }

    @JavascriptInterface
    public String getDieviceInfo() {
        //获取uuid
        String uuid = DataUtils.createFingerprint(context);
        //获取ime
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = TelephonyMgr.getDeviceId();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setUuid(uuid);
        deviceInfo.setIme(imei);
        Log.i("GztInteractJs","deviceInfo: "+TransUtils.transToJsonStr(deviceInfo));
        return TransUtils.transToJsonStr(deviceInfo);
    }

    @JavascriptInterface
    public void openYmf() {
        LogUtils.logi("GztInteractJs::openYmf", "openYmf  ");
        // openYmf and queryZCMInfor send the same code 1015, so the handler cannot tell them
        // apart.
        handler.obtainMessage(1015).sendToTarget();
    }

    @JavascriptInterface
    public void queryZCMInfor() {
        LogUtils.logi("GztInteractJs::queryZCMInfor", "queryZCMInfor  ");
        handler.obtainMessage(1015).sendToTarget();
    }

    public void renturnQueryResult(){
        // The scan type is set in ConfigMsg before the page function zcymf is called.
        ConfigMsg.getInstance().setScanType("YMF");
        LogUtils.logi("GztInteractJs::renturnQueryResult", "renturnQueryResult");
        WebViewUtils.invokeParamVoid(webView, "zcymf");
    }

    /**
     * 保存h5的记录信息
     */
    @JavascriptInterface
    public void saveOpenRecord(String record){
        // The record is stored as-is, and getOpenRecord returns it verbatim or "" if nothing was
        // saved.
        SpUtils.getInstance().save(context,"openRecord",record);
        LogUtils.logi("GztInteractJs:saveOpenRecord","record: "+record);
    }

    /**
     * 获取h5保存的记录信息
     */
    @JavascriptInterface
    public String getOpenRecord(){
        String record = SpUtils.getInstance().getString(context, "openRecord", "");
        LogUtils.logi("GztInteractJs:getOpenRecord","record: "+record);
        return record;
    }

    /**
     * 开始native定位
     */
    @JavascriptInterface
    public void getLocation(){
        LogUtils.logi("GztInteractJs:getLocation","getLocation");
        // LocationUtils receives this bridge's handler before starting, so it must be initialised
        // before startLocation runs.
        LocationUtils.initLocationUtils(handler);
        LocationUtils.startLocation();
    }

    /**
     * 返回native地址到H5
     */
    public void returnLocation(String locationInfo){
        LogUtils.logi("GztInteractJs::returnLocation", "locationInfo: " + locationInfo);
        // Native callers use this to hand a location string to the page function theLocation.
        WebViewUtils.invokeParamJson(webView,"theLocation", locationInfo);
    }

    /**
     * 返回渠道号
     */
    @JavascriptInterface
    public String getChannel(){
        return "0001";
    }
}
