/*
 * Implements the check-phone model by relaying three account requests (SMS code, voice code and
 * code check) to AccountHttpRequest and adapting each JSON callback onto the caller's CusAction.
 * Every method has the same shape: a success result goes to onNext unchanged, and on failure the
 * base JsonResponseCallback handling runs first, after which only the HttpError reaches onError.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.CheckPhoneContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class CheckPhoneMode implements CheckPhoneContract.Model {
    @Override
    public void getSMSAuthCode(String phone, String type, CusAction<Object> requestCallback) {
        AccountHttpRequest.getSMSAuthCode(phone, type, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // The base handling runs before the caller hears of the failure; the Throwable is
                // not forwarded, so callers see only the HttpError.
                super.onFailure(error, throwable);
                requestCallback.onError(error);
            }
        });
    }

    @Override
    public void getVoiceAuthCode(String phone, String type, CusAction<Object> requestCallback) {
        AccountHttpRequest.getVoiceCode(phone, type, new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                requestCallback.onError(error);
            }
        });
    }

    @Override
    public void checkAuthCode(String phone, String checkCode, CusAction<Object> requestCallback) {
        // The third argument is the fixed string "1", sent whatever the caller passes; phone and
        // checkCode go through unchanged.
        AccountHttpRequest.checkAuthCode(phone, checkCode, "1", new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                requestCallback.onNext(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                requestCallback.onError(error);
            }
        });
    }
}
