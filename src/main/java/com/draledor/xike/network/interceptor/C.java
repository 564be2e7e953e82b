/*
 * Constants for the HTTP layer: cache lifetimes in seconds, the cache directory suffix and size,
 * Cache-Control header values and timeout values.
 */
package com.draledor.xike.network.interceptor;

/**
 * http网络缓存常量
 */
public class C {
    /**
     * 60 * 60 * 3 = 10800 seconds, three hours; this is the max-age inside CACHE_CONTROL_CACHE.
     */
    public static final int CACHE_TIME_LIMIT = 60 * 60 * 3;
    public static final int CACHE_TIME_LIMIT_6HOUR=60*60*6;
    public static final String HTTP_CACHE = "/HttpCache";
    /**
     * 30 * 1024 * 1024 = 31457280 bytes.
     */
    public static final int HTTP_CACHE_SIZE = 30 * 1024 * 1024;
    public static final String CACHE_CONTROL_CACHE = "public,only-if-cached, max-age= " + CACHE_TIME_LIMIT;//缓存
    public static final String CACHE_CONTROL_NETWORK = "max-age=0"; //不读缓存
    public static final String HEADER_CACHE = "Cache-Control:" + CACHE_CONTROL_CACHE;

    public static final int CONNECT_TIME_OUT = 10000;
    public static final int READ_TIME_OUT = 15000;
    public static final int RESPONSE_FAIL_CODE_DEF=0;
}
