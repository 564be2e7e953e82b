/*
 * Hosts a web page in an embedded WebView and bridges it to native features: camera, album
 * picking, cropping, QR scanning, sharing, map opening, status bar and full-screen changes. Page
 * scripts reach native code through the bridge objects created in initView, and those post
 * JSMessage events on EventBus. onEvent handles these events on the main thread, but only between
 * onStart and onStop. Work that needs another screen is started for a result, and onActivityResult
 * routes each result back by request code, usually as a Base64 image string through the photo
 * bridge or through the WebView file chooser callbacks. Shared state includes mPhotoUri, the photo
 * purpose and scan type held in ConfigMsg, and mPageState, which changes what the back key does.
 */
package com.draledor.xike.core.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.draledor.xike.core.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.base.PhotoInfo;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.bean.LatLonBean;
import com.draledor.xike.core.bean.PageStateBean;
import com.draledor.xike.core.callback.MyDownLoadListener;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.constant.ZXingConstant;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.ImageUtils;
import com.draledor.xike.core.utils.MapAppUtils;
import com.draledor.xike.core.utils.PhotoUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.utils.WebViewUtils;
import com.draledor.xike.core.webview.basewebview.BaseWebView;
import com.draledor.xike.core.webview.client.MyWebChromeClient;
import com.draledor.xike.core.webview.client.MyWebViewClient;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.core.webview.interactjs.GztPayjs;
import com.draledor.xike.core.webview.interactjs.InquiryJs;
import com.draledor.xike.core.webview.interactjs.LaiKanJs;
import com.draledor.xike.core.webview.interactjs.MotorCityJs;
import com.draledor.xike.core.webview.interactjs.NetWorkJs;
import com.draledor.xike.core.webview.interactjs.PhotoInterJs;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;
import com.draledor.xike.core.webview.interactjs.SpecialCardJs;
import com.draledor.xike.locationsdk.LocationRouterMgr;
import com.draledor.xike.newcore.app.initization.InitializeHelper;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.FileUtils;
import com.draledor.xike.share.IShareActionCallback;
import com.draledor.xike.share.ShareRouterMgr;
import com.draledor.xike.share.bean.ShareData;
import com.draledor.xike.utils.RouterHelper;
import com.draledor.xike.zxing.ZxingRouter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 其他Html
 */
public class OtherHtmlActivity extends BaseActivty implements View.OnClickListener, IShareActionCallback {

    private String Tag = OtherHtmlActivity.class.getSimpleName();
    private View noNet;
    private GztInteractJs gztInteractJs;
    private InquiryJs inquiryJs;
    private PhotoInterJs photoInterJs;
    private NetWorkJs netWorkJs;
    private ShareInterJs shareInterJs;
    private MotorCityJs motorCityJs;
    private GztPayjs gztPayjs;
    private LaiKanJs laiKanJs;
    private SpecialCardJs specialCardJs;


    protected BaseWebView webView;
    private MyWebChromeClient webChromeClient;
    /**
     * Content uri of the MediaStore row created just before the camera opens. It is read again
     * when the result returns, including for the chooser callback when the camera returns no data,
     * and is set back to null after most handled results.
     */
    private Uri mPhotoUri = null;

    private String otherHtmlUrl;
    private String otherHtmlName;
    /**
     * Set from PageStateBean events. "h5rights" hands the back key to the page and "finish" makes
     * the back key close the screen directly.
     */
    private String mPageState;

    /**
     * Last share payload received through a SHARE message. The broadcast receiver and shareSuccess
     * reuse it to run its completion handler.
     */
    private ShareData mShareData;

    private WXShareReceiver mWXShareReceiver;

    /**
     * Action string that the receiver registered in initView listens for.
     */
    public String ShareReceiver = "wxshare";

    private MyDownLoadListener myDownLoadListener;


