/*
 * Typed response callback that, when bound to an IViewModel, keeps that view model's loading,
 * success, empty and network-error states in step with the request. It can also find a refresh
 * control in the view model's root view. Constructors that take a view model or a Context turn on
 * both refresh handling and the error view. The other constructors leave these off until
 * setRefresh or setErrView binds a view model. onResponse marks the view model as loaded and
 * successful, then calls the subclass's onSuccess. onFailure marks loading as done, reports
 * refreshFailed and may show a retry dialog.
 */
package com.draledor.xike.network.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.client.HttpClient;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.util.loading.HttpLoadingFragment;
import com.draledor.xike.network.util.loading.HttpLoadingHelper;
import com.draledor.xike.newcore.widgets.refreshlayout.RefreshDataUtil;

public abstract class JsonResponseCallback<T> extends LoadingResponseCallback<T> {

    /**
     * 不用加载更多，不用请求失败页面，不用下拉刷新，则不设置控件
     */
    private boolean isRefresh;

    private boolean isShowErrView;

    private IViewModel iViewModel;

    private IRefresh iRefresh = null;

    private HttpLoadingHelper httpLoadingHelper = new HttpLoadingHelper();

    public JsonResponseCallback() {
        init();
    }

    public JsonResponseCallback(boolean isShowLoading) {
        super(isShowLoading);
        init();
    }

    public JsonResponseCallback(boolean isShowLoading,String loadingText) {
        super(isShowLoading,loadingText);
        init();
    }

    public JsonResponseCallback(IViewModel viewModel) {
        // The three-argument constructor already stores the view model; assigning it again here
        // changes nothing.
        this(viewModel, false, "");
        this.iViewModel = viewModel;
    }

    public JsonResponseCallback(IViewModel viewModel, boolean isShowLoading) {
        this(viewModel, isShowLoading, "");
        this.iViewModel = viewModel;
    }

    public JsonResponseCallback(IViewModel viewModel, boolean isShowLoading, String loadingText) {
        super(isShowLoading, loadingText);
        // The context is taken from the view model, so viewModel must not be null.
        setContext(viewModel.getContext());
        this.iViewModel = viewModel;
        isRefresh = true;
        isShowErrView = true;
        // init runs after iViewModel is set, so a view model that is already loading also gets its
        // empty-loading flag turned on.
        init();
    }


    public JsonResponseCallback(Context context) {
        this(context, false, "");
    }

    public JsonResponseCallback(Context context, boolean isShowLoading) {
        this(context, isShowLoading, "");
    }

    /**
     * Both flags are set, but there is no view model yet, so they only take effect after
     * setRefresh, setErrView or an overriding bindViewModel supplies one.
     */
    public JsonResponseCallback(Context context, boolean isShowLoading, String loadingText) {
        super(isShowLoading, loadingText);
        setContext(context);
        isRefresh = true;
        isShowErrView = true;
    }

    private void init() {
        // In the constructors without a view model, this only finds one if a subclass overrides
        // bindViewModel.
        if (getViewModel() != null && getViewModel().isLoading()) {
            getViewModel().setEmptyLoading(true);
        }
    }

    /**
     * 成功：响应结构
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 成功：响应结构
     */
    @Override
    public void onResponse(T data) {
        // Sets the same pair of loading flags as onFailure once the request has finished, and
        // clears any error view before onSuccess runs.
        if (getViewModel() != null) {
            getViewModel().setLoading(true);
            getViewModel().setEmptyLoading(false);
            getViewModel().setRequestSuccess(true);
            if (isShowErrView) {
                getViewModel().removeErrView();
            }
        }
        // An exception thrown by the subclass's onSuccess is logged and turned into the empty view
        // instead of reaching the caller; refreshList still runs afterwards.
        try {
            onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onResponse", "" + e);
            showEmptyView();
        }
        refreshList(data);
    }

    /**
     * 失败：http异常
     */
    @Override
    public void onFailure(HttpError ex, Throwable e) {
        super.onFailure(ex, e);
        if (getViewModel() != null) { //失败：网络错误
            getViewModel().setLoading(true);
            getViewModel().setEmptyLoading(false);
        }
        if (bindRefresh() != null) {
            bindRefresh().refreshFailed();
        }
        // Does nothing unless reTry was called and the context is an Activity.
        showNetErrReTryDialog();
    }

