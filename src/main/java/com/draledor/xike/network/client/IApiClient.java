/*
 * Fluent contract for issuing requests: choose a method with optional params and a URL, then run
 * it asynchronously or synchronously with a BaseApi that receives the result.
 */
package com.draledor.xike.network.client;

import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.params.HttpParams;

/**
 * <p>Description:公布的连接API</p>
 */
public interface IApiClient {

  public  static final String POST = "POST";
  public   static final String GET = "GET";
  public  static final String DELETE = "DELETE";
  public  static final String PUT = "PUT";

  /**
   * Every setter returns the client so calls can be chained before execute().
   */
  IApiClient post(HttpParams params);
  IApiClient post();
  IApiClient syncPost(HttpParams params);
  IApiClient get(HttpParams params);
  IApiClient get();
  IApiClient put(HttpParams params);
  IApiClient put();
  IApiClient delete(HttpParams params);
  IApiClient delete();
  IApiClient setUrl(String url);

  HttpParams getParams();

  /**
   * Returns the BaseApi actually used for the request.
   */
  BaseApi execute(BaseApi baseApi);
  BaseApi execute();
  BaseApi syncExecute(BaseApi baseApi);






}
