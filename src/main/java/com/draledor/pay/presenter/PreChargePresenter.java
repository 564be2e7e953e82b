/*
 * Fetches the service-charge amount list over HTTP and forwards the outcome to the view given at
 * construction: the list on success, a bare failure signal otherwise.
 */
package com.draledor.pay.presenter;

import com.draledor.pay.http.PayHttpRequest;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.util.List;

public class PreChargePresenter implements PreChargeContract.Presenter {

    /**
     * Set only by the constructor and dereferenced inside both callbacks, so it must be non-null
     * by the time a response arrives.
     */
    PreChargeContract.View view;

    public PreChargePresenter(PreChargeContract.View view) {
        this.view = view;
    }

    @Override
    public void getAmount() {
        PayHttpRequest.getServiceChargeAmountList("1",new JsonResponseCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> list) {
                view.setAmount(list);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // The base failure handling runs first, and the view is told only that the request
                // failed, not why.
                super.onFailure(error, throwable);

                view.onFailure();
            }
        });
    }
}
