/*
 * Abstract base for concrete API classes: it forwards method, URL and params calls to an
 * ApiClientImpl, and adds the subclass's URL, parameter decoration and response parser at
 * execution time. Asynchronous execution queues the work on RequestPoolExecutor and returns at
 * once. Synchronous execution does the same steps on the caller's thread. Both paths can be held
 * back by onRequestIntercept() until notifyExecute() signals a static condition shared by all
 * instances.
 */
package com.draledor.xike.network.client;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.base.BaseResponseCallback;
import com.draledor.xike.network.executor.RequestPoolExecutor;
import com.draledor.xike.network.params.HttpParams;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.parser.base.ParserAdapter;
import com.draledor.xike.network.util.HttpLog;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>Description:暴露出去的方案，这个类不能作为直接的操作类。</p>
 */
public abstract class IFetchApi implements IApiClient, IRequestWrapper {

  protected BaseApi baseApi;
  //请求wrapper
  public IRequestWrapper mRequestWrapper = this;
  //api真实请求类
  public IApiClient mClient = new ApiClientImpl();
  /**
   * Static, so notifyExecute() on any instance wakes every request waiting in any subclass.
   */
  private static Lock mLock = new ReentrantLock();
  private static Condition mCondition = mLock.newCondition();

  @Override
  public void baseApiWrapper(BaseApi baseApi) {
    this.baseApi = baseApi;
  }

  public IFetchApi() {
  }

  private void addRequestParams(RequestParams requestParams) {
    // A missing type defaults to the concrete subclass. An exception from paramsWrapper is printed
    // and swallowed, so the request still goes out.
    if (requestParams.getType() == null) {
      requestParams.setType(this.getClass());
    }

    try {
      mRequestWrapper.paramsWrapper(requestParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public IApiClient post(HttpParams params) {
    mClient.post(params);
    return this;
  }

  @Override
  public IApiClient post() {
    mClient.post();
    return this;
  }

  @Override
  public IApiClient syncPost(HttpParams params) {
    mClient.syncPost(params);
    return this;
  }

  @Override
  public IApiClient get(HttpParams params) {
    mClient.get(params);
    return this;
  }

  @Override
  public IApiClient get() {
    mClient.get();
    return this;
  }

  @Override
  public IApiClient put(HttpParams params) {
    mClient.put(params);
    return this;
  }

  @Override
  public IApiClient put() {
    mClient.put();
    return this;
  }

  @Override
  public IApiClient delete(HttpParams params) {
    mClient.delete(params);
    return this;
  }

  @Override
  public IApiClient delete() {
    mClient.delete();
    return this;
  }

  @Override
  public IApiClient setUrl(String url) {
    mClient.setUrl(url);
    return this;
  }

  @Override
  public HttpParams getParams() {
    return mClient.getParams();
  }

  /**
   * 默认的执行方法
   */
  @Override
  public BaseApi execute() {
    // Uses a callback that ignores the response, for fire-and-forget requests.
    return execute(new BaseResponseCallback() {
      @Override
      public void onResponse(Object response) {

      }
    });
  }

  @Override
  public BaseApi execute(final BaseApi baseApi) {
    // A null BaseApi is replaced by a no-op callback, so the returned value is never null.
    final BaseApi realApi = baseApi == null ? new BaseResponseCallback() {
      @Override
      public void onResponse(Object o) {

      }
    } : baseApi;
    //1. baseapi增加一个解析类
    realApi.setParserAdapter(responseParser());
    baseApiWrapper(realApi);

    RequestPoolExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        // Params are read and decorated on the pool thread, so changes made after execute()
        // returns but before the task runs are still picked up.
        HttpParams httpParams = getParams();
        if (httpParams instanceof RequestParams) {
          addRequestParams((RequestParams) httpParams);
        }
        //请求被拦截时，等待notifyExecute唤醒
        try{
          mLock.lock();
          // Waits once per interception. Any exception, including an interrupt, is only printed,
          // and the request continues after unlock.
          if(onRequestIntercept()){
            HttpLog.e("HttpInfo","request is intercepted , waiting for signal");
            mCondition.await();
          }
        }catch (Exception e){
          e.printStackTrace();
        }finally {
          mLock.unlock();
        }
        // The URL is taken from hostUrl() only after any wait, so it reflects state at send time.
        setUrl(mRequestWrapper.hostUrl());
        mClient.execute(realApi);
      }
    });
    return realApi;
  }

  @Override
  public BaseApi syncExecute(BaseApi baseApi) {
    BaseApi realApi = baseApi == null ? new BaseResponseCallback() {
      @Override
      public void onResponse(Object o) {

      }
    } : baseApi;
    //1. baseapi增加一个解析类
    realApi.setParserAdapter(responseParser());
    baseApiWrapper(realApi);
    HttpParams httpParams = getParams();
    if (httpParams instanceof RequestParams) {
      addRequestParams((RequestParams) httpParams);
    }
    //请求被拦截时，等待notifyExecute唤醒
    try{
      mLock.lock();
      if(onRequestIntercept()){
        HttpLog.e("HttpInfo","request is intercepted , waiting for signal");
        mCondition.await();
      }
    }catch (InterruptedException e){
      Thread.currentThread().interrupt();
      return realApi;
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      mLock.unlock();
    }
    setUrl(mRequestWrapper.hostUrl());
    mClient.syncExecute(realApi);
    return realApi;
  }

  @Override
  public ParserAdapter responseParser() {
    return null;
  }

  /**
   * Wakes every request currently waiting after interception, across all instances, since the lock
   * and condition are static.
   */
  public  void notifyExecute() {
    try {
      mLock.lock();
      mCondition.signalAll();
      HttpLog.e("HttpInfo","request notify execute");
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      mLock.unlock();
    }
  }

  /**
   * Subclasses return true to hold requests until notifyExecute() is called.
   */
  public boolean onRequestIntercept() {
      return false;
  }
}