    @Override
    public int getLayoutId() {
        return R.layout.activity_other_html;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web);
        //初始化webview配置
        AppUIHelper.initWebView(webView, "gztpay");
        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);
        // initData installs a fresh MyWebViewClient after reading the intent, which replaces this
        // instance on the WebView.
        MyWebViewClient myWebViewClient = new MyWebViewClient(noNet, this);
        webView.setWebViewClient(myWebViewClient);

        myDownLoadListener = new MyDownLoadListener(this);
        webView.setDownloadListener(myDownLoadListener);

        //初始化js
        gztInteractJs = AppUIHelper.createNewGztInteractJs(this, webView);
        // The bridges are kept in fields so other handlers can call back into the page, e.g.
        // photoInterJs for images and scan results, gztInteractJs for location, IP and page
        // handling, gztPayjs for the sign-contract flag.
        inquiryJs = AppUIHelper.createNewInquiryJs(getApplicationContext(), webView);
        photoInterJs = AppUIHelper.createNewPhotoInterJs(getApplicationContext(), webView);
        motorCityJs = AppUIHelper.createNewMotorCityJs(this, webView);
        netWorkJs = AppUIHelper.createNewNetWorkJs(getApplication(), webView);
        shareInterJs = AppUIHelper.createNewShareInterJs(getApplicationContext(), webView);
        gztPayjs = AppUIHelper.createNewGztPayjs(this, webView);
        laiKanJs = AppUIHelper.createNewLaiKanJs(this, webView);
        specialCardJs = AppUIHelper.createSpecialCardJs(this, webView);

        AppUIHelper.createCCBPayJs(OtherHtmlActivity.this, webView);

        // A second ShareInterJs, built with the activity itself, is added directly alongside the
        // one created by the helper.
        webView.addJavascriptObject(new ShareInterJs(this), null);

        //控制onShowFileChooser的回调
        webChromeClient = new MyWebChromeClient(webView);
        // Kept in a field because onActivityResult completes or cancels the file chooser callbacks
        // this client holds (uploadMessage and uploadMessageAboveL).
        webView.setWebChromeClient(webChromeClient);

        StatService.bindJSInterface(this, webView, myWebViewClient);

        // Registered here and unregistered in onDestroy, so it listens for the whole life of the
        // screen.
        mWXShareReceiver = new WXShareReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ShareReceiver);
        registerReceiver(mWXShareReceiver, filter);

    }

    /**
     * On each broadcast with the ShareReceiver action, runs the completion handler of the stored
     * share. This happens only if a payload with a handler has been stored.
     */
    public class WXShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mShareData != null && mShareData.getHandler() != null) {
                ShareRouterMgr.get().completionHandlerAction(mShareData);
            }
        }
    }

    @Override
    public void initData() {
        // Title and url extras come first. A data uri on the intent then overrides the title and,
        // if it carries a url parameter, the address too.
        Intent intent = getIntent();
        otherHtmlName = intent.getStringExtra("title");
        otherHtmlUrl = intent.getStringExtra("url");

        String scheme = intent.getScheme();
        String stringExtra = intent.getDataString();
        Uri data = intent.getData();
        if (data != null) {
            String s = data.toString();
            String urlParam = data.getQueryParameter("url");
            String needAuthParam = data.getQueryParameter("needAuth");
            String hidenNaviParam = data.getQueryParameter("isHidenNavi");
            String navTitle = data.getQueryParameter("navTitle");

            // Boolean.parseBoolean gives false for null or any text other than "true" (case
            // ignored), so a missing needAuth means no login check.
            boolean needAuth = Boolean.parseBoolean(needAuthParam);
            if (needAuth) {//需要登陆
                //没有登陆跳转登陆界面
                if (TextUtils.isEmpty(UserInfoUtils.getUserID())) {
                    // The login screen opens on top, but the rest of this method still runs and
                    // the page still loads underneath.
                    ARouter.getInstance().build("/user/LoginActivity").navigation(this);
                }
            }

            boolean hiden = Boolean.parseBoolean(hidenNaviParam);
            // When the bar is not hidden, navTitle always replaces the title, even when the query
            // lacks navTitle and the title becomes null.
            if (!hiden) {
                otherHtmlName = navTitle;
            } else {
                otherHtmlName = "WEB_HTML_TITLE_HIDDEN";//隐藏标题
            }
            //url解码
            if (urlParam != null) {
                // The url query parameter carries the page address in Base64. It is decoded and
                // turned into a String with the platform default charset, and input that is not
                // valid Base64 makes Base64.decode throw IllegalArgumentException.
                otherHtmlUrl = new String(Base64.decode(urlParam.getBytes(), Base64.DEFAULT));
            }
        }
        // The sentinel title, set above or passed in as the title extra, hides the whole toolbar.
        if (TextUtils.equals("WEB_HTML_TITLE_HIDDEN", otherHtmlName)) {
            mToolbar.setVisibility(View.GONE);
        }
        mTopText.setText(otherHtmlName);
        webView.setWebViewClient(new MyWebViewClient(noNet, this));
        webView.loadUrl(otherHtmlUrl);

        //如果是开通会员钱包的页面，初始化建行的接口
        if ("开通贵州通会员钱包".equals(otherHtmlName)) {
            InitializeHelper.getInstance(OtherHtmlActivity.this).initCCBPartOne();
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    /**
     * The camera writes into the given uri. The result comes back to onActivityResult under the
     * given request code.
     */
    public static void startTakePhotoActivity(Activity activity, int requestCode, Uri uri) {
        PhotoUtils.openCamera(activity, uri, requestCode);
    }

    /**
     * Uses the same "title" and "url" extra keys that initData reads.
     */
    public static void startOtherHtml(Activity activity, String title, String otherHtmlUrl) {
        Intent intent = new Intent(activity, OtherHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", otherHtmlUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscription lives between onStart and onStop, events posted while the
        // screen is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理调用原生方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final JSMessage event) {
        if (event == null) {
            return;
        }

        // Each flag selects one native action, and any flag not listed falls through to the shared
        // handler in the default branch.
        switch (event.getFlag()) {
            case MsgIntent.OPENCAMERA://拍照
                ContentValues contentValues1 = new ContentValues();
                // Inserts an empty image row to get a content uri the camera can write into. The
                // uri is kept so the result handler can read or delete that row.
                mPhotoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues1);
                startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.MULTIMAGECHOSEFROMALBUM://相册上传之前的参数传递操作
                // Parameters saved under "photoParam" are parsed. Their purpose becomes the photo
                // type checked when results return, and their number becomes the album limit.
                String params = AppSpUtils.getInstance().getString(this, "photoParam", null);
                PhotoInfo inputParamInfo = GsonTransUtils.transToBean(params, PhotoInfo.class);
                ConfigMsg.getInstance().setGetPhotoType(inputParamInfo.getPhotoPurpose());
                chosePicFromAlbum(inputParamInfo.getPhotoNumber());//启动相册
                break;
            case MsgIntent.WEB_CANT_OPEN://无网络
                noNet.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                break;

            case MsgIntent.STARTSCAN://打开扫一扫，获取二维码信息
                // Request code 1009 is matched in onActivityResult to read the scan result.
                ARouter.getInstance().build("/zxing/QRCodeActivity").navigation(OtherHtmlActivity.this, 1009);
                break;

            case MsgIntent.SHARE://右上角分享传递的内容
                // The payload is stored so the receiver or shareSuccess can run its completion
                // handler later.
                mShareData = (ShareData) event.getObject();
                ShareRouterMgr.get().shareData(this, mShareData, this);
                break;

            case MsgIntent.GETLOCATION://获取经纬度
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(event.getObject()));
                break;

            case MsgIntent.GETIP://获取ip
                gztInteractJs.returnIp((String) event.getObject());
                break;
            case MsgIntent.HTTPSDONE://https 成功失败回调
                gztInteractJs.retrunHttpsResult();
                break;
            case MsgIntent.CHANGE_STATUS_COLOR://改变状态栏颜色
                changeStatusColor((String) event.getObject());
                break;
            case MsgIntent.OPEN_MAP://打开地图App
                new MapAppUtils().openMapDialog(this, (LatLonBean) event.getObject());
                break;
            // Flag 1022 closes the page.
            case 1022://关闭页面
                finish();
                break;
            case MsgIntent.FULL_SCREEN://全屏
                fullScreen();
                break;
            default:
                AppUIHelper.handleCommonMessage(event, this, webView);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult---", "" + requestCode);
        // Every result is offered to the share manager first, whatever the request code. The
        // switch then handles this screen's own codes.
        ShareRouterMgr.get().onShareActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_TAKE_PHOTO://调用原生相机拍取照片
                if (resultCode == Activity.RESULT_OK) {
                    String photoPath = ImageUtils.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(photoPath)) {
                        // The photo type picks the route. "updateHead" opens the crop screen with
                        // the file path, "clip" opens a 1:1 UCrop, "third_party_board" answers a
                        // pending page file chooser, and any other type sends a scaled, rotated
                        // Base64 image to the page.
                        if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {//如果是修改头像
                            startClipPictureActivity(this, photoPath);
                        } else if (ConfigMsg.getInstance().getGetPhotoType().equals("clip")) {//如果是裁剪
                            // The crop output always goes to the same file in the cache directory,
                            // so each crop overwrites the previous one.
                            Uri uri = Uri.fromFile(new File(this.getCacheDir(), "SampleCropImage.jpg"));
                            UCrop.of(mPhotoUri, uri)
                                    .withAspectRatio(1, 1)
                                    .start(this);
                        } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                            // With no chooser callback pending there is nothing to deliver, and
                            // the method returns.
                            if (webChromeClient.uploadMessage == null && webChromeClient.uploadMessageAboveL == null)
                                return;
                            // The older callback gets the uri from the returned intent, or null
                            // when no intent came back.
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            if (webChromeClient.uploadMessageAboveL != null) {
                                onActivityResultAboveL(resultCode, data);
                            } else if (webChromeClient.uploadMessage != null) {
                                webChromeClient.uploadMessage.onReceiveValue(result);
                                webChromeClient.uploadMessage = null;
                            }
                        } else {
                            // The image is scaled with a limit of 800, rotated by the degree read
                            // from the file, and encoded. The MediaStore row is then deleted,
                            // since the page only receives the string.
                            String imgStr = ImageUtils.bitmapToBase64_Camera(ImageUtils.rotateBitmap(ImageUtils.createImageThumbnailScale(photoPath, 800), ImageUtils.readPictureDegree(photoPath)));
                            photoInterJs.unifyReturnBitmap(imgStr);
                            OtherHtmlActivity.this.getContentResolver().delete(mPhotoUri, null, null);
                            mPhotoUri = null;
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel, the row created before launch is removed and any pending chooser
                    // is cancelled, so the page's file input is not left waiting.
                    OtherHtmlActivity.this.getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                    webChromeClient.cancleFilePathCallback();
                }
                break;
            case AppConfig.REQUEST_CODE_PCIK_PHOTO://选择照片返回
                if (resultCode == Activity.RESULT_OK) {
                    String photoPath = ImageUtils.getPhotoPath(this, mPhotoUri, data);
                    // Picks with an empty photo type or "updateHead" skip both branches below.
                    if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())
                            && !ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                        if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                            if (webChromeClient.uploadMessage == null && webChromeClient.uploadMessageAboveL == null)
                                return;
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            if (webChromeClient.uploadMessageAboveL != null) {
                                onActivityResultAboveL(resultCode, data);
                            } else if (webChromeClient.uploadMessage != null) {
                                webChromeClient.uploadMessage.onReceiveValue(result);
                                webChromeClient.uploadMessage = null;
                            }
                        } else {
                            String imgStr = ImageUtils.bitmapToBase64_Camera(ImageUtils.rotateBitmap(ImageUtils.createImageThumbnailScale(photoPath, 800), ImageUtils.readPictureDegree(photoPath)));
                            photoInterJs.unifyReturnBitmap(imgStr);
                            OtherHtmlActivity.this.getContentResolver().delete(mPhotoUri, null, null);
                            mPhotoUri = null;
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    try {
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block makes sure the pending chooser is cancelled even if
                        // clearing the uri fails.
                        webChromeClient.cancleFilePathCallback();
                    }
                }
                break;
            case UCrop.REQUEST_CROP://UCrop裁剪后返回
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The output uri was built with Uri.fromFile, so its path is a plain file path
                    // that can be decoded directly.
                    Uri cropUri = UCrop.getOutput(data);
                    if (cropUri != null) {
                        String imgStr = ImageUtils.bitmapToBase64(ImageUtils.getPhotoBitmap(cropUri.getPath()));
                        photoInterJs.unifyReturnBitmap(imgStr);
                    }
                }
                break;
            case AppConfig.REQUEST_CODE_CLIP_IMG://裁剪图片后返回
                // Rebuilds the path of the file the crop screen writes: crop.png under
                // download/<user name> in the app's files directory.
                String filePath = FileUtils.getAvailableFilesDir(this).getPath()
                        + File.separator + "download"
                        + File.separator + CoreUser.getUserName()
                        + File.separator + "crop.png";
                if (resultCode == Activity.RESULT_OK) {
                    Bitmap bitMap = ImageUtils.getbitMap(filePath);
                    if (bitMap != null) {
                        System.out.println("url----" + filePath);
                        String imgStr = ImageUtils.bitmapToBase64(ImageUtils.getPhotoBitmap(filePath));
                        // This route answers through returnBitmap, while the other image routes
                        // use unifyReturnBitmap.
                        photoInterJs.returnBitmap(imgStr);
                        mPhotoUri = null;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;
            case 1009://扫码识别图片后
                // These early returns leave the whole method, skipping nothing else since this is
                // the last case.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt(ZXingConstant.Companion.getRESULT_TYPE()) == ZXingConstant.Companion.getRESULT_SUCCESS()) {
                    String result = bundle.getString(ZXingConstant.Companion.getRESULT_STRING());
                    // The scan type stored in ConfigMsg selects the route. With "YMF" the text
                    // goes to the page. With "pay", text starting with neither UrlSum prefix goes
                    // to the page, and text starting with one opens in a new instance of this
                    // screen; when UrlSum.UNKNOWN is empty, only the first prefix is checked. Any
                    // other type drops the result.
                    String scanType = ConfigMsg.getInstance().getScanType();
                    Log.i("mainActivity:", "scanType: " + scanType);
                    if (scanType.contains("YMF")) {
                        photoInterJs.returnScanResult(result);
                    } else if (scanType.contains("pay")) {//支付扫码
                        if (!result.startsWith(UrlSum.JUDGEZCMURL) && (UrlSum.UNKNOWN.isEmpty() || !result.startsWith(UrlSum.UNKNOWN))) {
                            photoInterJs.returnScanResult(result);
                        } else {
                            Intent it = new Intent(this, OtherHtmlActivity.class);
                            it.putExtra("url", result);
                            startActivity(it);
                        }
                    }

                } else if (bundle.getInt(ZXingConstant.Companion.getRESULT_TYPE()) == ZXingConstant.Companion.getRESULT_FAILED()) {
                    ToastUtils.show("请使用正确的二维码！");
                }
                break;
        }
    }

    /**
     * Answers the newer chooser callback with a single uri: the returned intent's data, or
     * mPhotoUri when the camera returned nothing. A result other than OK passes null, which tells
     * the WebView no file was chosen. Clearing the callback afterwards stops it from being
     * answered twice.
     */
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        if (webChromeClient.uploadMessageAboveL == null)
            return;
        //拍照返回拿不到data，只能使用保存图片的uri
        Uri[] results = resultCode == Activity.RESULT_OK ? new Uri[]{intent != null && intent.getData() != null ? intent.getData() : mPhotoUri} : null;
        webChromeClient.uploadMessageAboveL.onReceiveValue(results);
        webChromeClient.uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is checked in order: page-handled state, forced finish, WebView history,
        // then finish. Each branch consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("h5rights".equals(mPageState)) {
                gztInteractJs.dealPage();
                return true;
            }
            if ("finish".equals(mPageState)) {
                finish();
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPageState(PageStateBean pageState) {
        // Stores the state from each PageStateBean event for the back key handler. A later event
        // overwrites the earlier state.
        mPageState = pageState.getPageState();
    }

    @Override
    public void onClick(View v) {
        // The toolbar back icon only walks WebView history or finishes, ignoring mPageState,
        // unlike the hardware back key.
        if (v.getId() == R.id.base_toolbar_left_icon) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.reLoad) {
            webView.reload();
            noNet.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Content and history are blanked first, then the view is detached from its parent and
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        unregisterReceiver(mWXShareReceiver);
        // Pairs with the onPageStart call in onResume, using the same title.
        StatService.onPageEnd(this, otherHtmlName);
        LocationRouterMgr.get().stopLocation();
    }

    @Override
    public void shareSuccess() {
        // Runs the completion handler of the payload stored when the share started.
        ShareRouterMgr.get().completionHandlerAction(mShareData);
        ToastUtils.show("分享成功");
    }

    @Override
    public void shareCancel() {
        ToastUtils.show("分享取消");
    }

    @Override
    public void shareFail(int errCode, String errMessage) {
        ToastUtils.show("分享失败： " + errMessage);
    }

    private void chosePicFromAlbum(String maxNumber) {
        // maxNumber must be a decimal integer, or Integer.parseInt throws NumberFormatException.
        // Each selected image is handled on its own, so with the default photo type the page
        // receives one unifyReturnBitmap call per image.
        RxGalleryFinal.with(this)
                .image()
                .multiple()
                .maxSize(Integer.parseInt(maxNumber))
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> mediaBeanList = imageMultipleResultEvent.getResult();
                        if (!mediaBeanList.isEmpty()) {
                            for (MediaBean media : mediaBeanList) {
                                String imgPath = media.getOriginalPath();
                                if (!TextUtils.isEmpty(imgPath)) {
                                    if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {//如果是修改头像
                                        startClipPictureActivity(OtherHtmlActivity.this, media.getOriginalPath());
                                    } else if (ConfigMsg.getInstance().getGetPhotoType().equals("clip")) {
                                        Uri uri = Uri.fromFile(new File(OtherHtmlActivity.this.getCacheDir(), "SampleCropImage.jpg"));
                                        UCrop.of(Uri.parse(imgPath), uri)
                                                .withAspectRatio(1, 1)
                                                .start(OtherHtmlActivity.this);
                                    } else {
                                        Bitmap bitmapFile = decodeSampledBitmapFromFile(media.getOriginalPath(), 600, 600);
                                        String imgStr = ImageUtils.bitmapToBase64(bitmapFile);
                                        photoInterJs.unifyReturnBitmap(imgStr);
                                    }

                                }
                            }
                        }
                    }
                })
                .openGallery();
    }

    /**
     * 按目标尺寸采样解码图片，防止内存溢出
     */
    private Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size. The second pass decodes pixels with the sample
        // size computed from that size.
        options.inJustDecodeBounds = true;//获取图片的基本属性信息
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算图片的压缩比率
     *
     * @param options   参数
     * @param reqWidth  目标的宽度
     * @param reqHeight 目标的高度
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        //获取图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 2400 high by 1800 wide image with a 600x600 target gives heightRatio
        // round(4.0)=4 and widthRatio round(3.0)=3, so the result is 3. An image within both
        // limits keeps 1.
        int inSampleSize = 1;
        // 如果超出指定大小，则进行相应的压缩
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is taken so the decoded image is not shrunk below the target on
            // either side more than rounding allows.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 带图片路径启动裁剪页面，结果按请求码3处理
     */
    public void startClipPictureActivity(Context context, String picturePath) {
        // The destination class is resolved before the null check. A null path returns without
        // launching anything.
        Intent intent = new Intent(context, RouterHelper.getDestinationClass(ZxingRouter.CROP_IMAGE_ACTIVITY));
        if (picturePath == null) {
            return;
        }
        intent.putExtra("extra_key_image_path", picturePath);
        startActivityForResult(intent, AppConfig.REQUEST_CODE_CLIP_IMG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, otherHtmlName);
        //签约返回后通知页面
        if (gztPayjs.isWxSignContract()) {
            gztPayjs.setWxSignContract(false);
            WebViewUtils.invokeParamVoid(webView, "SignStatusFromApp");
        }
    }
}
