/*
 * Builds QQ SDK share bundles from ShareData and sends them to QQ chat or QQ zone. regToQQ must
 * have run (through ShareManager.initSdk), because both share methods dereference mTencent. Before
 * sending, each share binds the caller's listener to the QQUiListener singleton, which receives
 * the SDK callbacks. The activities hand that same singleton to Tencent.onActivityResultData, so
 * results go to whichever listener was set most recently. Only the "WebPage" and "Img" types put
 * content into the bundle.
 */
package com.draledor.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.share.interfaces.QQUiListener;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.share.bean.ShareData;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * @describe QQ分享类
 */
public class ShareToQQ {

    /**
     * Same object as QQUiListener.getInstance(); it stays null until the first share.
     */
    private static QQUiListener qqUiListener;
    /**
     * Null until regToQQ runs.
     */
    private static Tencent mTencent;

    public static void regToQQ(Context context) {
        mTencent = Tencent.createInstance(ShareConfig.QQ_APP_ID, context);
    }

    /**
     * Replaces the listener from any earlier share, and runs before sending so the result goes to
     * the current caller.
     */
    private static void initQQShare(PlatformActionListener platformActionListener) {
        qqUiListener = QQUiListener.getInstance();
        qqUiListener.setListener(platformActionListener);
    }

    /**
     * 分享图文到qq聊天
     *
     * @param activity
     * @param data
     */
    public static void shareToQQ(Activity activity, ShareData data, PlatformActionListener platformActionListener) {
        initQQShare(platformActionListener);
        // An empty image falls back to UrlSum.GZTLOGO; this writes into the caller's ShareData, so
        // later reads of that object see the fallback.
        if (TextUtils.isEmpty(data.getBitmapUrl())) {
            data.setBitmapUrl(UrlSum.GZTLOGO);
        }
        Bundle params = new Bundle();
        // For any type other than "WebPage" or "Img", the empty bundle is still passed to
        // shareToQQ.
        if (data.getType().equals("WebPage")) {
            // 1 图文分享，5 纯图片分享
            params.putInt("req_type", 1);
            params.putString("title", data.getTitle());
            params.putString("summary", data.getDescrible());
            params.putString("targetUrl", data.getShareUrl());
            params.putString("imageUrl", data.getBitmapUrl());
            // The one image value is used as both the remote image and the local image path.
            params.putString("imageLocalUrl", data.getBitmapUrl());
            params.putString("appName", CoreBuildConfig.APP_NAME);
        } else if (data.getType().equals("Img")) {
            params.putString("appName", CoreBuildConfig.APP_NAME);
            // Image-only sharing sets only the local image path, with no title or target URL.
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", data.getBitmapUrl());
        }
        mTencent.shareToQQ(activity, params, qqUiListener);
    }

    /**
     * 分享图文到qq空间
     *
     * @param activity
     * @param data
     */
    public static void shareToQzone(Activity activity, ShareData data, PlatformActionListener platformActionListener) {
        initQQShare(platformActionListener);
        if (TextUtils.isEmpty(data.getBitmapUrl())) {
            data.setBitmapUrl(UrlSum.GZTLOGO);
        }
        Bundle params = new Bundle();
        if (data.getType().equals("WebPage")) {
            params.putInt("req_type", 1);
            params.putString("title", data.getTitle());
            params.putString("summary", data.getDescrible());
            params.putString("targetUrl", data.getShareUrl());
            params.putString("imageUrl", data.getBitmapUrl());
            ArrayList<String> list = new ArrayList<>();
            list.add(data.getBitmapUrl());
            // A Bundle keeps one value per key, so this list replaces the string stored under the
            // same key just above.
            params.putStringArrayList("imageUrl", list);
            mTencent.shareToQzone(activity, params, qqUiListener);
        } else if (data.getType().equals("Img")) {
            params.putString("appName", CoreBuildConfig.APP_NAME);
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", data.getBitmapUrl());
            // The image case in the QQ zone path sends through shareToQQ with chat-style
            // parameters, not through shareToQzone.
            mTencent.shareToQQ(activity, params, qqUiListener);
        }
    }

}
