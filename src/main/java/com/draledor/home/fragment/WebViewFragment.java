/*
 * Hosts a WebView page in a fragment. The URL, title and back-control flag come from the arguments
 * bundle, and setFragmentPosition loads the page, while JavaScript bridge objects are created
 * against the same WebView. initData and setFragmentPosition use the views and WebView that
 * initView looks up, so initView has to run first. After loading, EventBus drives the page: a
 * RefreshXSJBean reloads it, and a JSMessage is routed by its flag to a bridge object, to camera
 * capture, to YmfUtil or to a shared AppUIHelper handler. The fragment registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.draledor.home.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.draledor.home.R;
import com.draledor.home.utils.YmfUtil;
import com.draledor.xike.core.base.BaseFragment;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.bean.RefreshXSJBean;
import com.draledor.xike.core.callback.MyDownLoadListener;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.config.MsgIntent;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.utils.AppUIHelper;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.core.webview.client.MyWebChromeClient;
import com.draledor.xike.core.webview.client.MyWebViewClient;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.core.webview.interactjs.GztPayjs;
import com.draledor.xike.core.webview.interactjs.InquiryJs;
import com.draledor.xike.core.webview.interactjs.MotorCityJs;
import com.draledor.xike.core.webview.interactjs.NetWorkJs;
import com.draledor.xike.core.webview.interactjs.PhotoInterJs;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;
import com.draledor.xike.newcore.utils.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener only for the reload button wired in setClick; the top-left back
 * control gets its own anonymous listener in initData.
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    /**
     * newInstance never stores this key, so fragments made through it read the default true in
     * initData and start with the back control shown.
     */
    public static final String SHOW_BACK = "SHOW_BACK";

    private Activity mContext;

    private MyWebChromeClient webClient;

    private MyDownLoadListener myDownLoadListener;
    private View noNet;
    private View titleLayout;
    private TextView title_text;
    private LinearLayout mTopLeft;
    private RelativeLayout mTopRight;
    private WebView webView;
    /**
     * Holds the MediaStore row created for the most recent OPENCAMERA message; each new message
     * replaces it.
     */
    private Uri mPhotoUri = null;

    private GztInteractJs gztInteractJs;
    private InquiryJs inquiryJs;
    private PhotoInterJs photoInterJs;
    private MotorCityJs motorCityJs;
    private NetWorkJs netWorkJs;
    private ShareInterJs shareInterJs;
    private GztPayjs gztPayjs;
    /**
     * These defaults stand when no arguments bundle is set: an empty URL, a hidden title bar
     * because the title is empty, and a visible back control.
     */
    private String url="";
    private String title="";
    private boolean showBack=true;
    /**
     * Puts only the title and URL into the arguments, so showBack keeps its default unless
     * SHOW_BACK is added to the bundle separately.
     */
    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle=new Bundle();
        bundle.putString(URL,url);
        bundle.putString(TITLE,title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView(View view) {
        // Registration lasts until onDestroy unregisters, so refreshPage and onEventMainThread
        // receive events the whole time in between, including while the fragment is not visible.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        noNet = view.findViewById(R.id.noNet);
        titleLayout = view.findViewById(R.id.main_title);
        webView = (WebView) view.findViewById(R.id.webView);

        title_text = (TextView) view.findViewById(R.id.title_text);
        // A placeholder title; setFragmentPosition later replaces it with the title argument.
        title_text.setText(CoreBuildConfig.APP_NAME);

        mTopLeft = (LinearLayout) view.findViewById(R.id.ll_location);
        // Both top controls start hidden; initData decides the left one, and nothing in this class
        // ever shows the right one.
        mTopLeft.setVisibility(View.GONE);

        mTopRight = (RelativeLayout) view.findViewById(R.id.rl_icon_wrap);
        mTopRight.setVisibility(View.GONE);

        initWebView();
        initJS();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            url = getArguments().getString(URL);
            title = getArguments().getString(TITLE);
            showBack = getArguments().getBoolean(SHOW_BACK,true);
        }
        // TextUtils.isEmpty covers null and "", and the extra check also hides the bar for the
        // literal text "null", for example a title built by concatenating a null value.
        titleLayout.setVisibility(TextUtils.isEmpty(title)||title.equals("null") ? View.GONE :View.VISIBLE );
        // With showBack false the control starts hidden, and onPageFinished then shows it only
        // while the WebView has history to go back to.
        mTopLeft.setVisibility(showBack?View.VISIBLE:View.GONE);
        mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Steps back through page history first; on the first page it finishes the
                    // hosting Activity, closing the whole screen rather than just this fragment.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads the page as soon as the arguments have been read.
        setFragmentPosition();
    }

    private void initWebView() {
        MyWebViewClient webViewClient = new MyWebViewClient(noNet, mContext);
        webViewClient.setWebViewClientListener(new MyWebViewClient.WebViewClientListener() {

            @Override
            public void onPageStart(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Without a fixed back button, show it only while the page history allows going back
                if (!showBack) {
                    mTopLeft.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns false for every URL, so this listener takes over no navigation.
                return false;
            }
        });
        webView.setWebViewClient(webViewClient);
        webClient = new MyWebChromeClient(webView);
        webView.setWebChromeClient(webClient);
        myDownLoadListener = new MyDownLoadListener(mContext);
        webView.setDownloadListener(myDownLoadListener);
        AppUIHelper.initWebView(webView, "gztpay");
    }

    /**
     * AppUIHelper creates each bridge with the same Activity and WebView. They are kept in fields
     * so onEventMainThread can answer the page through them.
     */
    private void initJS() {
        gztInteractJs = AppUIHelper.createNewGztInteractJs(mContext, webView);
        inquiryJs = AppUIHelper.createNewInquiryJs(mContext, webView);
        photoInterJs = AppUIHelper.createNewPhotoInterJs(mContext, webView);
        motorCityJs = AppUIHelper.createNewMotorCityJs(mContext, webView);
        netWorkJs = AppUIHelper.createNewNetWorkJs(mContext, webView);
        shareInterJs = AppUIHelper.createNewShareInterJs(mContext, webView);
        gztPayjs = AppUIHelper.createNewGztPayjs(mContext, webView);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setClick() {
        // rootView must already hold the inflated layout, since the reload button is looked up in
        // it here.
        rootView.findViewById(R.id.reLoad).setOnClickListener(this);
    }

    /**
     * Does nothing while rootView is null. Otherwise each call sends a statistics event, records a
     * click event with the user's phone and the title, sets the title text and calls loadUrl
     * again, fetching the page anew rather than using reload.
     */
    public void setFragmentPosition() {
        if (rootView != null){
            // The event ID and label are fixed, so every instance reports the same event whatever
            // its title.
            StatService.onEvent(getContext(), "tab_xishangjie", "周边惠tab点击");

            BaseRequestUtils.Companion.addEvent(UserInfoUtils.getUserPhone(), title,"点击");
            title_text.setText(title);
            // Loads the argument URL, not the page currently shown, so any navigation made inside
            // the WebView is left behind.
            webView.loadUrl(url);
            DebugLog.e("webFragment",""+url);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reLoad) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads whatever page is shown now, which after in-page navigation is no longer the argument
     * URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(RefreshXSJBean bean){
        webView.reload();
    }

    /**
     * ThreadMode.MAIN keeps these calls on the main thread, which WebView methods require. The
     * flag chooses the handler, and each case reads event.getObject as the type it expects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JSMessage event) {
        if (event == null) {
            return;
        }
        switch (event.getFlag()) {
            case MsgIntent.GETLOCATION: // location
                // The location object is turned into a JSON string before it goes back to the
                // page.
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(event.getObject()));
                break;
            case MsgIntent.OPENCAMERA: // take photo
                ContentValues values = new ContentValues();
                // Inserts an empty row into the external image collection to get a content URI,
                // then passes that URI and request code 2 to startTakePhotoActivity.
                mPhotoUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                AppUIHelper.startTakePhotoActivity(mContext, 2, mPhotoUri);
                break;
            case MsgIntent.GETJZLCRESULT: // JZL data
                // The payload is cast to String, so any other object type here throws
                // ClassCastException.
                inquiryJs.renturnJZLCData((String) event.getObject());
                break;
            case MsgIntent.BANKCARDNUMBER: // bank card number
                inquiryJs.returnBankCardNumber((String) event.getObject());
                break;
            case MsgIntent.HTTPREQUSETDONE: // YMF query result
                String result = (String) event.getObject();
                // The result is handed to YmfUtil with the Activity, not to a bridge object.
                YmfUtil.dealYmfQueryResult(mContext, result);
                break;
            case MsgIntent.GETIP: // IP
                gztInteractJs.returnIp( (String) event.getObject());
                break;
            case MsgIntent.HTTPSDONE: // HTTPS result
            // No payload is read for this flag.
            gztInteractJs.retrunHttpsResult();
            break;
            default:
                // Every other flag goes to the shared handler together with the WebView.
                AppUIHelper.handleCommonMessage(event, mContext, webView);
                break;
        }

    }


}
