/*
 * Base class for screen view models that request callbacks report back to. It handles page-load
 * requests from a refresh control, shows empty or network-error views, keeps a failed request for
 * reloading, holds loading and success flags, and follows the activity or fragment lifecycle.
 * JsonResponseCallback drives it: it sets the loading flags and request success, shows the empty
 * or error view, and registers itself with putErrRequest after a network error so
 * executeErrRequest can run it again.
 */
package com.draledor.xike.network.callback;

import android.content.Context;
import android.view.ViewGroup;

import com.draledor.xike.network.BaseApi;

public abstract class IViewModel<B> implements
        IRefresh.RefreshListener /* 加载更多下拉刷新 使用*/,
        IErrorViewStatus /*使用：http exception*/,
        IErrorViewClick /*使用：http exception*/
{
    /**
     * Listeners stored by the setters below; this class itself only holds them.
     */
    OnEmptyListener mOnEmptyListener;

    OnNetErrListener mOnNetErrListener;

    public abstract void executeErrRequest();//网络错误，重新加载：请求数据

    public abstract void putErrRequest(BaseApi mrequest);// 添加错误请求

    public abstract void removeErrRequest();//网络错误，重新加载：清除请求

    public abstract B getBinding();

    public abstract void onViewModelCreate(B viewDataBinding);

    /**
     * JsonResponseCallback sets this to true when a response arrives.
     */
    public abstract boolean isRequestSuccess();

    public abstract void setRequestSuccess(boolean requestSuccess);

    public abstract void onPause();//前后台切换，暂停视频或者轮播

    public abstract void onResume();//前后台切换，恢复视频或者轮播

    public abstract void onStart(); //活动、碎片创建时都需要管理后台任务：创建任务

    public abstract void onStop();  //活动、碎片暂停时，也需要管理后台任务：暂停任务

    public abstract void onDestroy();  //活动、碎片销毁时，也需要管理后台任务：关闭任务

    /**
     * Returns this same instance as a raw IViewModel.
     */
    public IViewModel getViewModel() {
        return this;
    }

    //当前页数，如果没有需求，可以不用实现
    public abstract void setPage(int page);

    public abstract int getPage();

    //空布局的显示、加载中
    public abstract boolean isLoading();

    //加载中----全屏空布局一起显示的时候
    public abstract void setEmptyLoading(boolean emptyLoading);

    //加载中控件
    public abstract void setLoading(boolean loading);

    public void setOnEmptyListener(OnEmptyListener emptyListener) {
        mOnEmptyListener = emptyListener;
    }

    public void setOnNetErrListener(OnNetErrListener netErrListener) {
        this.mOnNetErrListener = netErrListener;
    }

    public abstract Context getContext();

    public abstract ViewGroup getRoot();

    public interface OnEmptyListener {
        void showEmpty();

        void onClear();
    }

    public interface OnNetErrListener {
        void showNonNet();

        void onClear();
    }
}
