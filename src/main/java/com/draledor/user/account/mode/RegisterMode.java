/*
 * Serves a registration model: one registration request and two verification code requests, SMS
 * and voice, each sent through AccountHttpRequest. Each response is adapted onto the caller's
 * CusAction, with results on onNext and, after the base failure handling, the HttpError on
 * onError.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.RegistContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.model.LoginUserInfo;

public class RegisterMode implements RegistContract.Model {

    @Override
    public void regist(String phoneNum, String passWord, String checkCode, final CusAction<Object> requestCallback) {
            // The response parses as LoginUserInfo but the caller's action is typed Object, so a
            // receiver must cast to reach the user fields.
            AccountHttpRequest.getUserRegister(phoneNum, passWord, checkCode, new JsonResponseCallback<LoginUserInfo>() {
                @Override
                public void onSuccess(LoginUserInfo userBean) {
                  requestCallback.onNext(userBean);
                }

                @Override
                public void onFailure(HttpError error, Throwable tr) {
                    // The Throwable stops here; only the HttpError reaches onError.
                    super.onFailure(error, tr);
                    requestCallback.onError(error);
                }
            });
    }

    @Override
    public void getAuthCode(String phoneNum, String type, final CusAction<Object> api) {
        // Same shape as the voice request below, differing only in the AccountHttpRequest method
        // called; type is passed through untouched.
        AccountHttpRequest.getSMSAuthCode(phoneNum, type, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                api.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable tr) {
                super.onFailure(error, tr);
                api.onError(error);
            }
        });
    }

    @Override
    public void getVoiceCode(String phoneNum, String type, final CusAction<Object> requestCallback) {
        AccountHttpRequest.getVoiceCode(phoneNum, type, new JsonResponseCallback<Object>() {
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
