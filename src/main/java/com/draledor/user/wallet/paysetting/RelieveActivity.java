/*
 * Unbinds a linked bank account once the user enters the pay password. The account comes from the
 * "bankinfo" parcelable extra, and the presenter's random request supplies the random key and the
 * PassGuard setup. getRandom stores the key and starts the keyboard only when ret_code is "0000";
 * with any other code the field is never set up. An entry that passes PassEnqualsUtils.isNeed is
 * sent as RSA/AES ciphertext to WalletHttpRequest.removeBankCord, together with the account number
 * and the random key.
 */
package com.draledor.user.wallet.paysetting;

import android.content.Intent;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.user.wallet.bean.RemoveBlankCordBean;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class RelieveActivity extends BaseActivty<Random_Presenter, RandomMode> implements RandomContract.View {

    private PasswordInputView mPasswordInputView;
    /**
     * This field stays null unless getRandom received ret_code "0000".
     */
    private String mRandom_key;
    /**
     * It is read in initData, and its getAcctNo supplies the account number for the unbind
     * request.
     */
    private QueryBlankBean mLinkedAcctlistBean;

    static {
        // Static initialization runs before any instance exists, so the native library is loaded
        // before getRandom configures the PassGuard field.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relieve;
    }


    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The reply arrives in getRandom, which configures mPasswordInputView, so initView must
        // have bound that field first.
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.password);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mLinkedAcctlistBean = intent.getParcelableExtra("bankinfo");
    }

    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String passwordStr) {
                // The same isNeed check used when setting a password also gates this entry. A
                // rejected entry shows the "too simple" toast and sends no request.
                if (PassEnqualsUtils.isNeed(mPasswordInputView)) {
                    String rsaaesCiphertext = mPasswordInputView.getRSAAESCiphertext();

                    // The random key sent here is the one stored in getRandom alongside the
                    // PassGuard setup that produced this ciphertext.
                    WalletHttpRequest.removeBankCord(rsaaesCiphertext, mLinkedAcctlistBean.getAcctNo(), mRandom_key, new JsonResponseCallback<RemoveBlankCordBean.DataBean>() {
                        @Override
                        public void onSuccess(RemoveBlankCordBean.DataBean data) {
                            ToastUtils.show("解绑成功");
                            finish();
                        }

                        @Override
                        public void onFailure(HttpError error, Throwable cause) {
                            // A failure shows the error's message and finishes the screen, the
                            // same as a success, so a retry needs a new visit and a new random
                            // request.
                            super.onFailure(error, cause);
                            ToastUtils.show(error.getMessage());
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show("密码设置过于简单,请重新设置");
                }
            }
        });
    }

    @Override
    public void getRandom(RandomData randomData) {
        // On any code other than "0000", the key and the PassGuard setup are both skipped, so no
        // keyboard appears.
        if (randomData.getRet_code().equals("0000")) {
            mRandom_key = randomData.getRandom_key();
            initPassGuard(mPasswordInputView, randomData.getLicense(),
                    randomData.getRandom_value(), randomData.getRsa_public_content());
        }
    }


    private void initPassGuard(PassGuardEdit passGuardEdit, String license, String cipherKey, String publicKey) {
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(cipherKey);
        passGuardEdit.setPublicKey(publicKey);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);
        // The keyboard is started here, so a successful getRandom reply alone makes the field
        // ready.
        passGuardEdit.initPassGuardKeyBoard();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }


}
