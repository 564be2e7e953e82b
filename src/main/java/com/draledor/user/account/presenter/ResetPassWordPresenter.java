/*
 * Submits a new password and its confirmation, with no account argument. It reports success or the
 * error message to the view.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.contract.ResetPassWordContract;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ResetPassWordPresenter extends ResetPassWordContract.Presenter {

    @Override
    public void resetPassWord(String passWord, String againPassWord) {
        mView.showLoading("");
        mModel.resetPassWord(passWord, againPassWord, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                // Both callbacks dismiss the loading indicator before delivering their result, so
                // it is dismissed on either outcome.
                mView.stopLoading();
                mView.resetPassWord(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.stopLoading();
                mView.resetError(httpError.getMessage());
            }
        });
    }
}
