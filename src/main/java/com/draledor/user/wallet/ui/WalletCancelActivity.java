/*
 * Asks the presenter for random data first, and getRandom uses the answer to set up the PassGuard
 * keyboard. When the sixth character is entered, doEnd sends walletCancel with the encrypted
 * password and the random key saved in getRandom. On success the screen toasts and closes; on
 * failure it shows the error and stays open for another try. mRandom_key is the state that links
 * the random step to the cancel step.
 */
package com.draledor.user.wallet.ui;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

/**
 * 注销钱包: the user confirms with the pay password (PassGuard keyboard keyed by the random
 * request) and the cancel request is sent. Reuses the pay-password layout of RelieveActivity.
 */
public class WalletCancelActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {

    private PasswordInputView mPasswordInputView;
    /**
     * Stays null until getRandom sees ret_code "0000"; it is sent with the ciphertext in
     * walletCancel.
     */
    private String mRandom_key;

    static {
        // Loads the native PassGuard library once, when the class is initialised, before the
        // layout inflates the PassGuard field.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        // The layout must contain a PasswordInputView with id password, because initView looks it
        // up.
        return R.layout.activity_relieve;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        // The keyboard is set up in getRandom, so no password can be entered before it returns.
        mPresenter.setVM(this, mModel);
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.password);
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
                // passwordStr is the field's visible text; the request sends the value from
                // getRSAAESCiphertext instead. doEnd fires each time the length reaches six, so
                // retyping sends a new request.
                WalletHttpRequest.walletCancel(mPasswordInputView.getRSAAESCiphertext(), mRandom_key, new JsonResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show("钱包注销申请已提交");
                        finish();
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable cause) {
                        // Runs the callback's default failure handling first, then toasts the
                        // server message; the screen stays open.
                        super.onFailure(error, cause);
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void getRandom(RandomData randomData) {
        // Only ret_code "0000" sets up the keyboard. Any other code leaves it uninitialised and
        // mRandom_key null, and no message is shown.
        if ("0000".equals(randomData.getRet_code())) {
            mRandom_key = randomData.getRandom_key();
            // The license, cipher key and public key are all set before initPassGuardKeyBoard,
            // which is called last.
            PassGuardEdit.setLicense(randomData.getLicense());
            mPasswordInputView.setCipherKey(randomData.getRandom_value());
            mPasswordInputView.setPublicKey(randomData.getRsa_public_content());
            // In PasswordInputView, setMaxLength also sets the EndWatcher threshold, so doEnd
            // fires at the sixth character.
            mPasswordInputView.setMaxLength(6);
            mPasswordInputView.initPassGuardKeyBoard();
        }
    }

    /**
     * The presenter's loading callbacks show nothing on this screen.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }
}
