/*
 * Bridges web pages shown in a WebView to native app features. Methods marked @JavascriptInterface
 * are called from page script and either return a value read from preferences, user or city
 * singletons, or post an event on the EventBus for a subscriber to act on. The unmarked methods
 * are the way back: native code calls them to run a named JavaScript function through
 * WebViewUtils. verifyHttps and getIp run network requests on their own threads and only post an
 * event when done. For verifyHttps, the body waits in the shared httpResult field until
 * retrunHttpsResult sends it to the page.
 */
package com.draledor.xike.core.webview.interactjs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.bean.AgreementEvent;
import com.draledor.xike.core.bean.AppInfo;
import com.draledor.xike.core.bean.CitysBean;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.DeviceInfo;
import com.draledor.xike.core.bean.Ip;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.bean.LatLonBean;
import com.draledor.xike.core.bean.LoadAppInfo;
import com.draledor.xike.core.bean.PageStateBean;
import com.draledor.xike.core.bean.RefreshXSJBean;
import com.draledor.xike.core.bean.StoreListBean;
import com.draledor.xike.core.bean.SuggestMsg;
import com.draledor.xike.core.bean.YmfUser;
import com.draledor.xike.core.bean.buscard.CertificateData;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.bean.buscard.DatefromWeb;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.constant.BaseConstant;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.draledor.xike.core.http.HttpRequest;
import com.draledor.xike.core.nfc.Car3DESUtil;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.ChannelUtil;
import com.draledor.xike.core.utils.DataUtils;
import com.draledor.xike.core.utils.FileUtils;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.core.utils.LocationUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MD5;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.utils.WebViewUtils;
import com.draledor.xike.core.view.CustomDialog;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.locationsdk.OnLocationCallback;
import com.draledor.xike.locationsdk.bean.LocationInfo;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.newcore.utils.WeChatApi;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.utils.RouterLink;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the Context and WebView it was built with. agreeStationKingAgreement, openActivity and
 * openPayCode cast the Context to Activity, so those calls need an Activity context.
 */
public class GztInteractJs {
    private Context context;
    private WebView webView;
    /**
     * Written by the worker thread in verifyHttps and read later by retrunHttpsResult. It keeps
     * only the latest response, so a second verifyHttps before the read replaces the first body.
     */
    String httpResult = "";

    public GztInteractJs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Returns the deciphered form of the given text through DataUtils.getDeciphering; getCipher
     * does the reverse.
     */
    @JavascriptInterface
    public String getMsg(String phone) {

        LogUtil.d("GztInteractJs::getMsgphone: " + phone);
        LogUtil.d("GztInteractJs::getMsgdecipherResult: " + DataUtils.getDeciphering(phone));
        // The decipher runs a second time here rather than reusing the logged value.
        return DataUtils.getDeciphering(phone);
    }

    @JavascriptInterface
    public String getCipher(String msg) {
        LogUtil.d("GztInteractJs::getCipherphone: " + msg);
        return DataUtils.getEncryption(msg);
    }

    /**
     * A null number is ignored. Any other value, including an empty string, is stored in ConfigMsg
     * before the CALL event is posted, so the subscriber can read it from either place.
     */
    @JavascriptInterface
    public void toDail(String phone) {

        if (phone != null) {
            LogUtil.d("GztInteractJs::toDailphone: " + phone);
            ConfigMsg.getInstance().setPhone(phone);
            EventBus.getDefault().post(new JSMessage(MsgIntent.CALL, phone));
        }
    }

    /**
     * The argument is AppInfo JSON, not a bare package name. If the app is installed and its
     * version equals the requested one, OPENAPP is posted and neither flag is set here. If the
     * versions differ, the update flag is set; if the app is missing, the download flag is set.
     * For example, asking for "2.1" with "2.0" installed returns the update flag. Empty input
     * returns null.
     */
    @JavascriptInterface
    public String hasApp(String packgeName) {
        LogUtil.d("GztInteractJs::hasApppackgeName: " + packgeName);
        if (!TextUtils.isEmpty(packgeName)) {
            AppInfo appInfo = GsonTransUtils.transToBean(packgeName, AppInfo.class);
            LoadAppInfo ai = new LoadAppInfo();
            if (AppUtils.isInstallApk(appInfo.getAppPackageName())) {
                String version = AppUtils.getAppVersion(context, appInfo.getAppPackageName());
                if (StringUtils.equeal(appInfo.getAppVersion(), version)) {
                    EventBus.getDefault().post(new JSMessage(MsgIntent.OPENAPP, appInfo));
                } else {
                    ai.setUpdate(true);
                }
            } else {
                ai.setDownload(true);
            }
            LogUtil.d("GztInteractJs::hasAppappinfo: " + GsonTransUtils.transToJsonStr(ai));
            return GsonTransUtils.transToJsonStr(ai);
        }
        return null;
    }


