/*
 * Connects the ICCardRequestApi calls to network requests: each method passes its string argument
 * to one request call and wraps the caller's CloudCardCallback in a JsonResponseCallback. On
 * success the typed result is cast unchecked to T and handed to onSuccess. On failure the base
 * onFailure runs first, then the error code and message go to onFail. No state is kept between
 * calls, so the methods can be called in any order, and init does nothing.
 */
package com.draledor.routerimlp;

import android.content.Context;

import com.draledor.http.HceHttpRequest;
import com.draledor.pay.model.QuiteCardResponse;
import com.draledor.requestcenter.CloudCardRequestCenter;
import com.draledor.xike.buscard.api.ICCardRequestApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class CloudCardRequestRouterImpl implements ICCardRequestApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> void toVerifyId(String response, CloudCardCallback<T> callback) {
        // Identity checking goes through CloudCardRequestCenter rather than HceHttpRequest, and
        // its result arrives as a plain Object.
        CloudCardRequestCenter.checkUserAuthentication(response, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The cast is unchecked, so if T does not match the real result type, the
                // ClassCastException appears only where the caller uses the value.
                callback.onSuccess((T)result);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // The base onFailure runs before the caller is told, so the shared failure
                // handling in JsonResponseCallback still takes place.
                super.onFailure(error, throwable);
                callback.onFail(error.getErrorCode(), error.getMessage());
            }
        });
    }

    @Override
    public <T> void refundApply(String response, CloudCardCallback<T> callback) {
        HceHttpRequest.confirmRefundCard(response, new JsonResponseCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean result) {
                callback.onSuccess((T)result);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Appending "" turns the error code into a String before it reaches onFail, so a
                // code of 500 arrives as "500".
                callback.onFail(error.getErrorCode() + "", error.getMessage());
            }
        });
    }

    @Override
    public <T> void cancleRefundApply(String response, CloudCardCallback<T> callback) {
        HceHttpRequest.confirmRefundCard(response, new JsonResponseCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean result) {
                callback.onSuccess((T)result);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                callback.onFail(error.getErrorCode() + "", error.getMessage());
            }
        });
    }

    @Override
    public <T> void getQuiteCardMsg(String response, CloudCardCallback<T> callback) {
        // Queries the current refund information with the same forwarding pattern; the DataBean
        // result is handed over unchanged apart from the cast.
        HceHttpRequest.queryRefundCardInfo(response, new JsonResponseCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean result) {
                callback.onSuccess((T)result);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                callback.onFail(error.getErrorCode() + "", error.getMessage());
            }
        });
    }

    @Override
    public <T> void submitRefundApply(String response, CloudCardCallback<T> callback) {
        // Submitting sends applyRefundCard, while refundApply sends confirmRefundCard; the request
        // string is passed through untouched.
        HceHttpRequest.applyRefundCard(response, new JsonResponseCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean result) {
                callback.onSuccess((T)result);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                callback.onFail(error.getErrorCode() + "", error.getMessage());
            }
        });
    }
}
