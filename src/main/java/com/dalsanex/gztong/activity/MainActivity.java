/*
 * Hosts the app's main screen as one WebView that loads a bundled start page and exposes several
 * JavaScript bridge objects to it. The bridges and web clients post Messages to the shared
 * MyHandler, and handlerToDo turns each msg.what code into a native action such as camera,
 * gallery, QR scanning, dialing, opening other apps, push setup, toasts, or forwarding a result
 * back into the page. Screens started for a result (camera 2, crop 3, gallery 4, scanner 1009,
 * plus trade results under request code 1) come back through onActivityResult, which turns images
 * into Base64 or answers the page's file chooser and passes the outcome to the matching bridge.
 * mPhotoUri carries the MediaStore entry from the camera request in handlerToDo to its handling in
 * onActivityResult. Back-key behaviour depends on the page state held in ConfigMsg.
 */
package com.dalsanex.gztong.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.gztong.R;
import com.dalsanex.gztong.base.BaseActivity;
import com.dalsanex.gztong.bean.AppInfo;
import com.dalsanex.gztong.bean.LoadAppInfo;
import com.dalsanex.gztong.bean.YmfUser;
import com.dalsanex.gztong.clip.BitmapUtils;
import com.dalsanex.gztong.config.ConfigMsg;
import com.dalsanex.gztong.config.UrlSum;
import com.dalsanex.gztong.cpf.httputils.HttpsPostHandler;
import com.dalsanex.gztong.cpf.httputils.Utils;
import com.dalsanex.gztong.interactjs.GztInteractJs;
import com.dalsanex.gztong.interactjs.GztPayjs;
import com.dalsanex.gztong.interactjs.InquiryJs;
import com.dalsanex.gztong.interactjs.MotorCityJs;
import com.dalsanex.gztong.interactjs.NetWorkJs;
import com.dalsanex.gztong.interactjs.PhotoInterJs;
import com.dalsanex.gztong.jpushmsg.JPushManager;
import com.dalsanex.gztong.pushmsg.ServiceManager;
import com.dalsanex.gztong.utils.AppUtils;
import com.dalsanex.gztong.utils.DownLoadApp;
import com.dalsanex.gztong.utils.ImageUtil;
import com.dalsanex.gztong.utils.LocationUtils;
import com.dalsanex.gztong.utils.LogUtils;
import com.dalsanex.gztong.utils.PhotoUtils;
import com.dalsanex.gztong.utils.SkipAppUtils;
import com.dalsanex.gztong.utils.SpUtils;
import com.dalsanex.gztong.utils.ToastUtils;
import com.dalsanex.gztong.utils.TransUtils;
import com.dalsanex.gztong.utils.YmfUtil;
import com.dalsanex.gztong.webhelper.MyDownLoadListener;
import com.dalsanex.gztong.webhelper.MyWebChromeClient;
import com.dalsanex.gztong.webhelper.MyWebViewClient;
import com.dalsanex.tsm.util.KeyManager;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Implements OnClickListener only for the reload button inside the no-network view, which is
 * registered in initView.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    private WebView webView;
    // 拍照的图片缓存位置
    private Uri mPhotoUri = null;

	private PhotoInterJs photoInterJs;
    private View noNet;
    private InquiryJs inquiryJs;

    /**
     * Holds the Base64 text of the last cropped image sent to the page from request code 3.
     */
    private String headStr;

    /**
     * Fixed external-storage path that request code 3 reads the cropped image from; it includes
     * Utils.USERNAME as read when the activity object is constructed, so the value does not change
     * during this instance's life.
     */
    private String url = Environment.getExternalStorageDirectory().getPath() + File.separator + "download" + File.separator + Utils.USERNAME +File.separator + "crop.png";

    private MotorCityJs motorCityJs;
    GztInteractJs gztInteractJs ;
    private MyWebChromeClient webClient;
    private NetWorkJs netWorkJs;
    private GztPayjs gztPayjs ;
    /**
     * One handler shared by every bridge, web client and download listener; it must be created
     * before any of them because each receives it in its constructor.
     */
    private MyHandler handler;

    /**
     * Created only by controlNotice when the stored state is 1011, and kept so a later call with
     * another state can stop the same service.
     */
    ServiceManager serviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SpeechUtility.createUtility(getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        initView();
        // The key version is set before the key itself is stored under index 1, and both are in
        // place before updateKey runs below.
        KeyManager.setKeyVersion(this,"01");
        KeyManager.setKey(this,1,"YOUR_KEY_HERE");
        LogUtils.logi(BaseActivity.class.getSimpleName(),"onCreate");
        updateKey();
        // 打印app版本信息
        LogUtils.logi("MainActivity::onCreat",TransUtils.transToJsonStr(new LoadAppInfo()));
        LogUtils.logi("MainActivity::onCreat","appversion: "+AppUtils.getVersionName(this));
    }


    /**
     * Builds the WebView in code, attaches clients, settings and bridges, then starts loading the
     * start page; the order matters because the bridges need the handler and WebView to exist, and
     * interfaces must be registered before loadUrl to be visible to that page.
     */
    private void initView() {
        // 设置处理handler
        handler = new MyHandler(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.baseFrame);
        // The WebView is built with the application context and fills the baseFrame container
        // through MATCH_PARENT parameters.
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        frameLayout.addView(webView);

        // The noNet view is passed to MyWebViewClient below, and its reLoad button routes taps to
        // onClick.
        noNet = findViewById(R.id.noNet);
        findViewById(R.id.reLoad).setOnClickListener(this);



        // MyWebViewClient：处理页面加载，无网络时显示 noNet
        webView.setWebViewClient(new MyWebViewClient(noNet,this));

        // MyWebChromeClient：处理选择上传文件等
        webClient = new MyWebChromeClient(webView,handler);
        webView.setWebChromeClient(webClient);

        // 关于网页下载文件时处理
        webView.setDownloadListener(new MyDownLoadListener(handler,this));


        // 拉取webview的相关配置
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network instead of the HTTP cache, so pages always reflect the
        // server's current content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String userAgent = webSettings.getUserAgentString();
        // The marker is appended with no separating space, so a user agent ending in
        // "Safari/537.36" becomes "Safari/537.36gztpay".
        webSettings.setUserAgentString(userAgent + "gztpay");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
     // 设置是否启用文件访问
        webSettings.setAllowFileAccess(true);
        // App-cache and geolocation data live in directories private to this app, created on
        // demand by getDir.
        String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        // 设置Application caches缓存目录

        // 启动html5 地理位置接口
        webSettings.setGeolocationEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);

        // H5交互类
        gztInteractJs = new GztInteractJs(handler,getApplicationContext(),webView);
        inquiryJs = new InquiryJs(webView,getApplicationContext(),handler);
        photoInterJs = new PhotoInterJs(handler,webView,this,frameLayout);
		motorCityJs = new MotorCityJs(this, handler, webView);
        netWorkJs = new NetWorkJs(getApplication());
        gztPayjs = new GztPayjs(this, webView);


        // 注册H5交互类

        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        webView.addJavascriptInterface(inquiryJs,"quiryObj");
        webView.addJavascriptInterface(photoInterJs,"photoObj");
        webView.addJavascriptInterface(gztPayjs,"gztPay");
        webView.addJavascriptInterface(motorCityJs,"motorCity");
        // 获取网络状态代码
        webView.addJavascriptInterface(netWorkJs,"AndroidWebView");
        webView.loadUrl("file:///android_asset/start.html");
        // 设置webview开始时是不可见的
        webView.setVisibility(View.GONE);

		// getDeviceId can return null, and in that case ConfigMsg keeps whatever identifier it
		// already held.
		String Imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if(Imei != null)
        ConfigMsg.getInstance().setImNumber(Imei);
    }

    @Override
    protected void onResume() {
        Log.i("TestLogin:onResume ", "onResume");
        super.onResume();
    }


    /**
     * Handles back only when ConfigMsg holds a page state: "index" closes the activity, "default"
     * steps back in WebView history, and "h5rights" lets gztInteractJs decide. Any other key, a
     * null state, an unknown state, or "default" with no history falls through to the normal
     * behaviour; for example back on the first page in state "default" finds canGoBack false and
     * reaches super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isGoBack = true;
        String pageState = ConfigMsg.getInstance().getPageState();
        LogUtils.logi("MainActivity::onKeyDown","pagestate: "+pageState);

        if (keyCode == KeyEvent.KEYCODE_BACK && pageState != null) {
            if (pageState.equals("index")) {
                finish();
                return isGoBack;
            } else if (pageState.equals("default")) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return isGoBack;
                }
            } else if (pageState.equals("h5rights")) {
                gztInteractJs.dealPage();
                return isGoBack;
            }
        }
        isGoBack = super.onKeyDown(keyCode, event);
        return isGoBack;
    }


    @Override
    protected void onDestroy() {
        LogUtils.logi("MainActivity::onDestroy","onDestroy");
        // The WebView is blanked and its history cleared, then detached from its parent before
        // destroy is called, because a destroyed WebView must no longer be attached to a view
        // tree.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();

            webView = null;
        }
        // Drops queued messages so nothing reaches handlerToDo after the WebView has been set to
        // null.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
        LocationUtils.stopLoction();
    }

    @Override
    public void onClick(View v) {
        // Reloads the URL that PbocDatas last recorded as current, then hides the no-network view
        // so the page shows again.
        LogUtils.logi("MainActivity::onClick","reloadUrl: "+PbocDatas.getInstance().getCurrentUrl());
        webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
        noNet.setVisibility(View.GONE);
    }


    /**
     * Static with a weak reference so queued messages do not keep the activity alive; a message
     * that arrives after the activity has been collected is ignored.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MainActivity> mainActivity;

        private MyHandler(MainActivity mActivity) {
            mainActivity = new WeakReference<MainActivity>(mActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainActivity.get() != null) {
                mainActivity.get().handlerToDo(msg);
            }
        }
    }

    /**
     * Runs on the main thread and maps each message code to one action; codes not listed here are
     * ignored by the default branch.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what) {
            case 1005: // 拍照
                ContentValues contentValues;
                // An empty ContentValues inserts a new image row in MediaStore, and its URI is
                // kept in mPhotoUri so request code 2 can read the photo or delete the row if the
                // user cancels.
                contentValues = new ContentValues();
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                startTakePhotoActivity(this, 2, mPhotoUri);
                break;
            case 1006: // 从相册选择
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Gallery picks return under request code 4, which is handled in onActivityResult.
                startActivityForResult(intent1, 4);
                break;
            case 1004: // 下载完成后安装
                gztInteractJs.finishDownload();
                DownLoadApp loadApp = new DownLoadApp(this);
                loadApp.installApk();
                break;

            case 1001: // 打电话

                LogUtils.logi("MainActivity::handlerToDo","phone: "+ConfigMsg.getInstance().getPhone());
                LogUtils.logi("MainActivity::handlerToDo","msg.obj: "+msg.obj);

                // The number comes from ConfigMsg, not from msg.obj, which is only logged;
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +ConfigMsg.getInstance().getPhone()));
                LogUtils.logi("MainActivity::handlerToDo","call");

                startActivity(intent2);
                break;
            case 1008:
                // msg.obj is serialised to JSON before being handed back to the page through
                // inquiryJs.
                inquiryJs.returnGGJResult(TransUtils.transToJsonStr(msg.obj));
                break;

            case 1009: // 扫描二维码
                Intent intents = new Intent(getApplicationContext(), QRCodeActivity.class);
                // The scanner's result comes back under the same code 1009 in onActivityResult.
                startActivityForResult(intents,1009);
                break;
            case 100008:
                gztInteractJs.returnLocation(TransUtils.transToJsonStr(msg.obj));
                break;
            case 1010:
                // msg.obj must be non-null here, since its string form is taken as the app name.
                String appName = msg.obj.toString();
                LogUtils.logi("MainActivity::handler","appName: "+appName);
                SkipAppUtils.getInstance().skipApp(this,msg.obj.toString());
                break;
			case 1002: // 打开其他应用
                // msg.obj must be an AppInfo, otherwise the cast throws ClassCastException.
                AppUtils.openApp(this,(AppInfo) msg.obj);

                break;
            case 100001:
                String httpResult = (String) msg.obj;
                // The raw HTTP response string is handed to YmfUtil together with the handler, so
                // further steps can be posted back here.
                YmfUtil.dealYmfQueryResult(handler,this,httpResult,gztInteractJs);

                break;

            case 1011: // 开启推送并设置别名

                // Starts the push client only when it is not connected, but the alias is set again
                // on every 1011 message.
                if(!JPushInterface.getConnectionState(getApplicationContext())) {
                    JPushManager.startJPush();
                }

                JPushManager.setAlias(ContextUtil.getUserId_2(), null);
                break;
            case 1012: // 停止推送
               JPushManager.stopJPush();
                break;
            case 1013: //  进入分享界面
                startActivity(new Intent(this,ShereActivity.class));
                break;
            case 1014: // 处理请求商户接口结果
                gztInteractJs.retrunHttpsResult();
                break;
            case 1015: // 处理商户验证
                // The user id comes from stored preferences and defaults to an empty string; the
                // handler is passed so the HTTPS request can post its result back through
                // handlerToDo.
                YmfUser ymfUser = new YmfUser();
                String useName = SpUtils.getInstance().getString(getApplication(),"userId","");
                ymfUser.setUserid(useName);
                HttpsPostHandler.startRequest(TransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER,handler,getApplication());
                break;
            case 1016:
                startActivity(new Intent(this,AdShareActivity.class));
                break;
            case 100002:
                ToastUtils.showShort(getApplicationContext(),msg.obj.toString());
                break;
            case 100007:
                ToastUtils.showShort(getApplicationContext(),"请使用正确的二维码！");
                break;
            case 100009:
                finish();
                break;
            case 100010: // 驾照分扣分查询回传查询结果
                inquiryJs.renturnJZLCData((String)msg.obj);
                break;
            default:
                break;

        }
    }


    private void startTakePhotoActivity(Context context, int code, Uri uri) {
        File file;
        String path = ImageUtil.getPhotoPath(context, uri, null);
        file = new File(path);
        Uri uri1 = Uri.fromFile(file);
        Intent tekePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        tekePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
        startActivityForResult(tekePhotoIntent, code);
    }



    /**
     * Does nothing when sourcePath is null; the cropped image is later read from the url field
     * under request code 3, not from the returned Intent.
     */
    public void startClipPictureActivity(Context context, String sourcePath) {

        Intent intent = new Intent(context, CropImageActivity.class);
        if (sourcePath != null) {
            intent.putExtra("extra_key_image_path", sourcePath);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Dispatches on the request code used when each screen was started; request code 1 carries
     * trade results whose extras are read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap ;
        String bitmapMsg ;
        switch (requestCode) {
            case 1:
                if(data != null) {
                    String rCode = data.getStringExtra("return");
                    Log.i("rCode", "rCode: " + rCode);
                    String tradeResult = data.getStringExtra("oderInfo");
                    String payType = data.getStringExtra("payType");
                    String userId = SpUtils.getInstance().getString(getApplication(),"userId","");
                    String ymfTradeResult = "";

                    // Maps rCode "2" to "success" and "0" or "1" to "error"; any other non-empty
                    // code leaves ymfTradeResult empty, while all three bridges still get the raw
                    // rCode, so rCode "1" sends "error" to returnYMFTradeResult and "1" to the
                    // others.
                    if (!TextUtils.isEmpty(rCode)) {

                        if(rCode.equals("2")){
                            ymfTradeResult = "success";
                        }else if(rCode.equals("0")){
                            ymfTradeResult = "error";
                        }else if(rCode.equals("1")){
                            ymfTradeResult = "error";
                        }

                        gztPayjs.returnTradeResult(tradeResult, rCode, payType);
                        gztPayjs.returnYMFTradeResult(ymfTradeResult,userId);
                        motorCityJs.returnTradeResult(rCode, tradeResult);
                        Log.i("TAG", "rcode" + rCode);
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    String path = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(path)) {
                        // Photo type "updateHead", or no type at all, sends the photo to cropping;
                        // any other type sends it straight back as Base64.
                        if(!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())){
                            if(ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this,path);
                            } else {
                                // The image is scaled with 800 as its size limit and rotated by
                                // the angle read from the file before encoding, so a photo taken
                                // sideways reaches the page upright.
                                bitmap = BitmapUtils.createImageThumbnailScale(path, 800);

                                bitmapMsg = ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(bitmap, ImageUtil.readPictureDegree(path)));
                                photoInterJs.returnBitmap(bitmapMsg);
                                LogUtils.logi("YmfMerchatActivity :: result ", "bitmapMsg : " + bitmapMsg);
                            }
                        }else {
                            startClipPictureActivity(this,path);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Removes the MediaStore row inserted for the photo the user did not take.
                    getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Reads the fixed crop path from the url field; if no image can be read there,
                    // nothing is sent and mPhotoUri keeps its value.
                    if (PhotoUtils.getbitMap(url) != null) {
                        System.out.println("url----" + url);
                        bitmap = PhotoUtils.getPhotoBitmap(url);


                        headStr = PhotoUtils.bitmapToBase64(bitmap);
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty::onActivityResult","headStr:"+headStr);
                        mPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    String path = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(path)) {
                        if(!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if(ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this,path);
                            } else if(ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {

                                // Returns early when no file chooser is waiting, so a late result
                                // is dropped.
                                if(webClient.uploadMessage == null && webClient.uploadMessageAboveL == null) {
                                    return;
                                }

                                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                                // The multi-file callback takes precedence; the single-URI
                                // callback is used only when it is absent, and it is cleared after
                                // one use.
                                if (webClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(requestCode, resultCode, data);
                                } else if (webClient.uploadMessage != null) {
                                    webClient.uploadMessage.onReceiveValue(result);
                                    webClient.uploadMessage = null;
                                }
                            }else {
                                bitmap = BitmapUtils.createImageThumbnailScale(path, 800);

                                bitmapMsg = ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(bitmap, ImageUtil.readPictureDegree(path)));
                                photoInterJs.returnBitmap(bitmapMsg);
                                LogUtils.logi("PersonUseWxActivity :: result ", "bitmapMsg : " + bitmapMsg);
                            }
                        }else {
                            startClipPictureActivity(this,path);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // The delete sits in a try so any failure still reaches cancleFilePathCallback
                    // in finally, which releases the file chooser the page may be waiting on.
                    try {
                        getContentResolver().delete(mPhotoUri, null, null);
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        webClient.cancleFilePathCallback();
                    }

                }
                break;
            case 1009:
                if (data != null) {
                    Bundle bundle = data.getExtras();

                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 means a decoded code was returned in result_string, while
                    // result_type 2 only triggers the wrong-code toast.
                    if (bundle.getInt("result_type") == 1) {
                        String scanResult = bundle.getString("result_string");
                        String scanType = ConfigMsg.getInstance().getScanType();
                        Log.i("mainActivity:","scanType: "+scanType);

                        // The scan type is checked for "YMF" before "pay"; a YMF scan is accepted
                        // only if the text contains both "UCPService" and "allot".
                        if (scanType.contains("YMF")) {
                            if(scanResult.contains("UCPService") && scanResult.contains("allot")) {
                                YmfUtil.dealYmf(scanResult,handler,this);
                            } else {
                                Toast.makeText(MainActivity.this, "请使用正确的二维码！", Toast.LENGTH_LONG).show();
                            }
                        }  else if(scanType.contains("pay")) {
							// Any result containing "http" opens YMFActivity with it as the URL;
							// other text is returned to the page as plain scan output.
							if (scanResult.contains("http")) {
                                Intent intent = new Intent(MainActivity.this, YMFActivity.class);
                                intent.putExtra("url",scanResult);
                                startActivity(intent);
                            } else {
                                photoInterJs.returnScanResult(scanResult);
                            }
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(MainActivity.this, "请使用正确的二维码！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * A missing "msgStates" value reads as 1011, so the push service starts unless another state
     * was saved; each 1011 call builds a new ServiceManager, and any other value stops the one
     * held in serviceManager, if any.
     */
    private void controlNotice() {
        int noticeState = SpUtils.getInstance().getInt(getApplicationContext(), "msgStates", 1011);

        if (1011 == noticeState) {
            serviceManager = new ServiceManager(this);
            serviceManager.setNotificationIcon(R.mipmap.icon_new_logo);
            serviceManager.startService();
        } else {
            if(serviceManager != null) {
                serviceManager.stopService();
            }
        }
    }


    /**
     * Answers the page's multi-file chooser: ClipData items fill the array when several files were
     * picked, but a non-null data string replaces it with a single URI. For example, two picked
     * images with a null data string give an array of two.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (webClient.uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        // Results stay null on cancel or when no Intent came back, which tells the page that
        // nothing was chosen.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is invoked and then cleared, so it is answered only once and the page can
        // open a new chooser.
        webClient.uploadMessageAboveL.onReceiveValue(results);
        webClient.uploadMessageAboveL = null;
    }

}
