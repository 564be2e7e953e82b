/*
 * Logs in with an account and password through the inherited model. It hands the returned
 * LoginUserInfo, or the error message, to the view.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.contract.LoginContract;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.model.LoginUserInfo;

public class LoginPresenter extends LoginContract.Presenter {
    @Deprecated
    @Override
    public void getLogin(String account, String passWord) {
        mView.showLoading("登录中，请稍后...");
        mModel.getLogin(account, passWord, new CusAction<LoginUserInfo>() {
            @Override
            public void onNext(LoginUserInfo loginUserInfo) {
                // Here the result reaches the view before the loading indicator is dismissed, the
                // reverse of the other presenters. Both callbacks keep this order.
                mView.login(loginUserInfo);
                mView.stopLoading();
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.loginError(httpError.getMessage());
                mView.stopLoading();
            }
        });
    }
}
