/*
 * Receives Tencent QQ UI callbacks for the whole process and turns error, cancel and complete
 * events into PlatformActionListener share callbacks. One lazily created instance is shared. The
 * forwarding target is held in a static field, so setListener called on any reference replaces the
 * target for every caller.
 */
package com.draledor.share.interfaces;

import com.draledor.xike.core.utils.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUiListener implements IUiListener {
    private static final String TAG = "QQUiListener";

    private static QQUiListener qqUiListener;
    private static PlatformActionListener mPlatformActionListener;

    /**
     * Double-checked locking: the check outside the lock skips synchronization once the instance
     * exists, and the inner check stops a second thread from creating another instance.
     */
    public static QQUiListener  getInstance(){
        if (qqUiListener == null) {
            synchronized (QQUiListener.class) {
                if (qqUiListener == null) {
                    qqUiListener = new QQUiListener();
                }
            }
        }

        return qqUiListener;
    }

    @Override
    public void onError(UiError e) {
        if(mPlatformActionListener != null) {
            mPlatformActionListener.shareFail(e.errorCode,e.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        if(mPlatformActionListener != null) {
            mPlatformActionListener.shareCancel();
        }
    }

    @Override
    public void onComplete(Object response) {
        // The response payload is ignored, so any completion counts as a successful share.
        LogUtil.d("onComplete");
        if(mPlatformActionListener != null) {
            mPlatformActionListener.shareSuccess();
        }
    }

    public void setListener(PlatformActionListener platformActionListener) {
        mPlatformActionListener = platformActionListener;
    }
}
