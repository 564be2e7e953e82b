/*
 * Sends a forgotten-password reset to AccountHttpRequest and reports the outcome through a
 * CusAction: the response object on onNext, or the HttpError on onError after the base failure
 * handling.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.ForgetPassWordContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ForgetPassWordMode implements ForgetPassWordContract.Model {
    @Override
    public void forgetPassWord(String userId, String newPassWord, String checkCode, final CusAction<Object> callback) {
            // The request takes checkCode before newPassWord, the reverse of this method's
            // parameter order, so keep the swap when editing either signature.
            AccountHttpRequest.forgetPassWord(userId, checkCode, newPassWord, new JsonResponseCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    callback.onNext(o);
                }

                @Override
                public void onFailure(HttpError error, Throwable tr) {
                    super.onFailure(error, tr);
                    callback.onError(error);
                }
            });
    }
}
