/*
 * Implements the IShareApi routing interface by delegating to the ShareManager singleton.
 * shareData adapts the caller's IShareActionCallback into a PlatformActionListener.
 * completionHandlerAction finishes a dsbridge call carried inside ShareData. Activity results and
 * SDK setup are forwarded unchanged. init does nothing, so SDK setup happens only through
 * initShareSdk.
 */
package com.draledor.share.routerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draledor.share.ShareManager;
import com.draledor.share.interfaces.PlatformActionListener;
import com.draledor.xike.share.IShareActionCallback;
import com.draledor.xike.share.IShareApi;
import com.draledor.xike.share.bean.ShareData;

import wendu.dsbridge.CompletionHandler;

public class ShareRouterImpl implements IShareApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public void shareData(Activity activity, final ShareData shareData, final IShareActionCallback listener) {
        // Each ShareManager result is relayed one-to-one. A null callback simply drops it, so
        // callers may share without listening.
        ShareManager.getInstance().shareData(activity, shareData, new PlatformActionListener() {
            @Override
            public void shareSuccess() {
                if (listener != null) {
                    listener.shareSuccess();
                }
            }

            @Override
            public void shareCancel() {
                if (listener != null) {
                    listener.shareCancel();
                }
            }

            @Override
            public void shareFail(int errorCode,String errReason) {
                if (listener != null) {
                    listener.shareFail(errorCode,errReason);
                }
            }
        });
    }

    @Override
    public void completionHandlerAction(ShareData shareData) {
        // Does nothing when shareData is null or its handler is not a dsbridge CompletionHandler.
        // Otherwise complete() is called with no value.
        if (shareData != null && shareData.getHandler() instanceof CompletionHandler) {
            ((CompletionHandler) shareData.getHandler()).complete();
        }
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initShareSdk(Context context) {
        ShareManager.getInstance().initSdk(context);
    }

}
