/*
 * Backs a phone-number change flow with three calls: requesting an SMS or a voice verification
 * code, and submitting a number together with a code. All three relay to AccountHttpRequest and
 * adapt its callback to a CusAction, so results arrive on onNext and failures, after the base
 * handling, arrive as an HttpError on onError.
 */
package com.draledor.user.account.mode;

import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.contract.ResetPhoneNumberContract;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ResetPhoneNumberMode implements ResetPhoneNumberContract.Model {

    @Override
    public void resetPhoneNumber(String phoneNumber, String checkCode, final CusAction<Object> requestCallback) {
        // The check code is sent as given, and nothing here checks that a code was requested
        // first.
        AccountHttpRequest.resetPhoneNumber(phoneNumber, checkCode, new JsonResponseCallback<Object>() {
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

    @Override
    public void getSMSAuthCode(String phoneNumber, String type, final CusAction<Object> requestCallback) {
        // type is forwarded unchanged, and neither it nor the number is validated here.
        AccountHttpRequest.getSMSAuthCode(phoneNumber, type, new JsonResponseCallback<Object>() {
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

    @Override
    public void getVoiceAuthCode(String phoneNumber, String type, final CusAction<Object> requestCallback) {
        // Voice counterpart of the SMS request above, with identical callback adaptation.
        AccountHttpRequest.getVoiceCode(phoneNumber, type, new JsonResponseCallback<Object>() {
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
