/*
 * Drives one Retrofit call for a BaseApi from start to end. execute or syncExecute binds the call
 * and skips it when a single-request duplicate is already tracked; otherwise it shows loading and
 * either enqueues the call or first serves cached data. Network replies go from onResponse through
 * responseStrParser and resultParser, and parsed results land in parseSuccess on the main thread.
 * Errors go to setFailure, which may re-run a cloned call through reconnect before it classifies
 * the error. Fields such as urlTag, requestMgrTag, response and responseStr are set during
 * execution and read by the later callbacks, so execute must run before Retrofit calls back.
 */
package com.draledor.xike.network.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.upload.ProgressRequestListener;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.httperror.HttpErrorFactory;
import com.draledor.xike.network.httperror.type.BusiError;
import com.draledor.xike.network.httperror.type.NetError;
import com.draledor.xike.network.listener.HttpParserCallback;
import com.draledor.xike.network.listener.IHttpContext;
import com.draledor.xike.network.listener.OnHttpErrorHandler;
import com.draledor.xike.network.listener.OnHttpLifeCircleListener;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.parser.base.NullData;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.parser.base.TUtil;
import com.draledor.xike.network.util.HttpCacheMgr;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.HttpRequestMgr;
import com.draledor.xike.network.util.disklurcache.ParcelableUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit calls onResponse and onFailure on this adapter because execute passes it to
 * Call.enqueue.
 */
public class CallbackAdapter<T> implements Callback<T> {
    public static final String _TAG = "HttpInfo";
    private BaseApi<T> baseApi;
    private OnHttpErrorHandler onHttpError;
    private HttpParserCallback<T> httpCallback;
    private IHttpContext iHttpContext;
    private List<OnHttpLifeCircleListener> httpLifeCircleListener;
    private HttpRequestMgr requestMgr;
    private HttpCacheMgr httpCacheMgr;
    /**
     * Counts the retries this adapter has made. Nothing resets it, so the cap applies across every
     * re-execution.
     */
    private int reconnectCount = 0;
    /**
     * Default retry cap from setReconnectTimes. A positive value from baseApi.getReconnectTimes()
     * overrides it in reconnect.
     */
    private int RECONNECT_TIMES;
    /**
     * Last successful body string, set in responseStrParser. parseSuccess writes it to the cache.
     */
    private String responseStr = "";
    private HttpError error = null;
    /**
     * The hashCode of this string, turned into a string, is the key under which requestMgr tracks
     * the request.
     */
    private String requestMgrTag;
    /**
     * Passed to the parser callback. On a cache hit before any network reply it is still null.
     */
    private HttpResponse<T> response;
    /**
     * Cache key used for reads, writes and removals.
     */
    private String urlTag;
    private long startRequestTime;

    /**
     * The progress listener is bound here, so upload progress reaches baseApi even before execute.
     */
    public CallbackAdapter(BaseApi<T> baseApi) {
        this.baseApi = baseApi;
        requestMgr = HttpRequestMgr.getInstance();
        httpCacheMgr = HttpCacheMgr.getInstance();
        bindProgressRequestListener(baseApi);
    }

    public synchronized void execute(final Call<T> call) {
        // baseApi keeps this adapter and the wrapped call, so loadingEnd and reconnect can later
        // reach the call through baseApi.getCall().
        baseApi.setCallback(this);
        baseApi.setCall(new HttpCall<>(call));

        // A cache tag set on the api replaces the URL-derived tag as the cache key.
        if (TextUtils.isEmpty(baseApi.getCacheTag())) {
            this.urlTag = requestMgr.getUrlTag(baseApi);
        } else {
            this.urlTag = baseApi.getCacheTag();
        }

        // Without registerHttpContext before execute, the api gets a null context.
        Context context = iHttpContext != null ? iHttpContext.initContext() : null;
        baseApi.setContext(context);
        requestMgrTag = requestMgr.getRequestTag(baseApi);

        HttpLog.d(_TAG, "request activity: " + baseApi._getContext());

        if (baseApi.isSingleRequest()) {
            // With single-request mode on, a request whose tag is still tracked is dropped
            // silently, and no loading or callbacks occur.
            if (requestMgr.hasRequestTag("" + requestMgrTag.hashCode())) {
                HttpLog.w(_TAG, "Request Duplicate...  " + requestMgrTag);
                return;
            }
        }
        baseApi.showLoading();
        this.startRequestTime = System.currentTimeMillis();
        baseApi.setRequestTime(startRequestTime);

        if (!baseApi.isCache()) {
            startEnqueue(call);
        } else {
            Object type = TUtil.getT(baseApi, 0);
            httpCacheMgr.getCacheDataAsyc(urlTag, type, baseApi.getCacheType()).subscribe(new HttpCacheMgr.onCacheResponseWrapper<T>() {
                @Override
                public void onCache(T data) {
                    // A cached String goes through the full parser path flagged as cache. Any
                    // other cached object is delivered directly.
                    baseApi.onHitCache(true);
                    if (data instanceof String) {
                        resultParser(Observable.just((String) data), true);
                    } else {
                        parseSuccess(data, true);
                    }
                    // Unless the cache is forced, the network request still runs, so the caller
                    // sees onCache first and then onResponse.
                    if (!baseApi.isForceCache()) {
                        startEnqueue(call);
                    }
                }

                @Override
                public void onFail() {
                    baseApi.onHitCache(false);
                    startEnqueue(call);
                }
            });
        }
    }

