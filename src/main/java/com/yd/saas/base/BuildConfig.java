package com.yd.saas.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yd.saas.base";
  public static final String BUILD_TYPE = "release";
  public static final String HOST_CONFIG = "http://config.example:8080/";
  public static final String HOST_REPORT = "http://tracker.example/";
  public static final String SDK_VERSION_VALUE = "2.7.6";
}
