/*
 * Reports a request's outcome as either typed data or an error message.
 */
package com.draledor.xike.core.base;

/**
 * 请求回调
 */
public interface BaseRequestCallback<T> {

    void success(T data);

    void error(String message);
}