    /**
     * 失败：响应结构
     */
    @Override
    public void onBusinessFailure(HttpError ex, Throwable e) {
        showEmptyView();
    }

    /**
     * 失败：网络异常
     */
    @Override
    public void onNetError(HttpError ex, Throwable e) {
        // Shows the error view and hands this callback to the view model as the request to run
        // again.
        showNetErrView();
    }

    /**
     * 绑定viewModel 使用下拉刷新
     */
    public BaseApi<T> setRefresh(IViewModel viewModel) {
        // Returns this as a BaseApi so calls can be chained.
        this.iViewModel = viewModel;
        isRefresh =true;
        return this;
    }

    /**
     * 绑定viewModel 使用请求失败页面
     */
    public BaseApi<T> setErrView(IViewModel viewModel) {
        this.iViewModel = viewModel;
        isShowErrView =true;
        return this;
    }

    public IViewModel bindViewModel() {
        return iViewModel;
    }

    private IViewModel getViewModel() {
        // If no view model is set, this falls back to bindViewModel. Taking one from there also
        // turns on refresh and error-view handling.
        if (iViewModel == null && bindViewModel() != null) {
            isRefresh = true;
            isShowErrView = true;
            iViewModel = bindViewModel();
        }
        return iViewModel;
    }

    /**
     * Returns the refresh control found in the view model's root; null when refresh is disabled or
     * none is found, so callers must check for null.
     */
    public IRefresh bindRefresh() {
        if (!isRefresh) {
            return null;
        }
        // The control is looked up once and cached; if the lookup returns null, it is tried again
        // on the next call.
        if (iRefresh == null && getViewModel() != null) {
            iRefresh = RefreshDataUtil.getRefresh(getViewModel().getRoot());
        }
        return iRefresh;
    }

    private void showEmptyView() {
        if (getViewModel() != null && isShowErrView) {
            getViewModel().showEmpty();
        }
    }

    private void showNetErrView() {
        if (getViewModel() != null && isShowErrView) {
            getViewModel().showNetError();
            getViewModel().putErrRequest(this);
        }
    }

    private void refreshList(T data) {
        if (!isRefresh && !isShowErrView) {
            return;
        }
    }

    private int refreshCount(Integer totalCount){
        // Uses totalCount while the control's count is still COUNT_DEF (20), and otherwise the
        // control's own count. For example, a count of 10 returns 10 whatever totalCount is.
        // bindRefresh must return non-null here.
        if (bindRefresh().getCount() == IRefresh.COUNT_DEF) {
            return totalCount;
        } else {
            return bindRefresh().getCount();
        }
    }

    /* ************************************** error dialog *******************************************/
    private boolean isRetry;
    /**
     * Set by reTry; isRetry arms the retry dialog for the next failure.
     */
    private boolean isRetryDialogCancelable;

    /**
     * 网络失败，自动重试
     * @param isCancelAble
     */
    public BaseApi<T> reTry(boolean isCancelAble) {
        isRetry = true;
        isRetryDialogCancelable = isCancelAble;
        // Also turns off the "check your network" toast for this request.
        showNetErrToast(false);         //网络错误：是否提示请检查网络 -false
        return this;
    }

    /**
     * 网络失败，再一次使用相同的参数加载
     */
    public void requestAgain() {
        // Sends a copy of the current call with this same callback, so the new result goes through
        // the same handlers.
        HttpClient.getInstance().request(getCall().clone(), this);
    }

    public void showReTryDialog(String message, boolean isCancelAble) {
        // Casts the context to Activity without a check, so it needs an Activity context.
        isActivityRun((Activity)_getContext());
    }

    private void showNetErrReTryDialog(){
        if (!isRetry || !(_getContext() instanceof Activity)) {
            return;
        }
        isActivityRun((Activity)_getContext());
    }

    /* ************************************** loading dialog ********************************************/
    @Override
    public void onLoadingShowing(Activity activity, HttpLoadingFragment httpLoadingFragment) {
        // Calls the parent hook first, then lets the helper follow the dialog; onLoadingDismiss
        // does the same in reverse.
        super.onLoadingShowing(activity, httpLoadingFragment);
        httpLoadingHelper.whenLoadingIsShowing(activity, httpLoadingFragment);
    }

    @Override
    public void onLoadingDismiss() {
        super.onLoadingDismiss();
        httpLoadingHelper.whenLoadingIsDismiss();
    }

}
