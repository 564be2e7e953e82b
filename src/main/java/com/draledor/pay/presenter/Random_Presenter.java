/*
 * Asks the model for RandomData and, on success, hands it to the view before ending the loading
 * state.
 */
package com.draledor.pay.presenter;

import com.draledor.pay.model.RandomData;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class Random_Presenter extends RandomContract.Presenter {

    @Override
    public void random() {
        // mModel and mView are inherited from BasePresenter, so both must be non-null when random
        // runs.
        mModel.getModelRandom(new CusAction<RandomData>() {
            @Override
            public void onNext(RandomData randomData) {
                mView.getRandom(randomData);
                mView.stopLoading();
            }

            @Override
            public void onError(HttpError error) {
                // Base error handling runs first; the view is not given the error itself.
                super.onError(error);
                // Loading stops on the error path as well.
                mView.stopLoading();
            }

        });
    }
}
