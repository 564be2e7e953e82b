/*
 * Builds one shared Retrofit/OkHttp stack and turns each request's parameters into a Retrofit call
 * that a CallbackAdapter runs. Builder writes its settings into static fields, and the private
 * constructor reads them once, so setters only take effect before the first build() or
 * getInstance(). Each request method first runs the registered parameter wrappers. It then joins
 * the method path onto the base URL and picks a service by HTTP method or by per-request timeout.
 * Finally it hands the call to the adapter, together with the shared error handler, lifecycle
 * listeners, reconnect count and parser lookup. The last call created is kept in a shared field.
 */
package com.draledor.xike.network.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.draledor.xike.network.ApiService;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.adapter.CallbackAdapter;
import com.draledor.xike.network.adapter.HttpResponse;
import com.draledor.xike.network.callback.FileResponseCallback;
import com.draledor.xike.network.interceptor.MyLoggingInterceptor;
import com.draledor.xike.network.listener.HttpParserCallback;
import com.draledor.xike.network.listener.IBusinessCallOverride;
import com.draledor.xike.network.listener.IClientBuilder;
import com.draledor.xike.network.listener.IHttpContext;
import com.draledor.xike.network.listener.IParamsWrapper;
import com.draledor.xike.network.listener.OnHttpErrorHandler;
import com.draledor.xike.network.listener.OnHttpLifeCircleListener;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.util.HttpActivityTaskMgr;
import com.draledor.xike.network.util.HttpLog;
import com.draledor.xike.network.util.HttpRequestMgr;
import com.draledor.xike.network.util.disklurcache.HttpDiskLruCache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>Description:主要的Client类</p>
 */
public class HttpClient {

  private static int HTTP_CACHE_SIZE = 1024 * 1024 * 30;
  //接口请求失败后的重连次数
  private static int HTTP_RECONNECT_TIMES = 0;
  /**
   * Built once in the constructor with REQUEST_URL as base URL; the GET and custom-timeout
   * services are derived from it with a different OkHttp client.
   */
  private final Retrofit retrofit;
  /**
   * Uses the POST connect and read timeouts; DELETE, PUT and download requests also go through
   * this service or its POST selection.
   */
  private ApiService mPostService;
  /**
   * Uses the GET timeouts; also the fallback service when the method string is neither GET nor
   * POST.
   */
  private ApiService mGetService;
  //默认缓存文件地址
  public static String HTTP_CACHE = "/HttpCache";

  public static final String GET = "GET";
  public static final String POST = "POST";
  public static final String DELETE = "DELETE";
  public static final String NONE = "NONE";
  public static final String ALL = "ALL";
  public static final String PUT = "PUT";

  //默认的超时时间
  private static int GET_READ_TIME_OUT = 15 * 1000;
  private static int POST_READ_TIME_OUT = 60 * 1000;
  private static int POST_CONNECT_TIME_OUT = 15 * 1000;
  private static int GET_CONNECT_TIME_OUT = 15 * 1000;
  /**
   * Overwritten by every request method, so getCall() only returns the most recently created call,
   * whichever thread made it.
   */
  private Call call;
  public static Context appContext;
  //对应的接口地址
  public static String REQUEST_URL ="";
  /**
   * Services for requests with their own timeout, keyed by that timeout and capped at 10 entries.
   * Values are weak references, so an entry can outlive its service and must be checked for null.
   */
  private LruCache<Long, WeakReference<ApiService>> mCusService;
  private OkHttpClient mOkHttpClient;
  private IHttpContext iHttpContext;
  private static final String TAG = "HttpInfo";

