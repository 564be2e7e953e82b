package com.draledor.user.wallet.ui;

import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.paysetting.RelieveActivity;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

/**
 * 注销钱包: the user confirms with the pay password (PassGuard keyboard keyed by the random
 * request, as RelieveActivity sets it up) and the cancel request is sent.
 */
public class WalletCancelActivity extends RelieveActivity {

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initData() {
        mTopText.setText("注销钱包");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(v -> finish());
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String passwordStr) {
                WalletHttpRequest.walletCancel(mPasswordInputView.getRSAAESCiphertext(), mRandom_key, new JsonResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show("钱包注销申请已提交");
                        finish();
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable cause) {
                        super.onFailure(error, cause);
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
    }
}
