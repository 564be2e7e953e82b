/*
 * Confirmation of the pay password works in two phases. initPresenter asks the presenter for
 * random key material, and the getRandom callback feeds the license, random value and RSA public
 * key into the PassGuard keyboard of the password view. The end listener set in setClick checks
 * strength, compares MD5s and forwards the ciphertext. The "flag" extra read in initData picks the
 * destination, and a flag matching neither branch only finishes after a match.
 */
package com.draledor.user.wallet.ui;

import android.content.Intent;

import cn.passguard.PassGuardEdit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;

/**
 * Confirmation step for a new 6-digit pay password. Its MD5 must equal the "md5" extra from the
 * previous entry. On a match, "/user/MessageBlankActivity" (personal) or
 * "/home/BindWithdrawAccountActivity" (enterprise) receives the time, random_key and the RSA/AES
 * ciphertext.
 */
public class QueActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {

    /**
     * License, random value, random key and RSA public key are all filled by getRandom and stay
     * null before that callback.
     */
    private String license;
    private String mRandom_value;
    private PasswordInputView mPasswordInputView;
    private String mFlag;
    private String mRandom_key;
    private String rsa_public_content;

    static {
        // Loads the PassGuard native library once, when the class loads and before any
        // PassGuardEdit call.
        System.loadLibrary("PassGuard");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_que;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = (PasswordInputView) findViewById(R.id.que_password);
        mPasswordInputView.setMaxLength(6);
    }

    @Override
    public void initData() {
        mFlag = getIntent().getStringExtra("flag");
    }

    /**
     * Must run before initPassGuardKeyBoard. setLicense is static, so it applies to every
     * PassGuardEdit. The random value becomes the cipher key, the RSA key encrypts the entry, and
     * input is capped at six with press visuals off.
     */
    private void initPassGuard(PassGuardEdit passGuardEdit, String randomValue) {
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(randomValue);
        passGuardEdit.setPublicKey(rsa_public_content);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);


    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String values) {
                Intent intent = getIntent();
                String md5pwd = intent.getStringExtra("md5");
                String que = mPasswordInputView.getMD5();
                // The strength check runs first, so a too-simple password is rejected before it is
                // compared with the first entry.
                boolean need = PassEnqualsUtils.isNeed(mPasswordInputView);
                if(need){
                    if (md5pwd.equals(que)) {
                        if ("openuser".equals(mFlag)) {
                            ARouter.getInstance()
                                    .build("/user/MessageBlankActivity")
                                    .withString("time", intent.getStringExtra("time"))
                                    .withString("random_key", mRandom_key)
                                    .withString("paypass", mPasswordInputView.getRSAAESCiphertext())
                                    .navigation();

                        } else if ("corporationInfoActivity".equals(mFlag) || "WalletBankListActivity".equals(mFlag)) {
                            ARouter.getInstance()
                                    .build("/home/BindWithdrawAccountActivity")
                                    .withString("time", intent.getStringExtra("time"))
                                    .withString("random_key", mRandom_key)
                                    .withString("paypass", mPasswordInputView.getRSAAESCiphertext())
                                    .navigation();

                        }

                        // Finishes after any match, whatever the flag, so the user cannot come
                        // back to this step.
                        finish();
                    } else {
                        ToastUtils.show("两次密码不一致");
                    }
                }else {
                    ToastUtils.show("密码设置过于简单,请重新设置");
                }

            }
        });

    }

    /**
     * Presenter callback with the key material. random_key is kept so it can be forwarded
     * alongside the ciphertext, then the keyboard is configured and shown.
     */
    @Override
    public void getRandom(RandomData randomBean) {
        license = randomBean.getLicense();
        mRandom_value = randomBean.getRandom_value();
        mRandom_key = randomBean.getRandom_key();
        rsa_public_content = randomBean.getRsa_public_content();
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
