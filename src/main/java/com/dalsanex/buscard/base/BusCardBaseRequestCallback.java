/*
 * Receives a request's outcome: success with a T value, or an error message.
 */
package com.dalsanex.buscard.base;

public interface BusCardBaseRequestCallback<T> {

    //请求成功
    void success(T baseModel);

    //请求失败
    void error(String msg);
}
