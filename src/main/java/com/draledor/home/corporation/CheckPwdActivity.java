/*
 * Asks the user for a six-digit pay password on a secure keyboard and passes its ciphertext on to
 * the withdraw-account binding screen. At start the presenter requests random data. Its getRandom
 * callback supplies the license, cipher key, random key and RSA public key that configure the
 * keyboard, and the random key later travels with the ciphertext.
 */
package com.draledor.home.corporation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.draledor.home.R;
import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;

public class CheckPwdActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {

    private PasswordInputView mPasswordInputView;
    private String license, mRandom_value, mRandom_key, mFlag, rsa_public_content;
    private TextView tvAgainInputPWD;

    static {
        // Loads the native PassGuard library when the class is first used, before any
        // PassGuardEdit call.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_que;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.que_password);
        tvAgainInputPWD = findViewById(R.id.tvAgainInputPWD);
        // The retry prompt stays hidden but keeps its space in the layout.
        tvAgainInputPWD.setVisibility(View.INVISIBLE);

        mPasswordInputView.setMaxLength(6);

    }

    @Override
    public void initData() {

    }

    /**
     * 加密键盘初始化
     *
     * @param edit
     * @param value
     */
    private void initPassGuard(final PassGuardEdit edit, String value) {
        // The license is set on the class, not the instance, and comes from getRandom, so this
        // method runs only after that callback has stored it.
        PassGuardEdit.setLicense(license);
        edit.setCipherKey(value);
        edit.setPublicKey(rsa_public_content);
        edit.setMaxLength(6);
        edit.setButtonPress(false);
        edit.setButtonPressAnim(false);
        edit.setWatchOutside(false);
    }


    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String str) {
                // Fires once the password entry ends. The encrypted value and the random key go to
                // the next screen, and finish removes this screen from the back stack.
                Intent intent = new Intent();
                intent.setClass(CheckPwdActivity.this, BindWithdrawAccountActivity.class);
                intent.putExtra("random_key", mRandom_key);
                intent.putExtra("paypass", mPasswordInputView.getRSAAESCiphertext());
                startActivity(intent);

                finish();
            }
        });
    }


    @Override
    public void getRandom(RandomData data) {
        license = data.getLicense();
        mRandom_value = data.getRandom_value();
        mRandom_key = data.getRandom_key();
        rsa_public_content = data.getRsa_public_content();

        // The keyboard is configured only here, once the random data arrives, and the secure
        // keyboard is initialized right after.
        initPassGuard(mPasswordInputView, mRandom_value);
        mPasswordInputView.initPassGuardKeyBoard();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
