/*
 * Holds the per-request state and options that the network layer reads and writes through BaseApi.
 * It also gives subclasses empty callbacks and no-op loading hooks to override. On construction it
 * walks the current call stack to find the Fragment or Activity that created it, as tracked by
 * HttpActivityTaskMgr, and falls back to the top Activity when the result is not a running
 * Activity. Option setters return this so they can be chained, while plain setters such as
 * setCall, setResponse and setHttpCode hold values filled in elsewhere. The cache flags depend on
 * HttpCacheMgr.isCacheValid() at the moment forceCache is called.
 */
package com.draledor.xike.network.callback.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.adapter.CallbackAdapter;
import com.draledor.xike.network.adapter.HttpCall;
import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.network.util.HttpCacheMgr;

/**
 * <p>
 * {@link BaseApi}的抽象基础实现，保存请求的各项属性，回调方法默认为空实现
 *
 */

public abstract class BaseResponseCallback<T> implements BaseApi<T> {

    /****************************************************内部属性变量封装***********************************************************************/
    private HttpCall<T> call;                              //当前请求的call
    private HttpResponse<T> response;                      //请求的响应
    private HttpParams params;                             //请求的参数
    private ParserAdapter parserAdapter;                   //本次请求的解析方式
    private CallbackAdapter<T> callback;                   //结果回调
    /**
     * The context this request is tied to: a tracked Fragment's context or Activity found by
     * getAttachedContext, otherwise the top Activity, or whatever a later non-null setContext
     * supplies.
     */
    private Context _mContext;
    /**
     * This field and reconnectTimes stay 0 unless set through their chained setters, because the
     * constructor does not assign them.
     */
    private long connectTimeOut;                           //请求时连接超时时间
    private int reconnectTimes;                            //请求超时的重连次数
    private int httpCode;                                  //请求状态
    /**
     * Starts as an empty string in the constructor, so getBusiCode returns non-null until
     * setBusiCode(null) is called; busiMessage has no such default and starts null.
     */
    private String busiCode;                               //请求的业务码
    private String busiMessage;
    private long startRequestTime;                         //请求执行的时间
    private String originalResponse;                       //数据体
    /**
     * True by default, and cleared when the stack walk meets an Application frame.
     */
    private boolean isLifeCancelRequest;                    //请求是否跟踪生命周期
    private boolean singleRequest;                         //是否只运行一次
    private boolean encrypt;                               //本次请求是否需要加密

    /**
     * 当前的这次请求缓存策略
     * 默认false
     */
    private boolean isCache;
    /**
     * cacheType, cacheTag and cacheValidTime keep the defaults 0 and null until set;
     * cacheValidTime is written only by forceCache.
     */
    private int cacheType;
    private String cacheTag;
    private boolean isForceCache;
    private long cacheValidTime;

    /********************************************************************************************************************************/
    protected boolean showNetErrorToast = true;
    protected boolean showBusinessErrorToast = true;
    private boolean isShowToast = true;

    /**
     * 构造时自动去获取调用方所在的Fragment，Activity或Application
     * 值得注意的是，如果从Application中创建，那么跟随生命周期取消请求将被关闭
     */
    public BaseResponseCallback() {
        busiCode = "";
        isLifeCancelRequest = true;
        singleRequest = false;
        encrypt = false;
        isCache = false;
        isForceCache = false;
        isShowToast = true;
        // Runs during construction, so the context found belongs to the code that creates this
        // callback, not the code that later executes the request; a subclass's own field
        // initializers have not run yet at this point.
        getAttachedContext();
    }

    /**
     * 根据调用栈获取请求所属的上下文，主要目的是为了管理请求的生命周期
     * 找不到正在运行的Activity时，使用栈顶的Activity
     */

    private void getAttachedContext() {
        // Frames start at this method and move outward through its callers, so the first match is
        // the innermost tracked class in the chain of calls that built this object.
        StackTraceElement[] traces = new Throwable().getStackTrace();
        try {
            for (StackTraceElement trace : traces) {
                String className = trace.getClassName();
                // The comparison is by exact name, so only frames inside the framework's own
                // Activity or Fragment base classes match, not app subclasses; reaching one means
                // no earlier frame matched a tracked screen, and the walk stops.
                if (className.equals(Activity.class.getName())
                        || className.equals(Fragment.class.getName())
                        || className.equals(android.app.Fragment.class.getName())) {
                    break;
                } else if (className.equals(Application.class.getName())) {
                    //直接挂载到整个应用需要弱化生命周期的作用
                    lifeCancelable(false);
                    break;
                }

                // Strips the inner or anonymous class suffix, so a callback created in Foo$1 is
                // looked up as Foo, the class that declares it.
                if (className.contains("$")) {
                    className = className.split("\\$")[0];
                }
                // Fragments are tried before Activities for the same class name; a Fragment that
                // is not attached gives a null context, which the fallback below then replaces.
                Fragment fragment = HttpActivityTaskMgr.getInstance().getFragmentyByClassName(className);
                if (fragment != null) {
                    _mContext = fragment.getContext();
                    break;
                }

                Activity activity = HttpActivityTaskMgr.getInstance().getActivityByClassName(className);
                if (activity != null) {
                    _mContext = activity;
                    break;
                }
            }
        } catch (Exception e) {
        }

        // Null contexts, non-Activity contexts and finishing Activities all trigger the fallback,
        // including when the walk found nothing or an exception ended it early.
        if (!isActivityRun(_mContext)) {
            _mContext = HttpActivityTaskMgr.getInstance().getTopActivity();
        }
    }

