/*
 * Sends a share request to WeChat or QQ after checking that the target app is installed, and
 * passes QQ activity results on to the shared QQ listener. Callers use one lazily created
 * instance. initSdk must run before any share, because ShareToQQ only gets its SDK handle in
 * regToQQ. shareData picks the platform from the platform type (0–3), and for WeChat, shareWXType
 * then picks the message kind from the type string. Host activities call onActivityResult so that
 * the QQ SDK can report the outcome to QQUiListener.
 */
package com.draledor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.share.interfaces.QQUiListener;
import com.draledor.xike.core.utils.AppUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.share.bean.ShareData;
import com.tencent.tauth.Tencent;

/**
 * @describe 分享管理类
 */
public class ShareManager {

    /**
     * Holds the single instance; only getInstance assigns it.
     */
    public static ShareManager shareManager;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from building two instances.
     */
    public static ShareManager getInstance() {
        if (shareManager == null) {
            synchronized (ShareManager.class) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
            }
        }
        return shareManager;
    }

    private ShareManager() {
    }

    /**
     * 初始化第三方平台
     *
     * @param context
     */
    public void initSdk(Context context) {
        // Creates the WeChat API (and registers the app id) and the QQ SDK instance that every
        // later share call uses.
        ShareToWx.regToWx(context);
        ShareToQQ.regToQQ(context);
    }

    /**
     * 分享数据
     */
    public void shareData(final Activity activity, final ShareData shareData, final PlatformActionListener platformActionListener) {
        // A platform type outside 0–3 matches no case, so nothing is sent, no toast is shown and
        // the listener is never called.
        switch (shareData.getSharePlatofrmType()) {
            // 0 微信好友，1 微信朋友圈
            case 0:
            case 1:
                // Returns before any message is built, so the listener gets no callback when
                // WeChat is missing.
                if (!ShareToWx.isInstallWX(activity)) {
                    ToastUtils.showShort("请先安装微信！");
                    return;
                }
                // The listener is not passed down this path, so WeChat outcomes are not reported
                // through it.
                shareWXType(shareData);

                break;
            // QQ好友
            case 2:
                // QQ chat and QQ zone both check for the same package name.
                if (!AppUtils.isInstallApk("com.tencent.mobileqq")) {
                    ToastUtils.showShort("请先安装QQ！");
                    return;
                }
                ShareToQQ.shareToQQ(activity, shareData, platformActionListener);
                break;
            // QQ空间
            case 3:
                if (!AppUtils.isInstallApk("com.tencent.mobileqq")) {
                    ToastUtils.showShort("请先安装QQ！");
                    return;
                }
                ShareToQQ.shareToQzone(activity, shareData, platformActionListener);
                break;
        }
    }

    /**
     * The match is case-sensitive, so for example "text" or "webpage" sends nothing; a null type
     * throws NullPointerException from the String switch.
     */
    private void shareWXType(ShareData shareData) {
        switch (shareData.getType()) {
            case "Text":
                ShareToWx.shareText(shareData);
                break;
            case "WebPage":
                ShareToWx.shareWebPage(shareData);
                break;
            case "Img":
                ShareToWx.shareImg(shareData);
                break;
            case "Music":
                ShareToWx.shareMusic(shareData);
                break;
            case "Video":
                ShareToWx.shareVideo(shareData);
                break;
        }
    }

    /**
     * QQ分享分发
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK pairs the result with its pending request and notifies QQUiListener; for the
        // codes listed below, the data is then also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getInstance());
        // QQ SDK 的请求码及分享结果码
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, QQUiListener.getInstance());
            }
        }
    }

}
