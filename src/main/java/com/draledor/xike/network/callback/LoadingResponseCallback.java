/*
 * Adds a loading dialog to a response callback. showLoading and hideLoading go through the shared
 * HttpLoadingMgr and only act when isShowLoading is set and the context is an Activity. The
 * setters store the dialog text, cancel mode, touch-outside flag and an optional custom Dialog,
 * and return this so calls can be chained. cancelMode turns a CancelMode value into
 * backKeyDownAction. Subclasses learn about the dialog through the onLoadingShowing and
 * onLoadingDismiss hooks.
 */
package com.draledor.xike.network.callback;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.constant.CancelMode;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.loading.HttpDialogFragment;
import com.draledor.xike.network.util.loading.HttpLoadingFragment;
import com.draledor.xike.network.util.loading.HttpLoadingMgr;

/**
 *  A callback that shows a loading dialog while the request runs.
 */
public abstract class LoadingResponseCallback<T> extends BaseResponseCallback<T> {
    /**
     *  Loading cancel mode, mapped to {@link #backKeyDownAction} in {@link #cancelMode(int)}.
     */
    public int cancelMode;
    public boolean isCancelTouchOutside;

    /**
     *  Action taken when the back key is pressed while loading.
     */
    public int backKeyDownAction = HttpDialogFragment.KEYBACK_FINISH;

    /** 是否显示加载框 **/
    public boolean isShowLoading = false;

    /**
     *  The object you custom to interpret the action when back key is pressed.
     */
    public HttpDialogFragment.OnKeyBackListener mKeyBackListener;

    /**
     * Custom dialog stored by reDialog and returned by getLoadingDialog; null unless it has been
     * set.
     */
    public  Dialog mDialog=null;
    public String loadingText;

    /**
     * Result of the most recent HttpLoadingMgr.showLoading call.
     */
    private HttpLoadingFragment loading;

    public LoadingResponseCallback() {

    }

    public LoadingResponseCallback(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

    public LoadingResponseCallback(boolean isShowLoading,String loadingText) {
        this.isShowLoading = isShowLoading;
        this.loadingText =loadingText;
    }

    @Override
    public BaseApi<T> setLoading(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
        return this;
    }

    @Override
    public BaseApi<T> setLoading(boolean isShowLoading,String loadingText) {
        this.isShowLoading = isShowLoading;
        this.loadingText =loadingText;
        return this;
    }

    @Override
    public String getLoadingText() {
        return loadingText;
    }

    @Override
    public BaseApi<T> setLoadingText(String text) {
        this.loadingText=text;
        return this;
    }

    @Override
    public BaseApi<T> showLoading(){
        // Shows the dialog again with the text already stored.
        showLoading(loadingText);
        return this;
    }

    @Override
    public BaseApi<T> showLoading(final String text) {
        // The text is stored even when loading is off or there is no Activity, so getLoadingText
        // returns the last text asked for.
        this.loadingText =text;
        if (!isShowLoading) {
            return this;
        }
        // instanceof is false for null, so the activity != null check below always passes.
        if(!(_getContext() instanceof Activity)){
            return this;
        }

        final Activity activity=(Activity)_getContext();
        HttpLog.d("HttpInfo", "loading activity: " + activity);
        if (activity != null) {
            // HttpLoadingMgr is only called on the UI thread. From a background thread the call is
            // posted with runOnUiThread, so loading is set after this method has returned.
            if (!isOnMainThread()) {
                activity.runOnUiThread(new Runnable() {  //then post in ui thread
                    @Override
                    public void run() {
                        loading = HttpLoadingMgr.getInstance().showLoading(activity, LoadingResponseCallback.this);
                    }
                });
            } else {
                loading = HttpLoadingMgr.getInstance().showLoading(activity, this);
            }
        }

        return this;
    }

    @Override
    public void hideLoading() {
        if (!isShowLoading) {
            return;
        }
        if(!(_getContext() instanceof Activity)){
            return ;
        }

        Activity activity=(Activity)_getContext();

        // The Activity's hashCode is used as the key; -1 would only be used for a null activity,
        // which the instanceof check already excludes.
        HttpLoadingMgr.getInstance().hideLoading(this, activity != null ? activity.hashCode() : -1);
    }

    @Override
    public BaseApi<T> cancelMode(int cancelMode) {
        this.cancelMode = cancelMode;

        // DISMISS and DISMISS_CANCEL both map to KEYBACK_DISMISS. Any other value leaves
        // backKeyDownAction as it was, which is KEYBACK_FINISH by default.
        if(cancelMode==CancelMode.DISMISS ||cancelMode==CancelMode.DISMISS_CANCEL){
            backKeyDownAction = HttpDialogFragment.KEYBACK_DISMISS;
        }else if(cancelMode==CancelMode.FINISH){
            backKeyDownAction= HttpDialogFragment.KEYBACK_FINISH;
        }else if(cancelMode==CancelMode.DISABLE){
            backKeyDownAction= HttpDialogFragment.KEYBACK_DISABLE;
        }

        return this;
    }

    @Override
    public BaseApi<T> cancelTouchOutSide(boolean isCancelTouchOutside) {
        this.isCancelTouchOutside = isCancelTouchOutside;
        return this;
    }

    @Override
    public BaseApi<T> reDialog(Dialog  dialog) {
        this.mDialog=dialog;
        return this;
    }

    @Override
    public Dialog getLoadingDialog() {
        return mDialog;
    }

    /**
     * Hook for when the dialog is shown; empty here, and JsonResponseCallback overrides it.
     */
    public void onLoadingShowing(Activity activity, HttpLoadingFragment httpLoadingFragment) {

    }

    public void onLoadingDismiss() {

    }

    /**
     * 判断是否是主线程
     */
    static boolean isOnMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