    /**
     * Blocks the calling thread on call.execute(). Unlike execute, it always uses the URL-derived
     * tag and never reads the cache.
     */
    public synchronized void syncExecute(Call<T> call) {
        baseApi.setCallback(this);
        baseApi.setCall(new HttpCall<>(call));
        this.urlTag = requestMgr.getUrlTag(baseApi);
        Context context = iHttpContext != null ? iHttpContext.initContext() : null;
        baseApi.setContext(context);
        requestMgrTag = requestMgr.getRequestTag(baseApi);

        HttpLog.d(_TAG, "request activity: " + baseApi._getContext());

        if (baseApi.isSingleRequest()) {
            if (requestMgr.hasRequestTag("" + requestMgrTag.hashCode())) {
                HttpLog.w(_TAG, "Request Duplicate...  " + requestMgrTag);
                return;
            }
        }
        baseApi.showLoading();
        this.startRequestTime = System.currentTimeMillis();
        baseApi.setRequestTime(startRequestTime);
        try {
            Response<T> response = call.execute();
            // A null body throws here, and the catch below routes it to setFailure, which may
            // retry.
            String responseString = response.body().toString();
            baseApi.onStart();
            if (!TextUtils.isEmpty(responseString)) {
                baseApi.onResponse((T) responseString);
            } else {
                baseApi.onFailure(null, null);
            }
            // The request is registered only after the result is delivered, and loadingEnd then
            // removes it by call.
            requestMgr.put("" + requestMgrTag.hashCode(), baseApi);
            loadingEnd();
            setFinish();
        } catch (Exception e) {
            e.printStackTrace();
            setFailure(e);
        }


    }

    /**
     * Enqueues, then registers the request under requestMgrTag's hash so the duplicate check and
     * loadingEnd can find it.
     */
    public void startEnqueue(Call<T> call) {
        try {
            call.enqueue(this);
            baseApi.onStart();
            requestMgr.put("" + requestMgrTag.hashCode(), baseApi);
        } catch (Exception e) {
        }
    }

    public void setHttpParserCallback(HttpParserCallback<T> httpCallback) {
        this.httpCallback = httpCallback;
    }

    public void registerHttpContext(IHttpContext iHttpContext) {
        this.iHttpContext = iHttpContext;
    }


    public void setOnHttpLifeCircleListener(List<OnHttpLifeCircleListener> httpLifeCircleListener) {
        this.httpLifeCircleListener = httpLifeCircleListener;
    }

    public void setOnHttpError(OnHttpErrorHandler onHttpError) {
        this.onHttpError = onHttpError;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The wrapped response is stored before parsing because resultParser hands this field to
        // the parser callback.
        this.response = new HttpResponse<>(response);
        baseApi.setResponse(this.response);

        Observable<String> responseStrParser = responseStrParser(this.response);
        resultParser(responseStrParser, false);
    }

