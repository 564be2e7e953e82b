/*
 * Confirmation step of the pay-password change, where the user enters the new password a second
 * time. The MD5 of this entry is compared with the "newpassword" digest that ChangeQueActivity put
 * into the intent. On a match, it calls WalletHttpRequest.changePayPassWord with the first
 * screen's ciphertext, this entry's ciphertext and the random key carried along the intent chain.
 * The screen closes with a toast on both success and failure.
 */
package com.draledor.user.wallet.paysetting;

import android.content.Intent;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.ChangePasswordBean;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class ChangeContiueActivity extends BaseActivty {
    private PasswordInputView mPasswordInputView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_contiue;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.changeContiue_password);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String randomValue = intent.getStringExtra("random_value");
        String license = intent.getStringExtra("license");
        String rsa_public = intent.getStringExtra("rsa_public");
        // This configures the field with the same license, random value and RSA public key that
        // ChangeActivity got from its random request, so this ciphertext is made with the same
        // setup as the first one.
        initPassGuard(mPasswordInputView, license, randomValue, rsa_public);
    }

    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String passwordStr) {
                // The extras are read again from getIntent each time an entry completes, so a
                // mismatched retry compares against the same stored digest.
                String newpassword = getIntent().getStringExtra("newpassword");
                String newPassword = mPasswordInputView.getMD5();
                // The check compares MD5 digests, not plaintext; a mismatch shows the "entries
                // differ" toast and keeps the screen open for another try.
                if (newpassword.equals(newPassword)) {
                    String password = getIntent().getStringExtra("password");
                    String random_key = getIntent().getStringExtra("random_key");
                    // Both ciphertexts go out with the single random_key from the original
                    // request, which has been passed unchanged through ChangeQueActivity.
                    WalletHttpRequest.changePayPassWord(password, mPasswordInputView.getRSAAESCiphertext(), random_key, new JsonResponseCallback<ChangePasswordBean.DataBean>() {
                        @Override
                        public void onSuccess(ChangePasswordBean.DataBean data) {
                            ToastUtils.show("密码修改成功");
                            finish();
                        }

                        @Override
                        public void onFailure(HttpError error, Throwable cause) {
                            // A failure shows the error's message and still finishes this screen,
                            // the same as a success.
                            super.onFailure(error, cause);
                            ToastUtils.show(error.getMessage());
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show("两次输入密码不一致");
                }
            }
        });
    }

    private void initPassGuard(PassGuardEdit passGuardEdit, String license, String cipherKey, String publicKey) {
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(cipherKey);
        passGuardEdit.setPublicKey(publicKey);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);
        // Unlike ChangeActivity, the keyboard is started inside initPassGuard, so after initData
        // the field is ready for entry.
        passGuardEdit.initPassGuardKeyBoard();
    }

    static {
        System.loadLibrary("PassGuard");
    }
}
