/*
 * Defines the contract for one request whose result type is T. It holds the request params, call,
 * callback, parser adapter and response, and records timing, HTTP code, message and context. It
 * receives lifecycle callbacks, and exposes chainable options for loading dialogs, toasts,
 * single-request mode, timeouts, encryption, retries and caching.
 */
package com.draledor.xike.network;

import android.app.Dialog;
import android.content.Context;

import com.draledor.xike.network.adapter.CallbackAdapter;
import com.draledor.xike.network.adapter.HttpCall;
import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.parser.base.ParserAdapter;

public interface BaseApi<T> {

    void setParams(HttpParams params);

    HttpParams getRequestParams();

    void setCall(HttpCall<T> call);

    HttpCall<T> getCall();

    void setCallback(CallbackAdapter<T> callback);

    CallbackAdapter<T> getCallback();

    void setParserAdapter(ParserAdapter adapter);

    ParserAdapter getParserAdapter();

    void setResponse(HttpResponse<T> response);

    HttpResponse<T> getResponse();

    void setRequestTime(long time);

    long getRequestTime();

    /**
     * The int HTTP status is kept separate from the String code stored by setBusiCode.
     */
    void setHttpCode(int code);

    int getHttpCode();

    void setMessage(String message);

    String getMessage();

    void setBusiCode(String busiCode);

    String getBusiCode();

    void setContext(Context context);

    Context _getContext();


    /**
     * Lifecycle hooks for one request; each failure hook takes an HttpError together with the
     * Throwable behind it.
     */
    void onStart();

    void onFinish();

    void entryFailure(Throwable throwable);

    void onOriginalResponse(String response);

    void onResponse(T data);

    void onFailure(HttpError errorInfo, Throwable throwable);

    void onNetError(HttpError errorInfo, Throwable throwable);

    void onBusinessFailure(HttpError errorInfo, Throwable throwable);

    Dialog getLoadingDialog();

    /*获取原始数据*/
    String getOriginalResponse();


    /*是否显示提示*/
    boolean isShowToast();

    /**
     * The option setters return BaseApi<T>, so several of them can be chained in one expression.
     */
    BaseApi<T> silenceToast(boolean silence);

    BaseApi<T> setLoading(boolean loading);

    BaseApi<T> setLoading(boolean loading, String loadingText);

    BaseApi<T> setLoadingText(String loadingText);

    BaseApi<T> showLoading();

    BaseApi<T> showLoading(String loadingText);

    BaseApi<T> cancelMode(int mode);

    BaseApi<T> cancelTouchOutSide(boolean cancelTouchOutSide);

    String getLoadingText();

    /*loading 是否可生命周期销毁*/
    boolean isLifeCancelable();

    BaseApi<T> lifeCancelable(boolean lifeCancelable);

    void hideLoading();

    BaseApi<T> reDialog(Dialog loadingDialog);


    /*是否显示网络错误提示*/
    boolean isShowNetErrToast();

    BaseApi<T> showNetErrToast(boolean showErrToast);

    /*是否显示业务错误*/
    boolean isShowBusinessErrToast();

    BaseApi<T> showBusinessErrToast(boolean showBusinessErrToast);

    /*是否为单一请求*/
    boolean isSingleRequest();

    BaseApi<T> singleRequest(boolean singleRequest);

    /*连接超时时间*/
    long getConnectTimeOut();

    BaseApi<T> setConnectTimeOut(long connectTimeOut);

    /*进行加密*/
    BaseApi<T> encrypt(boolean encrypted);

    boolean isEncrypted();

    /*重连次数*/
    int getReconnectTimes();

    BaseApi<T> setReconnectTimes(int reconnectTimes);

    /*判断是否有缓存*/
    boolean isCache();

    BaseApi<T> setCache(boolean isCache);

    void onHitCache(boolean hitCache);

    /**
     * The progress callback type is declared inside HttpParams.
     */
    void onRequestProgress(HttpParams.ProgressRequest callback);

    BaseApi<T> forceCache(boolean forceCache);

    /**
     * The two-argument form takes a long timeout in addition to the force-cache flag.
     */
    BaseApi<T> forceCache(boolean forceCache, long timeout);

    int getCacheType();

    BaseApi<T> setCacheType(int type);

    String getCacheTag();

    BaseApi<T> setCacheTag(String cacheTag);

    long getCacheValidTime();

    boolean isForceCache();

    void onCache(T data);
}