    /**
     * Turns a response string into T and dispatches it. isCache selects cache delivery and changes
     * how errors are handled.
     */
    public void resultParser(Observable<String> responseStrParser, final boolean isCache) {

        Observable<T> parserResult = responseStrParser.flatMap(new Function<String, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(final String responseStr) throws Exception {
                try {
                    // Exceptions from the raw-response hook are logged and ignored, so parsing
                    // continues.
                    baseApi.onOriginalResponse(responseStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (httpCallback != null) {
                    // A parser supplied by the callback builds the result observable, which is
                    // subscribed on the io scheduler.
                    ParserAdapter parserAdapter = httpCallback.onParser(response);
                    if (parserAdapter != null) {
                        return parserAdapter.build(baseApi).subscribeOn(Schedulers.io());
                    }
                }

                // Without a parser the raw response string is passed on as the result
                return new Observable<T>() {
                    @Override
                    protected void subscribeActual(Observer<? super T> observer) {
                        observer.onNext((T) responseStr);
                    }
                };
            }
        });

        // Results and errors are delivered on the Android main thread.
        parserResult.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        parseSuccess(t, isCache);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NullData error counts as a successful empty result, and callbacks
                        // receive null.
                        if (e instanceof NullData) {
                            parseSuccess(null, isCache);
                            return;
                        }
                        // Business errors skip the warning log and stack trace.
                        if (!HttpError.isBusinessError(e)) {
                            HttpLog.w("Http onError", "" + e.getMessage());
                            e.printStackTrace();
                        }
                        // A failed parse of cached data drops that cache entry and finishes
                        // without onFailure. A still-running network request reports separately.
                        if (isCache) {
                            httpCacheMgr.remove(urlTag);
                            loadingEnd();
                            setFinish();
                        } else {
                            setFailure(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Ends loading first, then delivers either as cache or as a network response, and always
     * finishes.
     */
    private void parseSuccess(T data, boolean isCache) {
        loadingEnd();
        if (isCache) {
            try {
                baseApi.onCache(data);
                HttpLog.d(_TAG, "onCache  (" + (System.currentTimeMillis() - startRequestTime) + "ms) " + data);
            } catch (Exception e) {
                e.printStackTrace();
                // If the cache callback throws, the entry is removed so the same data is not
                // served again.
                httpCacheMgr.remove(urlTag);
            }
        } else {
            baseApi.onResponse(data);
            if (baseApi.isCache()) {
                // Cache type 1 stores the raw string through setCacheSp. Every other type goes
                // through saveCacheByType.
                if (baseApi.getCacheType() == 1) {
                    saveCacheSp(urlTag, responseStr);
                } else {
                    saveCacheByType(urlTag, responseStr, data);
                }
            }
        }
        setFinish();
    }

    private void saveCacheSp(String urlTag, String responseStr) {
        if (!baseApi.isCache()) return;
        // An empty body or the literal "null" stores an empty string instead of skipping the
        // write.
        if (TextUtils.isEmpty(responseStr) || responseStr.equals("null")) {
            httpCacheMgr.setCacheSp(urlTag, "");
        } else {
            httpCacheMgr.setCacheSp(urlTag, responseStr);
        }
    }

    private void saveCacheByType(String urlTag, String responseStr, T data) {
        if (!baseApi.isCache()) {
            return;
        }
        // An empty body or "null", an empty result, or a Parcelable that marshals to no bytes
        // removes the entry rather than saving it.
        if (TextUtils.isEmpty(responseStr) || responseStr.equals("null")) {
            httpCacheMgr.remove(urlTag);
        } else if (isEmptyData(data)) {
            httpCacheMgr.remove(urlTag);
        } else {
            // Parcelable results are stored as marshalled bytes. Anything else is stored as the
            // raw response string, with the api's valid time.
            if (data instanceof Parcelable) {
                byte[] bf = ParcelableUtil.marshall((Parcelable) data);
                if (bf == null || bf.length == 0) {
                    httpCacheMgr.remove(urlTag);
                } else {
                    httpCacheMgr.saveCache(urlTag, bf, baseApi.getCacheValidTime());
                }
            } else {
                httpCacheMgr.saveCache(urlTag, responseStr, baseApi.getCacheValidTime());
            }
        }
    }

    /**
     * Null, an empty List and an empty String count as empty. Any other type is never empty.
     */
    private boolean isEmptyData(T data) {
        if (data == null) {
            return true;
        }
        if (data instanceof List) {
            return ((List) data).isEmpty();
        } else if (data instanceof String) {
            return TextUtils.isEmpty((String) data);
        }
        return false;
    }

    /**
     * Runs on subscription. Lifecycle listeners and the stored HTTP code see the response before
     * the status check.
     */
    private Observable<String> responseStrParser(final HttpResponse<T> response) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                httpLifeCircleResponse(baseApi, response);
                baseApi.setHttpCode(response.code());
                // A 2xx reply with a String body emits that string. A 2xx reply with a null body,
                // or any status such as 404 or 500, errors with an HttpException built from the
                // raw response.
                if (response.code() >= 200 && response.code() < 300) {
                    if (response.body() != null && response.body() instanceof String) {
                        responseStr = "" + response.body();
                        emitter.onNext(responseStr);
                    } else if (response.body() == null) {
                        emitter.onError(new HttpException(response.get()));
                    }
                } else {
                    emitter.onError(new HttpException(response.get()));
                }
            }
        });
        return observable;
    }


    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // A cancelled call only ends loading. No failure or finish callbacks are sent.
        if (call.isCanceled()) {
            HttpLog.e(_TAG, "http error Request is Canceled  " + call.request().url().toString());
            HttpLog.d(_TAG, "http error request tag : " + requestMgrTag);
            loadingEnd();
        } else {
            HttpLog.w(_TAG, "http error : " + e.getMessage() + "  " + call.request().url().toString());
            setFailure(e);
        }
    }

    public void setFailure(Throwable e) {
        // When a retry is started, this failure is not reported at all.
        if (reconnect(baseApi.getCall(), e)) return;
        loadingEnd();

        // The factory picks the error type. A replacement from the error handler is re-initialised
        // with the api before use.
        error = HttpErrorFactory.newError(e);
        error.init(baseApi);
        if (onHttpError != null) {
            HttpError resetError = onHttpError.handleErrorMessage(error, e);
            if (resetError != null) {
                error = resetError;
                error.init(baseApi);
            }
        }

        try {
            // Only BusiError and NetError get a specific callback. onFailure and the failure
            // listeners follow in every case, with exceptions only logged.
            if ((error instanceof BusiError)) {
                baseApi.onBusinessFailure(error, e);
            } else if (error instanceof NetError) {
                baseApi.onNetError(error, e);
            }
        } catch (Exception ey) {
            ey.printStackTrace();
        }

        try {
            baseApi.onFailure(error, e);
            httpLifeCircleFailure(baseApi, error, e);
        } catch (Exception ey) {
            ey.printStackTrace();
        }

        if (error != null) {
            // The error's own action runs after every callback and before finish.
            error.action();
        }
        setFinish();

        if (HttpLog.debug) {
            HttpLog.w(_TAG, "http error :  " + e.getMessage() + "  " + baseApi.getCall().request().url().toString());
            Log.e(_TAG, "http error type : " + error.getClass().getSimpleName() + " " + e);
            Log.d(_TAG, "http error request tag : " + requestMgrTag);
        }
    }

    /**
     * Removing the call from requestMgr lets an identical single request be issued again.
     */
    public void loadingEnd() {
        baseApi.hideLoading();
        requestMgr.removeByCall(baseApi.getCall());
    }

    public void setFinish() {
        // Exceptions from onFinish or a finish listener are logged, and any listeners after the
        // throwing one are skipped.
        try {
            baseApi.onFinish();
            httpLifeCircleFinish(baseApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReconnectTimes(int time) {
        this.RECONNECT_TIMES = time;
    }

    /**
     * Retries only network failures. A POST is retried only when the api gives a positive count.
     * For example, with api count 0 and setReconnectTimes(2), a GET is re-executed twice and the
     * third failure is reported.
     */
    public boolean reconnect(Call<T> call, Throwable e) {
        if (HttpError.isNetWorkFailed(e)) {
            int reconnectTimes = baseApi.getReconnectTimes();
            if (call.request().method().equals("POST") && reconnectTimes <= 0) {
                return false;
            }
            // A positive per-api count overwrites the field for later failures too.
            RECONNECT_TIMES = reconnectTimes > 0 ? reconnectTimes : RECONNECT_TIMES;
            if (reconnectCount < RECONNECT_TIMES) {
                reconnectCount++;
                requestMgr.removeByCall(baseApi.getCall());
                // A Retrofit Call can run only once, so a clone goes through the full execute flow
                // again, including the cache lookup and loading display.
                execute(baseApi.getCall().clone());
                HttpLog.w(_TAG, "reconnect time:" + reconnectCount + "  " + e.getMessage() + "  " + call.request().url().toString());
                return true;
            }
        }
        return false;
    }


    private void httpLifeCircleResponse(BaseApi<T> baseApi, HttpResponse<T> response) {
        if (httpLifeCircleListener == null || httpLifeCircleListener.isEmpty()) {
            return;
        }
        try {
            // One throwing listener stops the rest, and the exception is only logged.
            for (OnHttpLifeCircleListener listener : httpLifeCircleListener)
                listener.onResponse(baseApi, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void httpLifeCircleFailure(BaseApi baseApi, HttpError error, Throwable e) {
        if (httpLifeCircleListener == null || httpLifeCircleListener.isEmpty()) {
            return;
        }
        // Listener exceptions propagate to setFailure's surrounding catch.
        for (OnHttpLifeCircleListener listener : httpLifeCircleListener)
            listener.onFailure(baseApi, error, e);
    }

    private void httpLifeCircleFinish(BaseApi<T> baseApi) {
        if (httpLifeCircleListener == null || httpLifeCircleListener.isEmpty()) {
            return;
        }
        for (OnHttpLifeCircleListener listener : httpLifeCircleListener) listener.onFinish(baseApi);
    }

    private void bindProgressRequestListener(final BaseApi<T> baseApi) {
        baseApi.getRequestParams().setProgressRequestListener(new ProgressRequestListener() {
            @Override
            public void onRequestProgress(HttpParams.ProgressRequest progressRequest) {
                baseApi.onRequestProgress(progressRequest);
            }
        });
    }


}
