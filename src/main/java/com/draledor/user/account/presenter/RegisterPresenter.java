/*
 * Handles registration and two kinds of verification-code request for the register screen.
 * Registration wraps the request in a loading indicator. The two code requests run without one:
 * one reports to view callbacks and the other only through toasts.
 */
package com.draledor.user.account.presenter;

import com.draledor.user.account.contract.RegistContract;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class RegisterPresenter extends RegistContract.Presenter {

    @Override
    public void regist(String account, String passWord, String againPassWord) {
        mView.showLoading("注册中，请稍后...");
        mModel.regist(account, passWord, againPassWord, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopLoading();
                mView.regist(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                // On failure the view gets no error message here, only the dismissal of the
                // loading indicator.
                mView.stopLoading();
            }
        });
    }

    @Override
    public void getAuthCode(String userId, String type) {
        mModel.getAuthCode(userId, type, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                // The outcome of this request goes to the view's getVoiceCode callbacks, on both
                // success and failure.
                mView.getVoiceCode(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.getVoiceCodeError(httpError.getMessage());
            }
        });
    }

    @Override
    public void getVoiceCode(String userId, String type) {
        mModel.getVoiceCode(userId, type, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                // Voice-code results go to toasts, not to the view.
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
