/*
 * Each bridge factory builds its object and passes it through inject, which registers it under a
 * fixed JavaScript name and returns it with its own type, so callers keep a typed reference.
 * handleCommonMessage switches on the message flag and reads the payload as the type that flag
 * implies. Both crop starters build the same intent, so their extras always match. Greying sets a
 * zero-saturation colour filter on a view's hardware layer.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.draledor.xike.core.bean.AppInfo;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.webview.H5WebView;
import com.draledor.xike.core.webview.interactjs.CCBPayJs;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.core.webview.interactjs.GztPayjs;
import com.draledor.xike.core.webview.interactjs.InquiryJs;
import com.draledor.xike.core.webview.interactjs.LaiKanJs;
import com.draledor.xike.core.webview.interactjs.MotorCityJs;
import com.draledor.xike.core.webview.interactjs.NetWorkJs;
import com.draledor.xike.core.webview.interactjs.PhotoInterJs;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;
import com.draledor.xike.core.webview.interactjs.SpecialCardJs;
import com.draledor.xike.utils.RouterHelper;
import com.draledor.xike.utils.RouterLink;
import com.draledor.xike.zxing.ZxingRouter;

/**
 * 界面相关的公共方法：WebView 初始化、H5 交互对象的创建与注入、H5 公共消息处理、拍照/裁剪、置灰。
 * 每个 createNewXxx 新建一个交互对象，并以页面使用的名字注入 WebView（window.名字.方法()）。
 */
public class AppUIHelper {

    /** Request code of the crop screen; its result carries the bitmap as "CLIPED_IMG". */
    private static final int REQUEST_CLIP_PICTURE = 3;
    /** Request code of the album pick. */
    private static final int REQUEST_PICK_ALBUM = 4;

    /**
     * Sets up the settings (JavaScript, storage, zoom, ...) and, for "gztpay", the app's user
     * agent suffix.
     */
    public static void initWebView(WebView webView, String userAgent) {
        H5WebView.initWebView(webView, userAgent);
    }

