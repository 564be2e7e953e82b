/*
 * Lazily built singleton that looks up the real IShareApi through ARouter once and forwards each
 * share call to it. When the lookup returns nothing of that type, mApi stays null and every call
 * is a silent no-op.
 */
package com.draledor.xike.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.xike.share.bean.ShareData;

public class ShareRouterMgr implements IShareApi {
    /**
     * Volatile so the double-checked locking in get() publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ShareRouterMgr instance;
    private IShareApi mApi;

    /**
     * Does nothing; all setup happens in the private constructor.
     */
    @Override
    public void init(Context context) {
    }

    public static ShareRouterMgr get() {
        if (instance == null) {
            synchronized (ShareRouterMgr.class) {
                if (instance == null) {
                    instance = new ShareRouterMgr();
                }
            }
        }
        return instance;
    }

    private ShareRouterMgr() {
        ARouter.getInstance().inject(this);
        // Looked up only once, on the first get(); a failed lookup is never retried.
        Object navigation = ARouter.getInstance().build(ShareRouter.SHARE_API).navigation();
        if (navigation instanceof IShareApi) {
            mApi = (IShareApi) navigation;
        }
    }


    /**
     * The callback is passed through as given; if no provider was found it is never invoked.
     */
    @Override
    public void shareData(Activity context, ShareData shareData, IShareActionCallback iShareActionCallback) {
        if (mApi != null) {
            mApi.shareData(context, shareData, iShareActionCallback);
        }
    }

    @Override
    public void completionHandlerAction(ShareData shareData) {
        if (mApi != null) {
            mApi.completionHandlerAction(shareData);
        }
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        if (mApi != null) {
            mApi.onShareActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initShareSdk(Context context) {
        if (mApi != null) {
            mApi.initShareSdk(context);
        }
    }
}