    /**
     * Can be null if the walk found nothing and getTopActivity also returned null.
     */
    @Override
    public Context _getContext() {
        return _mContext;
    }

    /**
     * A null argument is ignored, so a context set here can be replaced but not cleared.
     */
    @Override
    public void setContext(Context context) {
        if (context != null) {
            this._mContext = context;
        }
    }

    @Override
    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    @Override
    public String getBusiCode() {
        return busiCode;
    }

    @Override
    public String getMessage() {
        return busiMessage;
    }

    @Override
    public void setMessage(String busMessage) {
        this.busiMessage = busMessage;
    }

    @Override
    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    @Override
    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public void setResponse(HttpResponse<T> response) {
        this.response = response;
    }

    @Override
    public HttpResponse<T> getResponse() {
        return response;
    }

    @Override
    public HttpCall<T> getCall() {
        return call;
    }

    @Override
    public CallbackAdapter<T> getCallback() {
        return callback;
    }


    @Override
    public BaseApi<T> singleRequest(boolean isSingleton) {
        this.singleRequest = isSingleton;
        return this;
    }

    @Override
    public boolean isSingleRequest() {
        return singleRequest;
    }

    @Override
    public void setCallback(CallbackAdapter<T> callback) {
        this.callback = callback;
    }

    @Override
    public void setCall(HttpCall<T> call) {
        this.call = call;
    }

    @Override
    public void setRequestTime(long time) {
        this.startRequestTime = time;
    }

    @Override
    public long getRequestTime() {
        return startRequestTime;

    }

    @Override
    public BaseApi<T> setConnectTimeOut(long timeout) {
        this.connectTimeOut = timeout;
        return this;
    }

    @Override
    public long getConnectTimeOut() {
        return this.connectTimeOut;
    }

    @Override
    public String getOriginalResponse() {
        return originalResponse;
    }

