/*
 * Drives a phone-verification screen: it checks a phone number against a code, requests SMS or
 * voice codes, and runs a resend countdown. Each request goes to the inherited model with a
 * callback that reports back to the inherited view. A successful SMS request starts a chain of
 * delayed runnables on one Handler. That chain updates the view once a second and shares the
 * timeCount counter.
 */
package com.draledor.user.account.presenter;

import android.os.Handler;

import com.draledor.user.account.contract.CheckPhoneContract;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;

public class CheckPhonePresenter extends CheckPhoneContract.Presenter {

    /**
     * Seconds left in the resend countdown. It is decremented once per tick and set back to 60
     * when a countdown ends, so the next one starts full.
     */
    private int timeCount = 60;
    private Handler handler;

    public CheckPhonePresenter() {
        // The no-argument Handler binds to the Looper of the constructing thread, so ticks run on
        // that thread, and that thread must have a Looper.
        handler = new Handler();
    }

    @Override
    public void authUser(String phone, String authCode) {
        mModel.checkAuthCode(phone, authCode, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.authUser(o);
            }

            @Override
            public void onError(HttpError httpError) {
                super.onError(httpError);
                mView.authUserError(httpError.getMessage());
            }
        });
    }

    @Override
    public void getSMSAuthCode(String phone, String type) {
        mModel.getSMSAuthCode(phone, type, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopLoading();
                timeCount();
            }

            @Override
            public void onError(HttpError httpError) {
                // The base error handling runs first. The view then gets the message with the
                // error code appended directly after it.
                super.onError(httpError);
                mView.stopLoading();
                mView.verifyCodeError(
                        httpError.getMessage()+httpError.getErrorCode());
            }
        });
    }

    private void timeCount() {
        // This is called again on every tick, so clicking stays disabled for the whole countdown.
        // Only one chain should run at a time, because two would both decrement the shared
        // counter.
        mView.canClick(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post-decrement shows the value before it drops. From 60, the first label
                // shows 60 and the counter becomes 59. Each tick waits 1000 ms, so labels 60 down
                // to 1 appear.
                mView.timeCount("已发送(" + timeCount-- + ")");
                // When the label shows 1, the counter drops to 0 and fails this test. So the 60th
                // tick ends the countdown, restores the label, refills the counter and re-enables
                // clicking.
                if (timeCount >= 1) {
                    timeCount();
                } else {
                    mView.timeCount("重新获取验证码");
                    timeCount = 60;
                    mView.canClick(true);
                }
            }
        }, 1000);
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
