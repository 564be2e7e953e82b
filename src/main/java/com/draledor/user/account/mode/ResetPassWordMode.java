/*
 * Changes the password from old to new through AccountHttpRequest, reporting the response on
 * onNext or, after the base failure handling, the HttpError on onError.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.ResetPassWordContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ResetPassWordMode implements ResetPassWordContract.Model {
    @Override
    public void resetPassWord(String oldPassWord, String newPassWord, final CusAction<Object> requestCallback) {
        // Only the two passwords are sent from here; no user id or check code is part of this
        // call.
        AccountHttpRequest.resetPassWord(oldPassWord, newPassWord, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                requestCallback.onError(error);
            }
        });
    }
}