    /**
     * The system default user agent.
     */
    public static String getUserAgentSync(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    public static GztInteractJs createNewGztInteractJs(Context context, WebView webView) {
        return inject(webView, new GztInteractJs(context, webView), "gztObj");
    }

    public static InquiryJs createNewInquiryJs(Context context, WebView webView) {
        // InquiryJs and PhotoInterJs take the WebView before the context, unlike the other
        // bridges.
        return inject(webView, new InquiryJs(webView, context), "quiryObj");
    }

    public static PhotoInterJs createNewPhotoInterJs(Context context, WebView webView) {
        // getParent returns a ViewParent, cast here to View; if the WebView is not attached yet,
        // null is passed.
        return inject(webView, new PhotoInterJs(webView, context, (View) webView.getParent()), "photoObj");
    }

    public static MotorCityJs createNewMotorCityJs(Context context, WebView webView) {
        return inject(webView, new MotorCityJs(context, webView), "motorCity");
    }

    public static NetWorkJs createNewNetWorkJs(Context context, WebView webView) {
        return inject(webView, new NetWorkJs(context, webView), "AndroidWebView");
    }

    public static ShareInterJs createNewShareInterJs(Context context, WebView webView) {
        return inject(webView, new ShareInterJs(context, webView), "shareObj");
    }

    public static GztPayjs createNewGztPayjs(Context context, WebView webView) {
        return inject(webView, new GztPayjs(context, webView), "gztPay");
    }

    public static LaiKanJs createNewLaiKanJs(Context context, WebView webView) {
        // LaiKanJs gets neither context nor WebView.
        return inject(webView, new LaiKanJs(), "laiKan");
    }

    /**
     * @param context the hosting Activity: the bridge finishes it with a result
     */
    public static SpecialCardJs createSpecialCardJs(Context context, WebView webView) {
        // The page reaches it as window.specialCard; renaming it breaks the pages that call it.
        return inject(webView, new SpecialCardJs(context, webView), "specialCard");
    }

    public static CCBPayJs createCCBPayJs(Activity activity, WebView webView) {
        // Takes an Activity rather than a Context, unlike the other factories.
        return inject(webView, new CCBPayJs(activity, webView), "ccbPay");
    }

    /**
     * Generic so each factory returns the concrete bridge type. An added object becomes visible to
     * JavaScript only after the WebView loads its next page, so bridges must be injected before
     * loadUrl.
     */
    private static <T> T inject(WebView webView, T js, String name) {
        webView.addJavascriptInterface(js, name);
        return js;
    }

    /**
     * Handles the bridge messages that every web screen treats alike: dial (1001), open another
     * app (1002), pick from the album (1006), open a local module (1010), ad share page (1016),
     * customer service (641), close the page (100005, 100009). Other flags are ignored.
     */
    public static void handleCommonMessage(JSMessage message, Activity activity, WebView webView) {
        // The payload's type depends on the flag: the phone number for CALL, an AppInfo for
        // OPENAPP, a String for OPENL0CALAPP.
        Object object = message.getObject();
        switch (message.getFlag()) {
            case MsgIntent.CALL:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startSafely(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + object)));
                break;
            case MsgIntent.OPENAPP:
                AppInfo appInfo = (AppInfo) object;
                // null when the package is not installed or has no launcher activity; startSafely
                // then does nothing.
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(appInfo.getAppPackageName());
                // When a launch activity is named, it replaces the package's default launcher
                // entry in the intent.
                if (launch != null && !TextUtils.isEmpty(appInfo.getLanchActivity())) {
                    launch.setClassName(appInfo.getAppPackageName(), appInfo.getLanchActivity());
                }
                startSafely(activity, launch);
                break;
            case MsgIntent.OPENALBUM:
                Intent pick = new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picked image's URI comes back to the activity's onActivityResult with
                // request code 4.
                activity.startActivityForResult(pick, REQUEST_PICK_ALBUM);
                break;
            case MsgIntent.OPENL0CALAPP:
                SkipAppUtils.getInstance().skipApp(activity, (String) object, webView);
                break;
            case MsgIntent.OPENADSHARE:
                RouterLink.jumpTo(activity, "/share/AdShareActivity");
                break;
            case MsgIntent.CUSTOMERSERVICE:
                RouterLink.jumpTo(activity, "/user/CallCenterActivity");
                break;
            case MsgIntent.FINISHACTIVITY:
            // EXITAPP falls through to the same branch, so it finishes only this activity, not the
            // whole app.
            case MsgIntent.EXITAPP:
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Skips a null intent and catches any exception from startActivity, such as no app being able
     * to handle it, so a bridge message cannot crash the page.
     */
    private static void startSafely(Context context, Intent intent) {
        try {
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera (after the permission prompt) writing into uri.
     */
    public static void startTakePhotoActivity(Activity activity, int requestCode, Uri uri) {
        PhotoUtils.openCamera(activity, uri, requestCode);
    }

    /**
     * Opens the crop screen for the picture at path (or uri); the result comes back with
     * REQUEST_CLIP_PICTURE.
     */
    public static void startClipPictureFromActivity(Activity activity, String path, Uri uri) {
        activity.startActivityForResult(clipPictureIntent(activity, path, uri), REQUEST_CLIP_PICTURE);
    }

    public static void startClipPictureFromFragment(Fragment fragment, String path, Uri uri) {
        // The fragment must be attached, since its context builds the intent; the result then
        // arrives in the fragment's onActivityResult.
        fragment.startActivityForResult(clipPictureIntent(fragment.getContext(), path, uri), REQUEST_CLIP_PICTURE);
    }

    private static Intent clipPictureIntent(Context context, String path, Uri uri) {
        // The crop screen's class is looked up by its router path, so the intent is explicit even
        // though this module holds no reference to that class.
        Intent intent = new Intent(context, RouterHelper.getDestinationClass(ZxingRouter.CROP_IMAGE_ACTIVITY));
        intent.putExtra(AppConfig.EXTRA_KEY_IMAGE_PATH, path);
        // Both extras are always put, even when one of them is null.
        intent.putExtra(AppConfig.EXTRA_KEY_IMAGE_URI, uri);
        return intent;
    }

    /**
     * Shows the whole window in grey (e.g. on days of mourning).
     */
    public static void setGraySheme(Activity activity) {
        // Filtering the decor view greys everything the window draws, not just the content view.
        setGraySheme(activity.getWindow().getDecorView());
    }

    public static void setGraySheme(View view) {
        ColorMatrix matrix = new ColorMatrix();
        // With saturation 0 each pixel becomes its luminance-weighted grey, so pure red (255,0,0)
        // draws as a dark grey of about (54,54,54).
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The paint's filter is applied when the hardware layer is composited, so every child view
        // is greyed too; this replaces any layer type the view had.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
