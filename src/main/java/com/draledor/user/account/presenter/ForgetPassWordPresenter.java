/*
 * Sends a password reset for an account, with the new password and its confirmation, and reports
 * the result or error message to the view.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.contract.ForgetPassWordContract;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ForgetPassWordPresenter extends ForgetPassWordContract.Presenter {

    @Override
    public void resetPassWord(String account, String passWord, String againPassWord) {
        // The loading indicator shown here is dismissed in both callbacks before the result or
        // error message reaches the view, so it closes on either outcome.
        mView.showLoading("重置中，请稍后...");
        mModel.forgetPassWord(account, passWord, againPassWord, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopLoading();
                mView.forgetPassWord(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.stopLoading();
                mView.forgetPasswordError(httpError.getMessage());
            }
        });
    }
}
