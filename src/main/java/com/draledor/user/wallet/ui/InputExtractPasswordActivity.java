/*
 * Collects a payment password of up to six characters on a secured keypad and submits either a
 * withdrawal or a top-up, chosen by the "flag" intent extra. The presenter's random() call is
 * answered in getRandom, which stores the random key and configures the password view; only then
 * is the keypad set up, and the submit callback sends the keypad ciphertext together with
 * mRandom_key. On a server reply the activity reuses its own launching intent, adds token and
 * sequence extras, starts the SMS-code screen or a result screen, and finishes itself. A flag
 * other than "moneyextract" or "recharge" leaves the amount blank and submits nothing.
 */
package com.draledor.user.wallet.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.GetMoneyBean;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.user.wallet.bean.RechargeResultEvent;
import com.draledor.user.wallet.bean.WalletRechargeBean;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class InputExtractPasswordActivity extends BaseActivty<Random_Presenter, RandomMode> implements View.OnClickListener,RandomContract.View {

    private static final String TAG = "InputExtractPasswordActivity";
    private PasswordInputView mPasswordInputView;
    private TextView mMoney;
    private TextView mForgentPass;
    /**
     * Holds the "flag" extra; it is read once in initData and checked again when the password is
     * complete.
     */
    private String mFlag;
    /**
     * Stays null until getRandom accepts a response; every submission sends it alongside the
     * ciphertext.
     */
    private String mRandom_key;
    private TextView money_tv, service_money_tv;


    static {
        // Loads the native PassGuard library when the class is first initialised, before any
        // PassGuardEdit call in initPassGuard can run.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_extract_password;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(InputExtractPasswordActivity.this, mModel);
        // The reply carrying the random key, license and public key arrives in getRandom.
        mPresenter.random();
    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.pay_password_input);
        mMoney = findViewById(R.id.extract_money_tv);
        mForgentPass = findViewById(R.id.forget_password_tv);
        money_tv = findViewById(R.id.money_tv);
        service_money_tv = findViewById(R.id.service_money_tv);
    }

    @Override
    public void initData() {
        mFlag = getIntent().getStringExtra("flag");
        if ("moneyextract".equals(mFlag)) {
            String moneyvalue = getIntent().getStringExtra("moneyvalue");
            // The extra must be a decimal string, or the BigDecimal constructor throws. For a
            // withdrawal the shown figure is the amount minus 1, so "12.5" displays 11.5.
            BigDecimal bigDecimal1 = new BigDecimal(moneyvalue);
            BigDecimal bigDecimal2 = new BigDecimal(1);
            mMoney.setText(bigDecimal1.subtract(bigDecimal2).doubleValue() + "");
        } else if ("recharge".equals(mFlag)) {
            // For a top-up the money and service-money labels are hidden and the amount is shown
            // unchanged.
            money_tv.setVisibility(View.INVISIBLE);
            service_money_tv.setVisibility(View.INVISIBLE);
            String moneyvalue = getIntent().getStringExtra("moneyvalue");
            BigDecimal bigDecimal1 = new BigDecimal(moneyvalue);
            mMoney.setText(bigDecimal1.doubleValue() + "");
        }
    }

    @Override
    public void setClick() {
        mForgentPass.setOnClickListener(this);
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String s) {
                // When PassEnqualsUtils.isNeed returns false, nothing is sent and only a toast
                // appears.
                if (PassEnqualsUtils.isNeed(mPasswordInputView)){
                    if ("moneyextract".equals(mFlag)) {
                        QueryBlankBean acctNo = getIntent().getParcelableExtra("bankcode");
                        String moneyvalue = getIntent().getStringExtra("moneyvalue");
                        // Converts the amount to whole hundredths, so "12.5" becomes 1250.
                        // intValue drops anything past two decimals, so "12.345" gives 1234.
                        BigDecimal bigDecimal = new BigDecimal(moneyvalue).multiply(new BigDecimal(100));
                        int i = bigDecimal.intValue();
                        WalletHttpRequest.getMoney(mPasswordInputView.getRSAAESCiphertext(), mRandom_key, acctNo.getAcctNo(), i, new JsonResponseCallback<GetMoneyBean.DataBean>() {
                            @Override
                            public void onSuccess(GetMoneyBean.DataBean result) {
                                if (result == null) return;
                                // getIsNext is compared as a string. Only "false" goes straight to
                                // the result screen; any other value goes to SMS verification with
                                // the returned token and sequence number.
                                if (result.getIsNext().equals("false")) {
                                    // getIntent is the intent that launched this screen, so its
                                    // amount, bank account and flag extras travel on; setClass
                                    // only retargets it.
                                    Intent intent = getIntent();
                                    intent.putExtra("extractresult", true);
                                    intent.setClass(InputExtractPasswordActivity.this, ExtractResultActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = getIntent();
                                    intent.putExtra("token", result.getToken());
                                    intent.putExtra("txnseqno", result.getTxnSeqno());
                                    intent.setClass(InputExtractPasswordActivity.this, SMSBankCodeActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(HttpError error, Throwable throwable) {
                                super.onFailure(error, throwable);
                                ToastUtils.show(error.getMessage());
                            }
                        });
                    } else if ("recharge".equals(mFlag)) {
                        QueryBlankBean acctNo = getIntent().getParcelableExtra("bankcode");
                        String moneyvalue = getIntent().getStringExtra("moneyvalue");
                        BigDecimal bigDecimal = new BigDecimal(moneyvalue).multiply(new BigDecimal(100));
                        int i = bigDecimal.intValue();
                        long l = System.currentTimeMillis();
                        String RSAAESCiphertext = mPasswordInputView.getRSAAESCiphertext();
                        long t = System.currentTimeMillis();
                        // Unlike the withdrawal, a top-up passes the amount as the original
                        // decimal string and takes the activity as its first argument.
                        WalletHttpRequest.recharge(InputExtractPasswordActivity.this, moneyvalue, RSAAESCiphertext, mRandom_key, acctNo.getAcctNo(), new JsonResponseCallback<WalletRechargeBean.DataBean>() {
                            @Override
                            public void onSuccess(WalletRechargeBean.DataBean result) {
                                if (result == null) return;
                                // A non-empty token routes to the SMS-code screen, and the flag is
                                // put back on the intent. An empty token is treated as done: a
                                // RechargeResultEvent(true) is posted to EventBus subscribers and
                                // the screen closes.
                                if (!TextUtils.isEmpty(result.getToken())) {
                                    Intent intent = getIntent();
                                    intent.putExtra("token", result.getToken());
                                    intent.putExtra("txnseqno", result.getTxn_seqno());
                                    intent.putExtra("flag", mFlag);
                                    intent.setClass(InputExtractPasswordActivity.this, SMSBankCodeActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    EventBus.getDefault().post(new RechargeResultEvent(true));
                                    toastMsg("充值成功");
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(HttpError error, Throwable throwable) {
                                super.onFailure(error, throwable);
                                toastMsg(error.getMessage());
                            }
                        });
                    }
                } else {
                    ToastUtils.show("密码设置过于简单,请重新设置");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forget_password_tv) {
            startActivity(new Intent(this, FindPasswordActivity.class));
        }
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void getRandom(RandomData randomData) {
        // Only a ret_code equal to "0000" configures the keypad. Any other code leaves mRandom_key
        // null and initPassGuardKeyBoard uncalled.
        if (randomData.getRet_code().equals("0000")) {
            mRandom_key = randomData.getRandom_key();
            initPassGuard(randomData.getLicense(), randomData.getRandom_value(), randomData.getRsa_public_content());
            // Called after initPassGuard, so the keypad starts with the license, cipher key and
            // public key already set.
            mPasswordInputView.initPassGuardKeyBoard();
        }
    }
    /**
     * Sets the process-wide PassGuard license, then gives the view the random value as cipher key
     * and the RSA public key, a six-character limit, and no press effects.
     */
    private void initPassGuard(String license, String randomString, String publicKey) {
        PassGuardEdit.setLicense(license);
        mPasswordInputView.setCipherKey(randomString);
        mPasswordInputView.setPublicKey(publicKey);
        mPasswordInputView.setMaxLength(6);
        mPasswordInputView.setButtonPress(false);
        //设置按键按下时的动画特效
        mPasswordInputView.setButtonPressAnim(false);
        //是否监听外哪悬浮窗
        mPasswordInputView.setWatchOutside(false);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