    @Override
    public void onOriginalResponse(String originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public boolean isLifeCancelable() {
        return isLifeCancelRequest;
    }

    @Override
    public BaseApi<T> lifeCancelable(boolean isLifeCancelRequest) {
        this.isLifeCancelRequest = isLifeCancelRequest;
        return this;
    }

    @Override
    public void setParams(HttpParams params) {
        this.params = params;
    }

    /**
     * When no params are set, each call returns a new empty HttpParams that is not stored, so
     * changes made to it are not kept here.
     */
    @Override
    public HttpParams getRequestParams() {
        return this.params == null ? new HttpParams() : this.params;
    }

    @Override
    public BaseApi<T> setReconnectTimes(int reconnectTimes) {
        this.reconnectTimes = reconnectTimes;
        return this;
    }

    @Override
    public int getReconnectTimes() {
        return reconnectTimes;
    }

    @Override
    public BaseApi<T> setCache(boolean cache) {
        this.isCache = cache;
        return this;
    }

    @Override
    public boolean isCache() {
        return isCache;
    }

    @Override
    public BaseApi<T> setCacheTag(String tag) {
        this.cacheTag = tag;
        return this;
    }

    @Override
    public String getCacheTag() {
        return cacheTag;
    }

    @Override
    public BaseApi<T> setCacheType(int type) {
        this.cacheType = type;
        return this;
    }

    @Override
    public int getCacheType() {
        return cacheType;
    }

    @Override
    public long getCacheValidTime() {
        return cacheValidTime;
    }


    /**
     * Delegates with a valid time of 0, which is stored as cacheValidTime.
     */
    @Override
    public BaseApi<T> forceCache(boolean forceCache) {
        forceCache(forceCache, 0);
        return this;
    }

    /**
     * The valid time is stored even when caching is refused. If HttpCacheMgr.isCacheValid() is
     * false, both flags are forced off. Otherwise isCache is set to the same value as forceCache,
     * so forceCache(false) also undoes an earlier setCache(true); call setCache afterwards to keep
     * plain caching.
     */
    @Override
    public BaseApi<T> forceCache(boolean forceCache, long validTime) {
        this.cacheValidTime = validTime;
        if (HttpCacheMgr.isCacheValid()) {
            this.isForceCache = forceCache;
            this.isCache = forceCache;
        } else {
            this.isForceCache = false;
            this.isCache = false;
        }
        return this;
    }

    @Override
    public boolean isForceCache() {
        return isForceCache;
    }

    /**
     * The loading hooks from here to getLoadingDialog do nothing and return this or null; a
     * subclass that shows a dialog overrides them.
     */
    @Override
    public BaseApi<T> showLoading() {
        return this;
    }

    @Override
    public BaseApi<T> showLoading(String loadText) {
        return this;
    }

    @Override
    public BaseApi<T> setLoadingText(String loadingText) {
        return this;
    }

    @Override
    public String getLoadingText() {
        return null;
    }

    @Override
    public BaseApi<T> setLoading(boolean isShowingLoading) {
        return this;
    }

    @Override
    public BaseApi<T> setLoading(boolean isShowingLoading, String loadText) {
        return this;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public BaseApi<T> reDialog(Dialog dialog) {
        return this;
    }

    @Override
    public BaseApi<T> cancelTouchOutSide(boolean isCancel) {
        return this;
    }

    @Override
    public BaseApi<T> cancelMode(int mode) {
        return this;
    }

    @Override
    public Dialog getLoadingDialog() {
        return null;
    }

    @Override
    public BaseApi<T> showNetErrToast(boolean isShow) {
        this.showNetErrorToast = isShow;
        return this;
    }

    @Override
    public boolean isShowNetErrToast() {
        return showNetErrorToast;
    }

    @Override
    public BaseApi<T> showBusinessErrToast(boolean isShow) {
        this.showBusinessErrorToast = isShow;
        return this;
    }

    @Override
    public boolean isShowBusinessErrToast() {
        return showBusinessErrorToast;
    }

    /**
     * Stores the inverse: silenceToast(true) makes isShowToast return false.
     */
    @Override
    public BaseApi<T> silenceToast(boolean isSilence) {
        this.isShowToast = !isSilence;
        return this;
    }

    @Override
    public boolean isShowToast() {
        return isShowToast;
    }

    @Override
    public BaseApi<T> encrypt(boolean isEncrypt) {
        this.encrypt = isEncrypt;
        return this;
    }

    @Override
    public boolean isEncrypted() {
        return encrypt;
    }

    @Override
    public void setParserAdapter(ParserAdapter adapter) {
        this.parserAdapter = adapter;
    }

    @Override
    public ParserAdapter getParserAdapter() {
        return parserAdapter;
    }

    /**
     * Empty by default, like the lifecycle callbacks below; subclasses override only the ones they
     * need.
     */
    @Override
    public void onHitCache(boolean isCache) {
    }

    @Override
    public void onCache(T t) {

    }

    /**
     * 本次请求结束后的回调(无论成功和失败)
     */
    @Override
    public void onFinish() {

    }

    /**
     * 本次请求开始的回调
     */
    @Override
    public void onStart() {

    }

    /**
     * 当请求失败回调，处理一些网络问题，包括解析问题
     *
     * @param httpError 错误构成实体类
     * @param error     错误信息
     */
    @Override
    public void onFailure(HttpError httpError, Throwable error) {

    }

    /**
     * 网络错误 包括超时
     *
     * @param errorMessage
     * @param error
     */
    @Override
    public void onNetError(HttpError errorMessage, Throwable error) {

    }

    /**
     * 业务失败回调
     * 这里的业务失败是指，有数据回来，但是code返回不为默认成功的code，
     * 那么认为虽然数据请求到了，但是数据内容出现了一些问题，这里需要
     * 回调对该错误类型进行反馈
     *
     * @param business      错误实体类
     * @param busiException 错误信息
     */
    @Override
    public void onBusinessFailure(HttpError business, Throwable busiException) {

    }

    /**
     * The instanceof test is false for null, so when no callback is set the failure is dropped
     * instead of throwing.
     */
    @Override
    public void entryFailure(Throwable e) {
        if (getCallback() instanceof CallbackAdapter<?>) {
            getCallback().setFailure(e);
        }
    }

    /**
     * 上传数据进度的回调
     *
     * @param progress
     */
    @Override
    public void onRequestProgress(HttpParams.ProgressRequest progress) {

    }

    /**
     * 判断context是否为仍在运行(未finishing)的Activity
     *
     * @param context
     * @return
     */
    public boolean isActivityRun(Context context) {
        return null != context && context instanceof Activity && !((Activity) context).isFinishing();
    }
}
