/*
 * Hosts a WebView that loads ConfigMsg's share page and exposes two JavaScript bridge objects to
 * it. While the activity is resumed, JSMessage events arriving over EventBus either close the page
 * or pass a ShareData to ShareManager. This activity is the listener that shows the outcome as a
 * toast. The back key acts on the last page state received as a PageStateBean. QQ results must
 * pass through onActivityResult to reach QQUiListener.
 */
package com.draledor.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.share.R;
import com.draledor.share.ShareManager;
import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.share.interfaces.QQUiListener;
import com.draledor.xike.core.bean.ConfigMsg;
import com.draledor.xike.core.bean.JSMessage;
import com.draledor.xike.core.bean.PageStateBean;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.webview.interactjs.GztInteractJs;
import com.draledor.xike.core.webview.interactjs.ShareInterJs;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.share.bean.ShareData;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 首页广告界面分享
 */
public class AdShareActivity extends AppCompatActivity implements PlatformActionListener {
    private GztInteractJs gztInteractJs;
    private WebView webView;
    private String Tag = "AdShareActivity";
    /**
     * Null until the first PageStateBean arrives; the back key treats null like any unrecognised
     * state.
     */
    private String mPageState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_share);
        // Saves "shareWay" as "adShare" before the page loads.
        AppSpUtils.getInstance().save(getApplication(), "shareWay", "adShare");
        initView();
    }

    private void initView() {
        FrameLayout adShare = (FrameLayout) findViewById(R.id.adShare);
        // Built in code and added to the adShare container to fill it.
        webView = new WebView(getApplicationContext());
        ShareInterJs shareInterJs = new ShareInterJs(this, webView);

        LinearLayout.LayoutParams vgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(vgParams);
        adShare.addView(webView);

        webView.setVerticalScrollbarOverlay(true);


        WebSettings ws = webView.getSettings();
        ws.setSupportZoom(true);
        //设置在webview上缩放
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        //设置网页编码格式
        ws.setDefaultTextEncodingName("utf-8");
        //允许加载javascript
        ws.setJavaScriptEnabled(true);
        //是否显示水平滚动条
        webView.setHorizontalScrollbarOverlay(true);

        gztInteractJs = new GztInteractJs(this, webView);

        // Page script reaches the bridges under these names; onDestroy removes them by the same
        // names.
        webView.addJavascriptInterface(shareInterJs, "shareObj");
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        CoreUser.getUserName();

        webView.loadUrl(ConfigMsg.getInstance().getShareHtmlUrl());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only while resumed, so events posted while another app is in front are not
        // delivered here. Register and unregister must stay paired, because EventBus throws if the
        // same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(JSMessage jsMessage) {
        // Flags other than the two below are ignored. For 1013, the payload must be a ShareData,
        // or the cast throws ClassCastException.
        switch (jsMessage.getFlag()) {
            //关闭当前页面
            case 100005:
                finish();
                break;
            //分享
            case 1013:
                // This activity serves as both the launching Activity and the result listener.
                ShareManager.getInstance().shareData(this, (ShareData) jsMessage.getObject(), this);
                break;
        }
    }

    @Override
    public void shareSuccess() {
        ToastUtils.show("分享成功");
    }

    @Override
    public void shareCancel() {
        ToastUtils.show("分享取消");
    }

    @Override
    public void shareFail(int status, String detail) {
        // The status code is not shown; only the detail text is.
        ToastUtils.show("分享失败： " + detail);
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent and its bridges are removed before destroy, so the
        // destroyed view does not stay in the layout.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeJavascriptInterface("shareObj");
            webView.removeJavascriptInterface("gztObj");
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same QQ result handling as ShareManager.onActivityResult.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getInstance());
        // QQ SDK 的请求码及分享结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, QQUiListener.getInstance());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The checks run in order: "h5rights" hands back to the page bridge, "finish" closes, then
        // web history is used, and otherwise the page closes; the back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到返回键
            if ("h5rights".equals(mPageState)) {
                gztInteractJs.dealPage();
                return true;
            } else if ("finish".equals(mPageState)) {
                finish();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPageState(PageStateBean pageStateBean) {
        // Runs on the main thread, the same thread as onKeyDown, so mPageState is read and written
        // on one thread.
        mPageState = pageStateBean.getPageState();
    }
}
