/*
 * Passes the response to onSuccess as a String: a non-null result is cast, and null becomes an
 * empty string.
 */
package com.draledor.xike.network.callback;

/**
 *  A string callback base on LoadingResponseCallback.
 */
public abstract class StringResponseCallback<T> extends LoadingResponseCallback<T> {
    public StringResponseCallback() {
    }

    public StringResponseCallback(boolean isShowLoading) {
        super(isShowLoading);
    }

    public StringResponseCallback(boolean isShowLoading,String loadingText) {
        super(isShowLoading,loadingText);
    }

    @Override
    public void onResponse(T result){
        String value="";
        if(result!=null){
            // Throws ClassCastException if the result is not actually a String.
            value = (String) result;
        }
        onSuccess(value);
    }

    public abstract void onSuccess(String data);
}
