/*
 * Shows one merchant web page, chosen by the "isMerchantSign" extra, in a WebView built in code,
 * and connects that page to the phone camera and gallery. The page calls two JavaScript bridges
 * that share the activity's handler. Message 1005 starts the camera, 1006 opens the gallery and
 * 100005 closes the page. onActivityResult turns the chosen photo into a scaled, rotated base64
 * string and returns it through the photo bridge. The back key depends on a "pageState" value kept
 * in SpUtils, and onDestroy clears that value.
 */
package com.dalsanex.gztong.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsanex.ecash.utils.MyWebChromeClient;
import com.dalsanex.ecash.utils.MyWebViewClient;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.gztong.R;
import com.dalsanex.gztong.base.BaseActivity;
import com.dalsanex.gztong.bean.YMFEnum;
import com.dalsanex.gztong.clip.BitmapUtils;
import com.dalsanex.gztong.config.UrlSum;
import com.dalsanex.gztong.interactjs.GztInteractJs;
import com.dalsanex.gztong.interactjs.PhotoInterJs;
import com.dalsanex.gztong.utils.ImageUtil;
import com.dalsanex.gztong.utils.LogUtils;
import com.dalsanex.gztong.utils.SpUtils;

import java.io.File;

public class YmfMerchatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bridge exposed to the page as "photoObj". It receives the base64 images built in
     * onActivityResult and saves a picture when the "btn" button is clicked.
     */
    private PhotoInterJs ymfInteractJs;
    private WebView webView;
    /**
     * MediaStore row reserved by message 1005 before the camera starts. Request 2 reads it, and a
     * cancelled capture deletes it. Message 1006 sets it to null, so gallery results are resolved
     * from the returned Intent.
     */
    private Uri mPhotoUri = null;
    private View noNet;
    private RelativeLayout relativeLayout;
    private GztInteractJs ymfPageInterJs;
    /**
     * Set only by getLoadUrl. It stays null when the extra is absent or its code matches none of
     * the listed cases.
     */
    private String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ymf_merchat);
        String code = getIntent().getStringExtra("isMerchantSign");
        // This must run before init, because webSet loads webUrl.
        getLoadUrl(code);
        LogUtils.logi("YmfMerchatActivity", "onCreate: " + code);
        init();
    }

    private void getLoadUrl(String code) {
        if (code != null) {
            YMFEnum ymfEnum = YMFEnum.value(code);
            switch (ymfEnum) {
                case BINDQRCODE:
                    webUrl = UrlSum.BINDQRCODE;
                    break;
                case MERCHANTREGIST:
                    webUrl = UrlSum.MERCHANTREGIST;
                    break;
                case AUDITORING:
                    webUrl = UrlSum.AUDITORING;
                    break;
                case MYCENTER:
                    webUrl = UrlSum.MYCENTER;
                    break;
                // A rejected merchant is sent back to the same registration page that
                // MERCHANTREGIST uses.
                case REJECT:
                    webUrl = UrlSum.MERCHANTREGIST;
                    break;

                default:
                    break;
            }

        }
    }

    private void init() {
        relativeLayout = (RelativeLayout) findViewById(R.id.ymfRelative);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is built on the application context and added to the "ymfRelative"
        // container. It starts hidden.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(params);
        relativeLayout.addView(webView);
        webView.setVisibility(View.GONE);
        noNet = findViewById(R.id.noNet);
        Button reLoad = (Button) findViewById(R.id.reLoad);
        reLoad.setOnClickListener(this);
        // Runs after relativeLayout and noNet are assigned, because webSet passes both of them to
        // the bridge and the WebViewClient.
        webSet();
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ymfInteractJs already exists here, because webSet creates it before this
                // listener is attached.
                ymfInteractJs.savePic();
            }
        });
    }

    private void webSet() {
        WebSettings webSettings = webView.getSettings();
        // 支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setJavaScriptEnabled(true);

        // 支持通过JS打开新窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // 设置WebView缓存
        String appCacheDir = this.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        LogUtils.logi("Mainactivity::webSet", "appCacheDir:" + appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network, even though an app cache path is
        // set.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both bridges get the same handler, so calls from the page arrive in handleMessage below.
        ymfInteractJs = new PhotoInterJs(handler, webView, this, relativeLayout);
        ymfPageInterJs = new GztInteractJs(handler, getApplicationContext(), webView);
        webView.addJavascriptInterface(ymfInteractJs, "photoObj");
        webView.addJavascriptInterface(ymfPageInterJs, "gztObj");
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new MyWebViewClient(noNet, this));
        // 载入网页
        webView.loadUrl(webUrl);
    }


    // 宿主调用系统拍照
    private void startTakePhotoActivity(Context context, int requestCode,
                                        Uri photoUri) {
        File file = new File(ImageUtil.getPhotoPath(context, photoUri, null));
        Uri fileUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 comes from the camera (message 1005) and request 4 from the gallery
            // (message 1006).
            case 2:
                if (resultCode == RESULT_OK) {
                    String photoPath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(photoPath)) {
                        // Builds a thumbnail with the 800 size argument and rotates it by the
                        // degree that readPictureDegree reads from the file. It then
                        // base64-encodes the result and hands it to the page. An empty path skips
                        // all of this.
                        Bitmap bitmap = BitmapUtils.createImageThumbnailScale(photoPath, 800);
                        bitmap = ImageUtil.rotateBitmap(bitmap,
                                ImageUtil.readPictureDegree(photoPath));
                        String msg = ImageUtil.bitmapToBase64(bitmap);
                        ymfInteractJs.returnBitmap(msg);
                        LogUtils.logi("YmfMerchatActivity :: result ", "bitmapMsg : " + msg);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Deletes the empty MediaStore row inserted before the camera started, so a
                    // cancelled capture leaves no blank entry behind.
                    getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // mPhotoUri is null on this path, so getPhotoPath has to resolve the picked
                    // image from data.
                    String photoPath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(photoPath)) {
                        Bitmap bitmap = BitmapUtils.createImageThumbnailScale(photoPath, 800);
                        bitmap = ImageUtil.rotateBitmap(bitmap,
                                ImageUtil.readPictureDegree(photoPath));
                        String msg = ImageUtil.bitmapToBase64(bitmap);
                        ymfInteractJs.returnBitmap(msg);
                        LogUtils.logi("PersonUseWxActivity :: result ", "bitmapMsg : " + msg);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        // Read again on every key press. onDestroy resets it to null, so each new instance starts
        // with the null branch.
        String pageState = SpUtils.getInstance().getString(getApplication(), "pageState", null);
        LogUtils.logi("YmfMerchatActivity::onKeyDown", "pagestate: " + pageState);
        // 当按下的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageState != null) {
                // "index" closes the page. "default" goes back in history when it can. "h5rights"
                // passes the press to dealPage. For example, "default" with no history, or any
                // other non-null value, falls through to super.onKeyDown.
                if (pageState.equals("index")) {
                    finish();
                    return true;
                } else if (pageState.equals("default")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                } else if (pageState.equals("h5rights")) {
                    ymfPageInterJs.dealPage();
                    return true;
                }
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Reached by keys other than back, and by back presses that none of the branches above
        // consume.
        isBack = super.onKeyDown(keyCode, event);
        return isBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reLoad:
                // Reloads the URL recorded by PbocDatas, not webUrl, and hides the no-network
                // view.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                String s = PbocDatas.getInstance().getCurrentUrl();
                LogUtils.logi("YmfMerchatActivity", "reloadurl = " + s);
                break;
        }
    }

    /**
     * Created as a field on the main thread, so messages from the bridges run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 拍照
                case 1005:
                    ContentValues contentValues = new ContentValues();
                    mPhotoUri = null;
                    // Inserting empty ContentValues reserves a new external image URI that the
                    // camera output can be tied to.
                    mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    startTakePhotoActivity(YmfMerchatActivity.this, 2, mPhotoUri);
                    break;
                // 从相册选择图片
                case 1006:
                    mPhotoUri = null;
                    Intent intent = new Intent(
                            "android.intent.action.PICK",
                            null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(intent, 4);
                    break;
                // 关闭页面
                case 100005:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears pageState, so the stored value does not affect the next page's back handling.
        SpUtils.getInstance().save(getApplication(), "pageState", null);
        if (webView != null) {
            // Loads a blank page, clears history and detaches the WebView from its parent before
            // destroying it. Then it drops the reference.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Removes every pending message, so none of them reaches an activity that has already been
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
