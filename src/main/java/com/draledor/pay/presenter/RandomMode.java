/*
 * Requests RandomData over HTTP and relays the answer to the caller's CusAction: onNext with the
 * data on success, onError with the HTTP error on failure.
 */
package com.draledor.pay.presenter;

import com.draledor.pay.http.PayHttpRequest;
import com.draledor.pay.model.RandomData;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class RandomMode implements RandomContract.Model{
    @Override
    public void getModelRandom(CusAction<RandomData> requestCallback) {
        PayHttpRequest.getRandom(new JsonResponseCallback<RandomData>(){
            @Override
            public void onSuccess(RandomData randomData) {
                requestCallback.onNext(randomData);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // The throwable is handled only by the base class; the caller's callback receives
                // just the HttpError.
                super.onFailure(error, throwable);
                requestCallback.onError(error);
            }
        });
    }



}
