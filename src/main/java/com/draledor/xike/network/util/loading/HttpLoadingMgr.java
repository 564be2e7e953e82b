/*
 * Lets concurrent requests on one activity share a single loading dialog that stays up until the
 * last of them ends. showLoading finds or builds the dialog for the activity's hash code, shows
 * and caches it on first use, and records each request's hash code against that activity in map.
 * hideLoading drops the request from map, then hides and evicts the dialog only when no remaining
 * request still maps to the same activity key.
 */
package com.draledor.xike.network.util.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.LoadingResponseCallback;
import com.draledor.xike.network.constant.CancelMode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class HttpLoadingMgr {


    public static interface OnLoadingDialog{
        public Dialog newInstance(Activity activity,String msg);
    }

    public static OnLoadingDialog onLoadingDialog;


    public static void setLoadingDialog(OnLoadingDialog loadingDialog){
        onLoadingDialog = loadingDialog;
    }

    private static volatile HttpLoadingMgr instance;

    /**
     * Keyed by activity hash code and holding at most 100 entries; the weak values let a discarded
     * dialog read back as null while its key remains.
     */
    private LruCache<Integer, WeakReference<HttpLoadingFragment>> lruCache = new LruCache<>(100);

    //保存 HttpApi.hashCode 和 key 对应关系
    private HashMap<Integer,Integer> map = new HashMap<>();

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static HttpLoadingMgr getInstance(){
        if(instance == null) {
            synchronized (HttpLoadingMgr.class) {
                if (instance == null) {
                    instance = new HttpLoadingMgr();
                }

            }
        }
        return instance;
    }


    public void putLruLoading(Integer key, HttpLoadingFragment loading){
        lruCache.put(key,new WeakReference<>(loading));
    }

    public HttpLoadingFragment showLoading(Activity activity, final LoadingResponseCallback baseApi){
        HttpLoadingFragment fragment = getLruLoading(activity.hashCode());

        if(fragment == null){
            // mDialog lets the request supply its own dialog; otherwise the default builder is
            // used.
            fragment = baseApi.mDialog != null? HttpLoadingFragment.builder(baseApi.mDialog)
                    : HttpLoadingFragment.builder();
        }

        // Applied to reused dialogs too, so the latest request's back-key action wins;
        // touch-outside is only ever switched on here, never back off.
        fragment.setKeyBackAction(baseApi.backKeyDownAction);

        if (baseApi.isCancelTouchOutside) {
            fragment.setCancelTouchOutSide(true);
        }

        //再次检测，确认无误后再加入队列
        if (hasActivityTag(activity.hashCode()) && getLruLoading(activity.hashCode()) != null) {
            map.put(baseApi.hashCode(), activity.hashCode());
            return fragment;
        }

        map.put(baseApi.hashCode(), activity.hashCode());

        // For a finishing activity the request is still recorded, but nothing is shown or cached.
        if (isActivityRun(activity)) {
            if(!TextUtils.isEmpty(baseApi.loadingText)) {
                fragment.show(activity, baseApi.loadingText);
            }
            else{
                fragment.show(activity);
            }

            //返回键取消
            putLruLoading(activity.hashCode(),fragment);

            fragment.setOnKeyBackListener(new HttpDialogFragment.OnKeyBackListener() {
                @Override
                public void onKeyBack() {

                    if(baseApi.mKeyBackListener != null){
                        baseApi.mKeyBackListener.onKeyBack();
                    }

                    // Only DISMISS_CANCEL mode cancels the call on back, and only if it is not
                    // already cancelled.
                    if(baseApi.cancelMode == CancelMode.DISMISS_CANCEL){
                        if(!baseApi.getCall().isCanceled()){
                            baseApi.getCall().cancel();
                        }
                    }
                }
            });
            if (baseApi instanceof LoadingResponseCallback) {
                baseApi.onLoadingShowing(activity, fragment);
            }
        }
        return fragment;
    }



    /**
     * Returns null both when the key is absent and when the weak reference has been cleared.
     */
    public HttpLoadingFragment getLruLoading(Integer key){
        if(lruCache.get(key) == null){
            return null;
        }
        return lruCache.get(key).get();
    }


    /**
     * Reads a key snapshot, so unlike get it does not change LRU order.
     */
    public boolean hasActivityTag(Integer key) {
        Set<Integer> datas = lruCache.snapshot().keySet();
        return datas.contains(key);
    }


    public void removeLruLoading(Integer key){
        lruCache.remove(key);
    }

    /**
     * Example: requests A and B on one activity; hiding A leaves B mapped to the key, so the
     * dialog stays; hiding B then hides it, evicts it and calls onLoadingDismiss.
     */
    public void hideLoading(BaseApi api, Integer key){

        HttpLoadingFragment loading = getLruLoading(key);

        map.remove(api.hashCode());

        if (map.containsValue(key)) {
            return;
        }

        if(loading != null){
            loading.hide();
            removeLruLoading(key);
            if (api instanceof LoadingResponseCallback) {
              ((LoadingResponseCallback) api).onLoadingDismiss();
            }

        }
    }


    /**
     * False for null, for a non-activity context and for a finishing activity.
     */
    public static boolean isActivityRun(Context context){
        return context!=null && context instanceof Activity && !((Activity)context).isFinishing();
    }
}