  /**
   * Logs whole bodies only when HttpLog.debug is set at the moment the client is constructed;
   * otherwise the level is NONE.
   */
  private MyLoggingInterceptor loggingInterceptor = new MyLoggingInterceptor(
      new MyLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
          HttpLog.i(TAG, message + "");
        }
      }).setLevel(HttpLog.debug ? MyLoggingInterceptor.Level.BODY : MyLoggingInterceptor.Level.NONE);

  //对应的参数修饰器，可以有多个，根据顺序来执行
  private List<IParamsWrapper> iParamsWrapper = new ArrayList<>();
  //对应的解析工厂类,可以是多个，根据具体优先级执行
  private List<ParserAdapter.Factory> mBaseParsers = new ArrayList<>();
  private List<OnHttpLifeCircleListener> httpLifeCircleListener = new ArrayList<>();

  private OnHttpErrorHandler onHttpError;
  private IBusinessCallOverride onCallOverride;
  /**
   * Volatile so the double-checked locking in getInstance() never hands out a partly constructed
   * client.
   */
  private static volatile HttpClient instance;

  private HttpClient() {
    OkHttpClient.Builder build = new OkHttpClient.Builder();
    // The write timeout reuses the POST read timeout; all values are milliseconds.
    build.readTimeout(POST_READ_TIME_OUT, TimeUnit.MILLISECONDS)
        .writeTimeout(POST_READ_TIME_OUT, TimeUnit.MILLISECONDS)
        .connectTimeout(POST_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS).addInterceptor(
        loggingInterceptor);
    // Lets the caller of build(IClientBuilder) adjust the OkHttp builder before it is frozen. A
    // builder set after the instance exists is never applied.
    if (Builder.iClientBuilder != null) {
      Builder.iClientBuilder.onBuilder(build);
    }
    mOkHttpClient = build.build();

    // serializeNulls writes null fields into JSON bodies instead of dropping them.
    Gson gson =
        new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .serializeNulls()
            .create();

    // Retrofit tries converter factories in order, so String and primitive bodies go through the
    // scalars converter and everything else through Gson. REQUEST_URL must already be a valid base
    // URL here, or Retrofit rejects it.
    retrofit = new Retrofit.Builder()
        .client(mOkHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl(REQUEST_URL)
        .build();

    mCusService = new LruCache<Long, WeakReference<ApiService>>(10);
    mPostService = retrofit.create(ApiService.class);


    // newBuilder() shares the connection pool and interceptors of the POST client and only swaps
    // the timeouts.
    OkHttpClient tmpok = mOkHttpClient.newBuilder().readTimeout(GET_READ_TIME_OUT, TimeUnit.MILLISECONDS)
        .writeTimeout(GET_READ_TIME_OUT, TimeUnit.MILLISECONDS)
        .connectTimeout(GET_CONNECT_TIME_OUT, TimeUnit.MILLISECONDS).build();

    mGetService = retrofit.newBuilder().client(tmpok).build().create(ApiService.class);
  }

  /**
   * Every setter writes static state and returns this for chaining; nothing here is read again
   * after the singleton exists.
   */
  public static class Builder {

    public static IClientBuilder iClientBuilder;

    /**
     * Stores the application context statically and starts activity tracking, so a Builder should
     * be created before any request is made.
     */
    public Builder(Application application) {
      appContext = application.getApplicationContext();
      HttpActivityTaskMgr.init(application);
    }

    /**
     * 设置读取超时的时间
     */
    public Builder setReadTimeOut(int time, String method) {
      // Times are milliseconds. An unknown method string such as PUT changes nothing, and a null
      // method throws NullPointerException.
      if (method.equals(GET)) {
        GET_READ_TIME_OUT = time;
      }
      if (method.equals(POST)) {
        POST_READ_TIME_OUT = time;
      }
      if (method.equals(ALL)) {
        POST_READ_TIME_OUT = GET_READ_TIME_OUT = time;
      }
      return this;
    }

    /**
     * 设置连接超时
     */
    public Builder setConnectTimeOut(int time, String method) {
      if (method.equals(GET)) {
        GET_CONNECT_TIME_OUT = time;
      }
      if (method.equals(POST)) {
        POST_CONNECT_TIME_OUT = time;
      }
      if (method.equals(ALL)) {
        POST_CONNECT_TIME_OUT = GET_CONNECT_TIME_OUT = time;
      }
      return this;
    }

    /**
     * 设置是否开启调试模式
     */
    public Builder setLogDebug(boolean debug) {
      HttpLog.setDebug(debug);
      return this;
    }

    /**
     * 设置缓存的大小
     */
    public Builder setHttpCacheSize(int size) {
      HTTP_CACHE_SIZE = size;
      // Sets both the local cache size and the disk cache's MAX_COUNT to the same number.
      HttpDiskLruCache.MAX_COUNT = size;
      return this;
    }

    /**
     * 设置缓存的版本
     */
    public Builder setHttpCacheVersion(int version) {
      HttpDiskLruCache.DEFAULT_APP_VERSION = version;
      return this;
    }

    /**
     * 设置baseurl
     */
    public Builder baseUrl(String baseUrl) {
      REQUEST_URL = baseUrl;
      return this;
    }

    /**
     * 设置重连的次数
     */
    public Builder setReconnectTimes(int reconnectTimes) {
      HTTP_RECONNECT_TIMES = reconnectTimes;
      return this;
    }

    public HttpClient build() {
      return getInstance();
    }

    /**
     * Writes the static iClientBuilder, which the constructor reads only if this call creates the
     * instance.
     */
    public HttpClient build(IClientBuilder iClientBuilder) {
      this.iClientBuilder = iClientBuilder;
      return getInstance();
    }
  }


  /**
   * Lazily creates the singleton under the class lock; later calls return the same object
   * regardless of any Builder changes.
   */
  public static HttpClient getInstance() {
    if (instance == null) {
      synchronized (HttpClient.class) {
        if (instance == null) {
          instance = new HttpClient();
        }
      }
    }
    return instance;
  }

  /**
   * 拼接url
   */
  private String completeUrl(String baseurl, HttpParams params) {


    //当type类型为string且方法名不为空时，把方法名拼接到地址后面
    if (params.getMethodType() instanceof String && !TextUtils.isEmpty(params.getMethod())) {
      String newBaseUrl = baseurl;
      if (newBaseUrl.endsWith("/")) {
        newBaseUrl = newBaseUrl.substring(0, newBaseUrl.length() - 1);
      }
      if (params.getMethod().startsWith("/")) {
        return newBaseUrl + params.getMethod();
      }
      return newBaseUrl + "/" + params.getMethod();

    }
    return baseurl;
  }

  /**
   * 参数修饰
   */
  private void wrapperParams(BaseApi baseApi, HttpParams params) {
    // Wrappers run in the order they were added, each seeing the params as changed by the ones
    // before. The params are stored on the BaseApi afterwards.
    if (iParamsWrapper != null && !iParamsWrapper.isEmpty()) {
      for (IParamsWrapper method : iParamsWrapper) {
        if (method != null) {
          method.onParams(baseApi, params);
        }
      }
    }
    baseApi.setParams(params);
  }

  private ApiService initService(String s, BaseApi baseApi) {

    // A positive per-request timeout takes priority over the HTTP method.
    ApiService defaultService = mGetService;
    //自定义超时时间的接口，按超时时间缓存对应的服务
    if (baseApi.getConnectTimeOut() > 0) {
      // The timeout is in seconds here, so a value of 30 gives 30-second read, write and connect
      // timeouts. The service is rebuilt and re-cached when its weak reference is empty.
      WeakReference<ApiService> weakReference = mCusService.get(baseApi.getConnectTimeOut());
      ApiService cachedService = weakReference != null ? weakReference.get() : null;
      if (cachedService != null) {
        defaultService = cachedService;
      } else {
        // When there is no entry or the cached service has been collected, the service is rebuilt
        // with the requested timeout and the entry is replaced.
        OkHttpClient tmpok = mOkHttpClient.newBuilder()
            .readTimeout(baseApi.getConnectTimeOut(), TimeUnit.SECONDS)
            .writeTimeout(baseApi.getConnectTimeOut(), TimeUnit.SECONDS)
            .connectTimeout(baseApi.getConnectTimeOut(), TimeUnit.SECONDS).build();
        defaultService = retrofit.newBuilder().client(tmpok).build().create(ApiService.class);
        mCusService.put(baseApi.getConnectTimeOut(),new WeakReference<ApiService>(defaultService));
      }
      return defaultService;
    }
    // Any method other than GET or POST keeps the GET service chosen above.
    if (s.equals(GET)) {
      defaultService = mGetService;
    }
    if (s.equals(POST)) {
      defaultService = mPostService;
    }

    return defaultService;
  }

  /**
   * Synchronized because the shared call field and the params wrappers are touched; wrappers must
   * run before completeUrl, since they may change the method path.
   */
  public synchronized Call gGetUrl(String baseUrl, HttpParams params, BaseApi baseApi) {
    wrapperParams(baseApi, params);
    String newBaseUrl = completeUrl(baseUrl, params);
    call = initService(GET, baseApi).gGetUrl(newBaseUrl, params.requestMap(), params.headers());
    return request(call, baseApi);
  }


  public synchronized Call gPostUrl(String baseUrl, HttpParams params, BaseApi baseApi) {
    wrapperParams(baseApi, params);
    call = initService(POST, baseApi)
        .gPostUrl(completeUrl(baseUrl, params), params.requestBody(), params.headers());
    return request(call, baseApi);
  }
  /**
   * Only building the call holds the client lock; the blocking execution happens outside it, so
   * other requests are not stalled meanwhile.
   */
  public Call syncPostUrl(String baseUrl, HttpParams params, BaseApi baseApi) {
    Call syncCall;
    synchronized (this) {
      wrapperParams(baseApi, params);
      syncCall = call = initService(POST, baseApi)
          .gPostUrl(completeUrl(baseUrl, params), params.requestBody(), params.headers());
    }
    return syncRequest(syncCall, baseApi);
  }

  public synchronized Call gDeleteUrl(String baseUrl, HttpParams params, BaseApi baseApi) {
    wrapperParams(baseApi, params);
    // DELETE is routed through POST service selection, so it gets POST timeouts unless the BaseApi
    // sets its own.
    call = initService(POST, baseApi)
        .gDeleteUrl(completeUrl(baseUrl, params), params.requestMap(), params.headers());
    return request(call, baseApi);
  }

  public synchronized Call gPutUrl(String baseUrl, HttpParams params, BaseApi baseApi) {
    wrapperParams(baseApi, params);
    call = initService(POST, baseApi)
        .gPutUrl(completeUrl(baseUrl, params), params.requestMap(), params.headers());
    return request(call, baseApi);
  }


  /**
   * Bypasses the parameter wrappers, parser lookup and error handling: the callback is enqueued
   * directly on the POST service.
   */
  public synchronized Call download(String url, FileResponseCallback callback) {
    call = mPostService.download(url);
    call.enqueue(callback);
    return call;
  }


  public void addHttpParamsWrapper(IParamsWrapper iParamsWrapper) {
    this.iParamsWrapper.add(iParamsWrapper);
  }

  public void setRequestContext(IHttpContext iHttpContext) {
    this.iHttpContext = iHttpContext;
  }

  /**
   * 添加一个周期性的监听
   */
  public void addOnHttpLifeCircleListener(OnHttpLifeCircleListener onHttpLifeCircleListener) {
    httpLifeCircleListener.add(onHttpLifeCircleListener);
  }

  /**
   * 设置错误的自定义处理
   */
  public void setHttpErrorHandler(OnHttpErrorHandler onHttpError) {
    this.onHttpError = onHttpError;
  }

  /**
   * 设置自定义业务类处理
   */
  public void overrideBusinessCallImpl(IBusinessCallOverride onCallOverride) {
    this.onCallOverride = onCallOverride;
  }

  /**
   * 添加默认的解析器,主要是在某个接口指定某个解析器的情况
   */
  public void addDefaultParserFactory(ParserAdapter.Factory factory) {
    // Inserting at index 0 makes this factory the last one searched and also the fallback used
    // when no factory matches.
    this.mBaseParsers.add(0, factory);
  }

  /**
   * 添加一个解析工厂类，默认的原则就是从队列的后面开始寻找工厂类，找到的为解析的工厂类
   */
  public void addParserFactory(ParserAdapter.Factory factory) {
    // Appended factories are searched first, newest first.
    this.mBaseParsers.add(factory);
  }

  /**
   * Holds the BaseApi weakly so a pending response does not keep it alive; returns null once it
   * has been collected.
   */
  private class ParserCallback<T> extends HttpParserCallback<T> {

    private final WeakReference<BaseApi<T>> mBaseApiWeakReference;

    public ParserCallback(BaseApi<T> baseApi) {
      mBaseApiWeakReference = new WeakReference<BaseApi<T>>(baseApi);
    }

    @Override
    public ParserAdapter onParser(HttpResponse<T> response) {
      BaseApi<T> baseApi = mBaseApiWeakReference.get();
      if (baseApi == null) {
        return null;
      }
      //在队列里面搜索对应的解析工厂类
      ParserAdapter parserAdapter = baseApi.getParserAdapter();
      if (parserAdapter == null) {
        // An adapter already set on the BaseApi wins. Otherwise the list is searched from the end.
        // With addParserFactory(A), addParserFactory(B), addDefaultParserFactory(D) the list is
        // [D, A, B], and the order tried is B, A, D.
        for (int i = mBaseParsers.size() - 1; i >= 0; i--) {
          ParserAdapter.Factory factory = mBaseParsers.get(i);
          ParserAdapter adapter = factory.get(baseApi);
          if (adapter != null) {
            parserAdapter = adapter;
            break;
          }
        }
      }
      //这里保证一定要有个解析工厂类来做处理。
      if (parserAdapter == null && !mBaseParsers.isEmpty()) {
        // When no factory returned an adapter, the first factory is asked again and its result,
        // possibly null, is returned.
        ParserAdapter.Factory factory = mBaseParsers.get(0);
        parserAdapter = factory.get(baseApi);
      }
      return parserAdapter;
    }


  }

  /**
   * 真正做请求的地方
   */
  public <T> Call<T> request(Call<T> call, BaseApi<T> baseApi) {
    // The adapter is built fresh per request but shares the client's listener list and handlers,
    // so changes to them affect requests created afterwards.
    CallbackAdapter<T> adapter = new CallbackAdapter<T>(baseApi);
    adapter.setHttpParserCallback(new ParserCallback<T>(baseApi));
    adapter.registerHttpContext(iHttpContext);
    adapter.setOnHttpError(onHttpError);
    adapter.setOnHttpLifeCircleListener(httpLifeCircleListener);
    // Reads the static reconnect count at call time, unlike the timeouts, so setReconnectTimes
    // still takes effect after the instance exists.
    adapter.setReconnectTimes(HTTP_RECONNECT_TIMES);
    adapter.execute(call);
    return call;
  }

  /**
   * 同步请求
   */
  public <T> Call<T> syncRequest(Call<T> call, BaseApi<T> baseApi) {
    // Same setup as request(); only the final step runs the call on the current thread.
    CallbackAdapter<T> adapter = new CallbackAdapter<T>(baseApi);
    adapter.setHttpParserCallback(new ParserCallback<T>(baseApi));
    adapter.registerHttpContext(iHttpContext);
    adapter.setOnHttpError(onHttpError);
    adapter.setOnHttpLifeCircleListener(httpLifeCircleListener);
    adapter.setReconnectTimes(HTTP_RECONNECT_TIMES);
    adapter.syncExecute(call);
    return call;
  }


  /**
   * 根据上下文来删除对应的任务
   */
  public void cancelRequest(Activity activity) {

    // Delegates to the request manager, which looks up tasks by the given activity.
    HttpRequestMgr.getInstance().cancelRequest(activity);
  }


  public Call getCall() {
    return call;
  }

  public MyLoggingInterceptor getLoggingInterceptor() {
    return loggingInterceptor;
  }


}
