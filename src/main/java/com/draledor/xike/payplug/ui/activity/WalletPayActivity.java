/*
 * Collects a six-character wallet payment password on a secure keyboard and submits it to pay the
 * order passed in the intent. initData first requests a license, cipher key, random key and RSA
 * public key for the order. Only after that request succeeds is the PasswordInputView configured
 * and its end listener attached, so input cannot be submitted before the keys exist. When input
 * ends, the view's ciphertext and the random key go to walletPay. An empty token posts a
 * WalletSuccessBean on EventBus, otherwise the order and response are forwarded to
 * WalletSMSActivity, and the activity finishes in either case and on failure.
 */
package com.draledor.xike.payplug.ui.activity;

import android.content.Intent;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.RandomBean;
import com.draledor.xike.payplug.bean.WalletPayBean;
import com.draledor.xike.payplug.bean.WalletSuccessBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.user.wallet.view.PasswordInputView;

import org.greenrobot.eventbus.EventBus;

public class WalletPayActivity extends BaseActivty {
    /**
     * Read once from the intent, then reused both for the walletPay request and as the extra
     * forwarded to the SMS screen.
     */
    private OderInfo mOderInfo;
    private PasswordInputView mPasswordInputView;

    // Native library backing the secure password keyboard
    static {
        System.loadLibrary("PassGuard");
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_pay;
    }

    @Override
    public void initView() {
        // initData's success callback dereferences this field, so it has to be bound before that
        // response arrives.
        mPasswordInputView = findViewById(R.id.pay_password);
    }

    @Override
    public void setClick() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // The extra key "oderinfo" must match the one the caller used, and the same key is used
        // when forwarding to WalletSMSActivity.
        mOderInfo = (OderInfo) getIntent().getSerializableExtra("oderinfo");
        PayPlugRequestUtils.getRandom(mOderInfo, new JsonResponseCallback<RandomBean.ResultsBean>() {
            @Override
            public void onSuccess(RandomBean.ResultsBean resultsBean) {
                // On a null result the keyboard is never set up and no end listener is attached,
                // so the user has no way to submit a password.
                if (resultsBean == null) {
                    return;
                }
                // The license is set on PassGuardEdit as a whole, before the keyboard is
                // initialised below.
                PassGuardEdit.setLicense(resultsBean.getLicense());
                mPasswordInputView.setCipherKey(resultsBean.getRandom_value());
                mPasswordInputView.setPublicKey(resultsBean.getRsa_public_content());
                // Limits input to six characters.
                mPasswordInputView.setMaxLength(6);
                mPasswordInputView.setButtonPress(false);
                mPasswordInputView.setButtonPressAnim(false);
                mPasswordInputView.setWatchOutside(false);
                // Called only after the license, keys and options above are in place.
                mPasswordInputView.initPassGuardKeyBoard();
                mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
                    @Override
                    public void doEnd(String pass) {
                        // The plain pass argument is not sent; the request carries the view's
                        // RSA/AES ciphertext plus the random key from the first response, captured
                        // from the outer callback.
                        PayPlugRequestUtils.walletPay(mOderInfo, mPasswordInputView.getRSAAESCiphertext(), resultsBean.getRandom_key(),
                                new JsonResponseCallback<WalletPayBean.ResultsBean>() {
                                    @Override
                                    public void onSuccess(WalletPayBean.ResultsBean resultsBean) {
                                        // An empty token means payment finished without an SMS
                                        // step; any other token sends the user to
                                        // WalletSMSActivity to finish.
                                        if (resultsBean.getToken().isEmpty()) {
                                            WalletSuccessBean walletSuccessBean = new WalletSuccessBean();
                                            EventBus.getDefault().post(walletSuccessBean);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(WalletPayActivity.this, WalletSMSActivity.class);
                                            intent.putExtra("oderinfo", mOderInfo);
                                            intent.putExtra("wallet", resultsBean);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpError httpError, Throwable throwable) {
                                        super.onFailure(httpError, throwable);
                                        // Shows the server message and closes the screen, so the
                                        // user has to start the payment again.
                                        toastMsg(httpError.getMessage());
                                        finish();
                                    }
                                });
                    }
                });
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                // Only the base handling runs here, so the keyboard stays unconfigured and the
                // screen stays open.
                super.onFailure(httpError, throwable);
            }
        });
    }


}