    /**
     * Unlike hasApp, this posts OPENAPP without checking whether the app is installed or which
     * version it has.
     */
    @JavascriptInterface
    public void openApp(String appInfo) {
        LogUtil.d("GztInteractJs::hasApppackgeName: " + appInfo);
        if (!TextUtils.isEmpty(appInfo)) {
            AppInfo app = GsonTransUtils.transToBean(appInfo, AppInfo.class);
            EventBus.getDefault().post(new JSMessage(MsgIntent.OPENAPP, app));
        }
    }

    /**
     * 获取上传的图片地址
     */
    @JavascriptInterface
    public void returnIconPath(final String iconPath) {
        LogUtil.d("GztInteractJs:returnIconPath  " + iconPath);
        // Bridge calls arrive off the UI thread, and WebView methods must run on the UI thread, so
        // the callback is posted to the view.
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.invokeParamStr(webView, "choosePicture", iconPath);

            }
        });


    }

    /**
     * Native-side callback that tells the page a download finished. It posts to the UI thread
     * first, so callers on any thread can use it.
     */
    public void finishDownload() {
        LogUtil.d("GztInteractJs:finishDownload  ");

        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.invokeParamVoid(webView, "finishDownload");
            }
        });


    }

    /**
     * Calls canBack directly without posting, so the caller has to be on the UI thread already.
     */
    public void dealPage() {
        WebViewUtils.invokeParamVoid(webView, "canBack");
    }

    @JavascriptInterface
    public void returnBitmap(byte[] result) {
        // toString on a byte array logs its type and identity hash, not its contents.
        LogUtil.d("GztInteractJs::returnBitmapresult: " + result.toString());
        WebViewUtils.invokeParamByte(webView, "choosePicture", result);
    }

    /**
     * JavaScript picks between the two openLocalApp overloads by argument count. This one posts
     * only the app name.
     */
    @JavascriptInterface
    public void openLocalApp(String appName) {
        LogUtil.d("GztInteractJs::openLocalApp appName:  " + appName);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENL0CALAPP, appName));
    }

    @JavascriptInterface
    public void openLocalApp(String appName, String url) {
        LogUtil.d("GztInteractJs::openLocalApp url:  " + url);
        // The URL is stored in ConfigMsg before the same OPENL0CALAPP event is posted, so the
        // subscriber can read it when handling the event.
        ConfigMsg.getInstance().setZcmUrl(url);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENL0CALAPP, appName));
    }

    @JavascriptInterface
    public void openNotifierPro() {
        LogUtil.d("GztInteractJs::openNotifierPro openNotifierPro ");
        // Stores 1011 under msgStates; closeNotifierPro stores 1012 under the same key. The stored
        // value always matches the last of the two calls.
        AppSpUtils.getInstance().save(context, "msgStates", 1011);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENNOTIFIERPRO));
    }

    @JavascriptInterface
    public void closeNotifierPro() {
        LogUtil.d("GztInteractJs::closeNotifierPro closeNotifierPro ");
        AppSpUtils.getInstance().save(context, "msgStates", 1012);
        EventBus.getDefault().post(new JSMessage(MsgIntent.CLOSENOTIFIERPRO));

    }


    @JavascriptInterface
    public String returnVersionName() {
        return AppUtils.getVersionName();
    }

    @JavascriptInterface
    public void openShare() {
        LogUtil.d("GztInteractJs::openShareopenShare");
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHARE));
    }


    /**
     * Posts jsonData to url on a new thread and returns at once. HTTPSDONE is posted whether or
     * not the body was read. The page only gets the body when the HTTPSDONE handler calls
     * retrunHttpsResult.
     */
    @JavascriptInterface
    public void verifyHttps(final String jsonData, final String url) {
        LogUtil.d("GztInteractJs::verifyHttpsjsonData: " + jsonData + "\n" + "url: " + url);
        // Logs the deciphered form of the request payload.
        LogUtil.d("GztInteractJs::verifyHttpsjsonDataResult: " + DataUtils.getDeciphering(jsonData));

        // This catch only covers creating and starting the thread. Exceptions inside run are not
        // caught here.
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Response response = HttpRequest.postRequest(url, jsonData);
                    try {

                        httpResult = response.body().string();

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Resets the field on a read failure, so a body from an earlier request is
                        // not handed to the page as this one's.
                        httpResult = "";
                    }
                    LogUtil.d("GztInteractJs::verifyHttpshttpsResult: " + httpResult);
                    EventBus.getDefault().post(new JSMessage(MsgIntent.HTTPSDONE));
                }
            }).start();

        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the stored httpResult to receiveRefoundData. The order number is read only for
     * logging. WebViewUtils is called directly without posting, so the caller must be on the UI
     * thread.
     */
    public void retrunHttpsResult() {
        final String ordNumber = ConfigMsg.getInstance().getOrdNumber();

        LogUtil.d("GztInteractJs::retrunHttpsResulthttpsResult: " + httpResult + "\n" + "ordNumber: " + ordNumber);
        LogUtil.d("GztInteractJs::retrunHttpsResultResult: start  " + DataUtils.getDeciphering(httpResult));
        WebViewUtils.invokeParamString(webView, "receiveRefoundData", httpResult);
        LogUtil.d("GztInteractJs::retrunHttpsResulthttpResult  over: " + httpResult);
    }

    @JavascriptInterface
    public void finishPage() {
        LogUtil.d("YmfPageInterJs::finishPagefinishPage");
        EventBus.getDefault().post(new JSMessage(MsgIntent.FINISHACTIVITY));
    }

    @JavascriptInterface
    public String getMerchatInfo() {
        // Values missing from preferences come back as empty strings, so the JSON always carries
        // all three fields.
        String userid = CoreUser.getUserName();
        String sellerNumber = AppSpUtils.getInstance().getString(context, "sellNumber", "");
        String payCode = AppSpUtils.getInstance().getString(context, "paycode", "");
        YmfUser user = new YmfUser();
        user.setUserid(userid);
        user.setSellernumber(sellerNumber);
        user.setPaycode(payCode);
        LogUtil.d("GztInteractJs::getMerchatInfogetMerchatInfo result: " + GsonTransUtils.transToJsonStr(user));
        return GsonTransUtils.transToJsonStr(user);
    }

    @JavascriptInterface
    public void exitApp() {
        LogUtil.d("GztInteractJs::finishPagefinishPage");
        EventBus.getDefault().post(new JSMessage(MsgIntent.EXITAPP));
    }

    @JavascriptInterface
    public void openAdShare(String url) {
        LogUtil.d("GztInteractJs::openAdShareopenAdShare url: " + url);
        ConfigMsg.getInstance().setShareHtmlUrl(url);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENADSHARE));
    }

    @JavascriptInterface
    public String getDieviceInfo() {
        // uuid comes from DataUtils.createFingerprint and ime from PhoneUtil.getIdentifier; both
        // are returned together as DeviceInfo JSON.
        String uuid = DataUtils.createFingerprint(context);
        String ime = PhoneUtil.getIdentifier();

        DeviceInfo mDeviceInfo = new DeviceInfo();

        mDeviceInfo.setUuid(uuid);
        mDeviceInfo.setIme(ime);
        Log.i("GztInteractJs", "deviceInfo: " + GsonTransUtils.transToJsonStr(mDeviceInfo));
        return GsonTransUtils.transToJsonStr(mDeviceInfo);
    }

    @JavascriptInterface
    public void openYmf() {
        LogUtil.d("GztInteractJs::openYmfopenYmf  ");
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENYMF));
    }

    @JavascriptInterface
    public void queryZCMInfor() {
        LogUtil.d("GztInteractJs::queryZCMInforqueryZCMInfor  ");
        // Posts the same OPENYMF event as openYmf, so a subscriber cannot tell the two calls
        // apart.
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENYMF));
    }

    public void renturnQueryResult() {
        // Records the scan type in ConfigMsg before calling zcymf on the page.
        ConfigMsg.getInstance().setScanType("YMF");
        LogUtil.d("GztInteractJs::renturnQueryResultrenturnQueryResult");
        WebViewUtils.invokeParamVoid(webView, "zcymf");
    }

    @JavascriptInterface
    public void saveOpenRecord(String record) {
        // Stores an opaque string for the page; getOpenRecord returns it, or an empty string if
        // nothing was saved.
        AppSpUtils.getInstance().save(context, "openRecord", record);
        LogUtil.d("GztInteractJs:saveOpenRecordrecord: " + record);
    }

    @JavascriptInterface
    public String getOpenRecord() {
        String result = AppSpUtils.getInstance().getString(context, "openRecord", "");
        LogUtil.d("GztInteractJs:getOpenRecordrecord: " + result);
        return result;
    }

    @JavascriptInterface
    public void getLocation() {
        // The listener is registered before startLocation is called so the first fix is not
        // missed. Each call registers another listener.
        LocationRouterMgr.get().addOnLocationListener(new OnLocationCallback() {
            @Override
            public void onLocation(LocationInfo locationInfo) {

                final String location = GsonTransUtils.transToJsonStr(locationInfo);
                // The location callback is not guaranteed to run on the UI thread, so the WebView
                // call is posted.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("Gztinteractjs:getLocation:runlocation = " + location);
                        WebViewUtils.invokeParamJson(webView, "theLocation", location);
                    }
                });
            }
        });
        LocationRouterMgr.get().startLocation();
    }

    @JavascriptInterface
    public void goGPSPage() {
        // Opens the system location settings screen so the user can turn location on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }


    /**
     * Delivers location JSON to the same theLocation function as getLocation, but without posting
     * to the UI thread.
     */
    public void returnLocation(String location) {
        WebViewUtils.invokeParamJson(webView, "theLocation", location);
    }

    public void returnLocationGPS(String longitude, String latitude) {
        LogUtil.d("GztInteractJs::returnLocationonLocation: " + longitude);
        LogUtil.d("GztInteractJs::returnLocationonLocation: " + latitude);
        // Passes longitude first, then latitude, to getGpsAndAds.
        WebViewUtils.invokeParamTwoParms(webView, "getGpsAndAds", longitude, latitude);
    }

    @JavascriptInterface
    public boolean returnGPS() {
        return LocationUtils.isLocationAccessable(context);
    }

    @JavascriptInterface
    public String getChannel() {
        // Reads the UMENG_CHANNEL value from manifest meta-data, defaulting to an empty string.
        return ChannelUtil.getAppMetaDataString("UMENG_CHANNEL", "");
    }

    @JavascriptInterface
    public void openOtherHtml(String name, String url) {
        LogUtil.d("GztInteractJs::openOtherHtmlname: " + name + "\n" + "url: " + url);
        // Opens OtherHtmlActivity through ARouter with the title and URL as extras.
        ARouter.getInstance().build("/core/OtherHtmlActivity")
                .withString("title", name)
                .withString("url", url).navigation();
    }

    @JavascriptInterface
    public void exitLogin() {
        // Clears only the push alias flag, the stored userId and the application's userId.
        // CoreUser and UserInfoUtils state is not touched here.
        AppSpUtils.getInstance().save(BaseApplication.getContext(), "jpush_alias", false);
        AppSpUtils.getInstance().save(BaseApplication.getContext(), "userId", "");
        BaseApplication.setUserId("");
    }

    @JavascriptInterface
    public int getInfoNumber() {
        return DataUtils.getMsgNumber();
    }

    @JavascriptInterface
    public int getSuggestNumber() {
        return DataUtils.getSuggestMsgNumber();
    }

    @JavascriptInterface
    public void clearSuggestNumber() {
        // Deletes stored SuggestMsg records through DataUtils.deletMsg.
        DataUtils.deletMsg(SuggestMsg.class);
    }

    @JavascriptInterface
    public void intoInfoList() {
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENINFOLIST));
    }

    @JavascriptInterface
    public void getIp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String requestIp = HttpRequest.getRequest("http://pv.sohu.com/cityjson?ie=utf-8");
                LogUtil.d("GztInteractJs::getIpgetIp: " + requestIp);
                String ipResult = "error";
                if (requestIp == null) {
                    EventBus.getDefault().post(new JSMessage(MsgIntent.GETIP, ipResult));
                    return;
                }
                String[] results = requestIp.split("=");
                if (results != null && results.length >= 2) {
                    String otherIpResult = results[1];
                    // Only results[1] is used, so any "=" inside the JSON would cut it short.
                    Ip ip = GsonTransUtils.transToBean(otherIpResult.substring(0, otherIpResult.length() - 1), Ip.class);
                    if (ip != null) {
                        ipResult = ip.getCip();
                    }
                    EventBus.getDefault().post(new JSMessage(MsgIntent.GETIP, ipResult));
                } else {
                    EventBus.getDefault().post(new JSMessage(MsgIntent.GETIP, ipResult));
                }
            }
        }).start();
    }

    /**
     * Native-side delivery of the GETIP result to the page's ipResult function, without posting to
     * the UI thread.
     */
    public void returnIp(String stringResult) {
        LogUtil.d("GztInteractJs::returnIpipResult: " + stringResult);
        WebViewUtils.invokeParamStr(webView, "ipResult", stringResult);
    }

    @JavascriptInterface
    public String checkCloudCard() {

        // The card file is named after the current user name plus ".hce". The answer is the string
        // "true" or "false", not a boolean.
        String cardInfo = FileUtils.readFiles(BaseApplication.getContextObject(), CoreUser.getUserName() + ".hce");
        if (TextUtils.isEmpty(cardInfo)) {
            LogUtil.d("GztInteractJs::checkCloudCardResult: false");
            return "false";
        } else {
            LogUtil.d("GztInteractJs::checkCloudCardResult: true");
            return "true";
        }
    }

    @JavascriptInterface
    public String getToken() {
        String token = UserInfoUtils.getUserToken();
        // Logs only whether the token is empty, never its value.
        LogUtil.d("GztInteractJs::getTokentoken: " + (TextUtils.isEmpty(token) ? "empty" : "***"));
        return token;
    }

    @JavascriptInterface
    public void openLocalModule(String appName, String configMsg) {
        // configMsg is CloudCardConfig JSON. Its card id is passed to initRequestDatas, which
        // returns a file name.
        CloudCardConfig cloudCardConfig = GsonUtil.getInstance().fromJson(configMsg, CloudCardConfig.class);
        String cardId = cloudCardConfig.getCloudcardId();
        String fileName = CloudCardRouterMgr.get().initRequestDatas(cardId);
        // One particular return value is stored as an empty file name instead of being kept.
        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        // Stores the file name, card id and raw config, then hands the config to
        // CloudCardRouterMgr. It posts OPENL0CALAPP the same way openLocalApp does.
        SpUtils.getInstance().save("retransactFileName", fileName);
        SpUtils.getInstance().save("retransactCardId", cardId);
        SpUtils.getInstance().save("OpenCardInfo", configMsg);
        CloudCardRouterMgr.get().setOpenHceInfo(configMsg);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPENL0CALAPP, appName));
    }

    @JavascriptInterface
    public String getCertifiedMsg() {
        LogUtil.d("GztInteractJs::getCertifiedMsggetCertifiedMsg");
        List certificateList = CloudCardRouterMgr.get().certificateList();
        String certified = null;
        // A null or empty certificate list returns null; otherwise the list is wrapped in
        // CertificateData and serialized.
        if (certificateList != null && certificateList.size() > 0) {
            CertificateData certificateData = new CertificateData();
            certificateData.setCloudCardMsg(certificateList);
            certified = GsonTransUtils.transToJsonStr(certificateData);
        }
        return certified;
    }

    @JavascriptInterface
    public String dealHceData(String data) {
        LogUtil.d("GztInteractJs::dealHceDatadata: " + data);
        String deData = "";
        DatefromWeb datefromWeb = GsonTransUtils.transToBean(data, DatefromWeb.class);
        int ver = datefromWeb.getAlgversion();
        String salt = datefromWeb.getSalt();
        String uSessionKey = datefromWeb.getHandshake();
        String imei = datefromWeb.getImei();
        String content = datefromWeb.getContent();
        // An isEn value ending in "1" (for example "1" or "01") encrypts content. Any other value
        // decrypts it. Both directions use the same key material built from algversion, salt,
        // handshake and imei, with SESSION_DATA_KEY_E.
        if (datefromWeb.getIsEn().endsWith("1")) {
            WalletAlg walletAlg = new WalletAlg();
            deData = walletAlg.EnData(new ProtectKeyEntity(ver, salt, uSessionKey, imei), SessionKeyEnum.SESSION_DATA_KEY_E, content);
        } else {
            WalletAlg walletAlg = new WalletAlg();
            deData = walletAlg.DeData(new ProtectKeyEntity(ver, salt, uSessionKey, imei), SessionKeyEnum.SESSION_DATA_KEY_E, content);
            LogUtil.d("Resp::deDatadeData: " + deData);
        }

        return deData;
    }

    @JavascriptInterface
    public String getUserInfo() {
        // Returns only the user ID from UserInfoUtils. getUserId reads the stored userId
        // preference and getUserIdentity reads CoreUser, so these three are separate sources.
        String userInfo = UserInfoUtils.getUserID();
        LogUtil.d("GztInteractJs::getUserInfogetUserInfo: " + userInfo);
        return userInfo;
    }

    @JavascriptInterface
    public void notAutonym() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("实名认证");
        builder.setMessage("该功能需要实名认证,是否去实名认证");
        // Choosing yes opens NameAuthenticationActivity with FLAG_ACTIVITY_NEW_TASK using this
        // context, then closes the dialog.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ARouter.getInstance().build("/home/NameAuthenticationActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation(context);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        CustomDialog dialog = builder.create();
        // With cancel disabled, only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    @JavascriptInterface
    public String getCloudcardcode() {
        // Returns an empty string when no cloud card code is stored.
        String cloudCardCode = SpUtils.getInstance().getString("cloudCardCode", "");
        LogUtil.d("GztInteractJs::getCloudcardcodecloudcardCode: " + cloudCardCode);
        return cloudCardCode;
    }

    @JavascriptInterface
    public String MD5Encryption(String initialString) {
        LogUtil.d("MD5Encryption initialString" + initialString);
        // Null or empty input comes back unchanged. Otherwise the app's secret key is appended
        // before hashing, so "abc" becomes the MD5 of "abc" followed by the key.
        if (!TextUtils.isEmpty(initialString)) {
            String variationString = initialString + BaseConstant.Companion.getSECRET_KEY();
            initialString = MD5.MD5(variationString);
            LogUtil.d("MD5Encryption md5" + initialString);
        }
        return initialString;
    }

    @JavascriptInterface
    public void TextToSpeech(String str) {
        LogUtil.d("TextToSpeech " + str);
        // Does not speak anything; it only stores the page's string under textToSpeech for
        // TextToSpeechState to return.
        AppSpUtils.getInstance().save(context, "textToSpeech", str);
    }

    @JavascriptInterface
    public String TextToSpeechState() {
        // Defaults to "true" until the page has stored a value through TextToSpeech.
        String flag = AppSpUtils.getInstance().getString(context.getApplicationContext(), "textToSpeech", "true");
        LogUtil.d("textToSpeechStateFlag:" + flag);
        return flag;
    }

    @JavascriptInterface
    public String clearWebViewCache() {
        // Exceptions from deleting the two WebView databases are logged and ignored, so
        // cache-directory cleanup still runs.
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(BaseApplication.webViewAppCacheDir);
        File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("gao", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // Returns "success" early only when neither directory exists. If just one exists, deletion
        // is still attempted on both.
        if (!webviewCacheDir.exists() && !appCacheDir.exists()) {
            LogUtil.d("webView 缓存不存在");
            return "success";
        }
        //删除webView 缓存 缓存目录
        FileUtils.deleteFile(webviewCacheDir);
        //删除webView 缓存 缓存目录
        FileUtils.deleteFile(appCacheDir);
        // Reports "fail" if either directory still exists after deletion, and "success" only when
        // both are gone.
        if (webviewCacheDir.exists()) {
            return "fail";
        } else if (appCacheDir.exists()) {
            return "fail";
        } else {
            return "success";
        }
    }

    @JavascriptInterface
    public String registerPara() {
        // Returns JSON holding the current location city name and its city code.
        CitysBean.CityInfoBean cityMsg = new CitysBean.CityInfoBean();
        cityMsg.setCcCardCity(CoreCity.getLocationCity());
        cityMsg.setCcCardCityId(CoreCity.getCityCode());
        String cityMsgJson = GsonUtil.getInstance().toJson(cityMsg);
        LogUtil.d("GztInteractJs::registerParacityMsgJson" + cityMsgJson);
        return cityMsgJson;
    }

    @JavascriptInterface
    public String getUserId() {
        String userId = AppSpUtils.getInstance().getString(BaseApplication.getContext(), "userId", "");
        LogUtil.d("MyWebViewClientonPageStarted userId  " + userId);
        return userId;
    }

    @JavascriptInterface
    public String getCoreToken() {
        // Maps a null or empty CoreUser token to an empty string.
        return TextUtils.isEmpty(CoreUser.getToken()) ? "" : CoreUser.getToken();
    }

    /**
     * 打开客服
     */
    @JavascriptInterface
    public void openCustomerService() {
        EventBus.getDefault().post(new JSMessage(MsgIntent.CUSTOMERSERVICE));
    }

    /**
     * 去登录
     */
    @JavascriptInterface
    public boolean isAppLogin() {
        LogUtil.d("isAppLogin方法调用");
        // When not logged in, this opens the login screen and returns false at once, without
        // waiting for the login result.
        if (UserInfoUtils.checkIsLogin()) {
            return true;
        } else {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return false;
        }
    }

    /**
     * 获取城市orgCode
     */
    @JavascriptInterface
    public String getOrganId() {
        return CoreCity.getCityOrgCode();
    }

    @JavascriptInterface
    public String getAppUserInfo() {
        // Returns JSON with token and imei, or an empty string if building the JSON fails.
        JSONObject jb = new JSONObject();
        try {
            jb.put("token", UserInfoUtils.getUserToken());
            jb.put("imei", PhoneUtil.getIdentifier());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jb.toString();
    }

    /**
     * @param pageState 页面状态
     */
    @JavascriptInterface
    public void setPageState(String pageState) {
        LogUtil.d("setPageState" + pageState);
        PageStateBean mPageState = new PageStateBean();
        mPageState.setPageState(pageState);
        // Posts a PageStateBean rather than a JSMessage, so only handlers for that type receive
        // it.
        EventBus.getDefault().post(mPageState);
    }

    //是否可以返回上一层
    @JavascriptInterface
    public void isBack() {
        // canGoBack must be read on the UI thread, so the check runs inside the post. The page
        // gets "true" or "false" as a string in backPrevPage.
        webView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("是否可跳转" + webView.canGoBack());
                WebViewUtils.invokeParamJson(webView, "backPrevPage", String.valueOf(webView.canGoBack()));

            }
        });
    }

    /**
     * 刷新XSJ页面
     */
    @JavascriptInterface
    public void refreshXSJ() {
        // Posts a RefreshXSJBean event that carries no data.
        EventBus.getDefault().post(new RefreshXSJBean());
    }


    /**
     * 导航地图
     */
    @JavascriptInterface
    public void openMap(String data) {
        // Parses LatLonBean JSON and posts it with OPEN_MAP.
        LatLonBean object = GsonTransUtils.transToBean(data, LatLonBean.class);
        EventBus.getDefault().post(new JSMessage(MsgIntent.OPEN_MAP, object));
    }

    /**
     * 在地图中显示门店
     */
    @JavascriptInterface
    public void showShopInMap(String data) {
        // Parses StoreListBean JSON and posts it with SHOW_MAP_STORE.
        StoreListBean object = GsonTransUtils.transToBean(data, StoreListBean.class);
        EventBus.getDefault().post(new JSMessage(MsgIntent.SHOW_MAP_STORE, object));
    }

    @JavascriptInterface
    public String getUserInfoJson() {
        // Reads the stored user JSON, and returns an empty string if it does not parse.
        String UserInfoJson = (String) SharedPreferencesUtil.getInstance().getData("JsUserInfo", "");
        LoginUserInfo userinfo = GsonTransUtils.transToBean(UserInfoJson, LoginUserInfo.class);
        if (userinfo == null) {
            return "";
        }
        // Overwrites cityUrl with the current city's gateway URL before serializing again.
        userinfo.setCityUrl(CoreCity.getCityInfo().getGatewayUrl());
        return GsonTransUtils.transToJsonStr(userinfo);
    }

    @JavascriptInterface
    public String getUserAuthName() {
        return CoreUser.getRealName();
    }

    @JavascriptInterface
    public void openCallCenterActivity() {
        ARouter.getInstance().build("/user/CallCenterActivity").navigation();
    }

    @JavascriptInterface
    public void openAcByLink(String url) {
        // The page supplies the route path, so any route known to ARouter can be opened.
        ARouter.getInstance().build(url).navigation();
    }

    @JavascriptInterface
    public String getMyShopInfo() {
        // Returns the stored shop info string as it was saved, defaulting to an empty string.
        return (String) SharedPreferencesUtil.getInstance().getData("userstoreinfo", "");
    }

    @JavascriptInterface
    public void goXSJHome() {
        // Opens HomeActivity through RouterLink using the application context.
        RouterLink.jumpTo(CoreApplication.context, "/home/HomeActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @JavascriptInterface
    public void changeStatusColor(String state) {
        // Posts CHANGE_STATUS_COLOR with the page's state string as its data.
        EventBus.getDefault().post(new JSMessage(MsgIntent.CHANGE_STATUS_COLOR, state));
    }

    @JavascriptInterface
    public void fullScreen() {
        EventBus.getDefault().post(new JSMessage(MsgIntent.FULL_SCREEN));
    }

    //启动网点页面
    @JavascriptInterface
    public void startStationReleasePage(String cityName, String lon, String lat) {
        // lon and lat arrive as text and are parsed with Double.parseDouble, so "120.1" becomes
        // 120.1 and non-numeric text throws. landId is fixed at 0 and reserved2 at "1".
        ARouter.getInstance().build("/home/StationReleaseListActivity")
                .withDouble("lon", Double.parseDouble(lon))
                .withDouble("lat", Double.parseDouble(lat))
                .withString("cityName", cityName)
                .withInt("landId", 0)
                .withString("reserved2", "1")
                .navigation();
    }

    @JavascriptInterface
    public void agreeStationKingAgreement() {
        Activity aty = (Activity) context;
        // The AGREE_AGREEMENT event is posted before the activity finishes, so subscribers hear of
        // the agreement first.
        EventBus.getDefault().post(new AgreementEvent(MsgIntent.AGREE_AGREEMENT));
        aty.finish();
    }

    @JavascriptInterface
    public void openActivity(String packageName) {
        Intent intent = new Intent();
        // setClassName with a Context resolves the class name within this app's own package, so
        // the argument must be a full class name in this app.
        intent.setClassName(context, packageName);
        ((Activity) context).startActivity(intent);
    }

    @JavascriptInterface
    public String getAppId() {
        // Returns the APP_ID constant from CoreBuildConfig.
        return CoreBuildConfig.APP_ID;
    }

    @JavascriptInterface
    public String getUserIdentity() {
        return CoreUser.getUserId();
    }

    @JavascriptInterface
    public String buscardSetCipher(String cipher) {
        String resCipher = "";
        // Any exception from ProtoUtil.setCipher is logged and an empty string is returned.
        try {
            resCipher = ProtoUtil.setCipher(cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resCipher;
    }

    @JavascriptInterface
    public String buscardGetCipher(String cipher) {
        String resDisCipher = "";
        // Any exception from ProtoUtil.getDecipher is logged and an empty string is returned.
        try {
            resDisCipher = ProtoUtil.getDecipher(cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resDisCipher;
    }

    @JavascriptInterface
    public String get3DESCipher(String userId, String imei) {
        String carToken = "";
        // Only UnsupportedEncodingException is caught; in that case an empty token is returned.
        try {
            carToken = Car3DESUtil.genCarToken(userId, imei);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return carToken;
    }

    @JavascriptInterface
    public void openPayCode() {
        // Starts the HCE screen for the current location city, with the third argument fixed to
        // true.
        CloudCardRouterMgr.get().startHCEActivity((Activity) context, CoreCity.getLocationCity(), true);

    }

    @JavascriptInterface
    public void clipboard(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the clipboard as plain text labelled "url".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("url", url));
    }

    @JavascriptInterface
    public String saveImage(String base64Data) {
        Bitmap bitmap = null;
        try {
            // If Base64 decoding throws, bitmap stays null. BitmapFactory also returns null for
            // bytes that are not an image. Either way, the null is passed on to
            // saveImageToGallery.
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imagePath = ImageUtils.saveImageToGallery(context, bitmap);
        // Returns the saved path, or an empty string when ImageUtils returned none.
        if (!TextUtils.isEmpty(imagePath)) {
            return imagePath;
        }
        return "";
    }

    @JavascriptInterface
    public void openMiniPro(String appId, String appPath) {
        // Passes the app id and page path straight to WeChatApi.openMiniPro.
        WeChatApi.openMiniPro(context, appId, appPath);
    }

    /**
     * Always returns true, so page script can detect that it runs inside the app's bridge.
     */
    @JavascriptInterface
    public boolean androidNative() {
        return true;
    }
}
