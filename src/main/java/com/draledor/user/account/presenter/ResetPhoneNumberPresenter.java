/*
 * Changes the account's phone number after SMS verification and requests SMS or voice codes for
 * it. Each call forwards to the inherited model. SMS results go to view callbacks and voice
 * results go to toasts. No loading indicator is shown for any request.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.contract.ResetPhoneNumberContract;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class ResetPhoneNumberPresenter extends ResetPhoneNumberContract.Presenter {

    @Override
    public void resetPhoneNumber(String phone, String smsAuthCode) {
        mModel.resetPhoneNumber(phone, smsAuthCode, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.resetPhoneNumber(o);
            }

            @Override
            public void onError(HttpError httpError) {
                // A failed number change reaches only the base error handling, and the view gets
                // no callback.
                super.onError(httpError);
            }
        });
    }

    @Override
    public void getSMSAuthCode(String phone, String type) {
        mModel.getSMSAuthCode(phone, type, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                // Unlike the phone-check presenter, no countdown starts here. The view receives
                // the raw response object.
                mView.getSmsCodeSuccess(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.getSmsCodeError(httpError.getMessage());
            }
        });
    }

    @Override
    public void getVoiceAuthCode(String phone, String type) {
        mModel.getVoiceAuthCode(phone, type, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort("语音验证码发送成功");
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                ToastUtils.showShort(httpError.getMessage());
            }
        });
    }
}
