/*
 * Performs a login request with user id and password and passes the parsed LoginUserInfo to the
 * caller's CusAction, or the HttpError on failure.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.LoginContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.model.LoginUserInfo;

public class LoginMode implements LoginContract.Model {

    @Override
    public void getLogin(String userId, String passWord, final CusAction<LoginUserInfo> requestCallback) {
        AccountHttpRequest.getUserLogin(userId, passWord, new JsonResponseCallback<LoginUserInfo>() {

            @Override
            public void onSuccess(LoginUserInfo loginBean) {
               // The LoginUserInfo is handed on as parsed, with no checks or storage here.
               requestCallback.onNext(loginBean);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                // Base failure handling runs first; the caller then gets only the HttpError
                // through onError, and the Throwable is dropped.
                super.onFailure(error, tr);
                requestCallback.onError(error);
            }
        });
    }
}
