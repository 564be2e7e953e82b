/*
 * First screen of a three-step pay-password change. It asks the presenter for random data and uses
 * the reply to set up the PassGuard password field. When an entry passes PassEnqualsUtils.isNeed,
 * it forwards that entry's RSA/AES ciphertext to ChangeQueActivity, along with the random key,
 * random value, license and RSA public key. The keyboard is only initialized once getRandom runs,
 * so entry depends on the presenter delivering its reply.
 */
package com.draledor.user.wallet.paysetting;

import android.content.Intent;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;

public class ChangeActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {

    private PasswordInputView mPasswordInputView;
    /**
     * These four fields are filled only in getRandom; if an entry completed before the reply, they
     * would be forwarded as null extras.
     */
    private String mRandom_key;
    private String mRandom_value;
    private String mRsa_public_content;
    private String mLicense;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The request's result comes back through getRandom, which uses mPasswordInputView, so
        // initView must already have bound the field.
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.change_password);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String passwordStr) {
                // passwordStr is ignored: the ciphertext is read from the view itself. A rejected
                // entry shows the "too simple" toast and leaves this screen open for another try.
                if (PassEnqualsUtils.isNeed(mPasswordInputView)) {
                    Intent intent = new Intent(ChangeActivity.this, ChangeQueActivity.class);
                    intent.putExtra("random_key", mRandom_key);
                    // The "password" extra carries this first entry's ciphertext;
                    // ChangeContiueActivity later sends it as the first argument of
                    // changePayPassWord.
                    intent.putExtra("password", mPasswordInputView.getRSAAESCiphertext());
                    intent.putExtra("random_value", mRandom_value);
                    intent.putExtra("license", mLicense);
                    intent.putExtra("rsa_public", mRsa_public_content);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.show("密码设置过于简单,请重新设置");
                }
            }
        });
    }

    @Override
    public void getRandom(RandomData randomData) {
        mRandom_key = randomData.getRandom_key();
        mLicense = randomData.getLicense();
        mRandom_value = randomData.getRandom_value();
        mRsa_public_content = randomData.getRsa_public_content();
        initPassGuard(mPasswordInputView, randomData.getLicense(),
                randomData.getRandom_value(), randomData.getRsa_public_content());

        // This copy of initPassGuard does not start the keyboard, unlike the other screens, so it
        // is started here after the field is configured.
        mPasswordInputView.initPassGuardKeyBoard();
    }


    /**
     * cipherKey receives the random value and publicKey receives the RSA public key. Input is
     * capped at six characters.
     */
    private void initPassGuard(PassGuardEdit passGuardEdit, String license, String cipherKey, String publicKey) {
        // setLicense is static, so the license is set on PassGuardEdit as a whole rather than on
        // this one view.
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(cipherKey);
        passGuardEdit.setPublicKey(publicKey);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }


    static {
        // Runs when the class is initialized, so the native PassGuard library is loaded before any
        // PassGuardEdit method is called.
        System.loadLibrary("PassGuard");
    }

}
