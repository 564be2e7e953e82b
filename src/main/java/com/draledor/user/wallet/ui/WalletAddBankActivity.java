/*
 * Binds a new bank card in two network steps, each guarded by local checks. At startup the
 * presenter fetches random data: its license, cipher key and public key configure the PassGuard
 * password field, and its random key is kept for the first request. Tapping get-code validates the
 * form, starts a 60 second countdown on the button and sends the card number, the reserved phone
 * number and the encrypted pay password, then stores the reply's token and serial number. Tapping
 * add repeats the checks, also requires that token, that serial number and the SMS code, and sends
 * them for verification, closing the screen on success.
 */
package com.draledor.user.wallet.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.NewsBlankCordBean;
import com.draledor.user.wallet.bean.YanNewsCordBean;
import com.draledor.user.wallet.utils.CountDownTimerUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class WalletAddBankActivity extends BaseActivty<Random_Presenter, RandomMode>
        implements View.OnClickListener, RandomContract.View {

    private EditText mBankCode;

    private PassGuardEdit mPayPassword;

    private EditText mPhoneNumber; // 预留手机号码

    private EditText mSmsCode;

    private TextView mGetSms;

    private TextView mAdd;

    private TextView mSupportBank; // 支持银行

    /**
     * Set, together with mTxnSeqno, only by a non-null get-code reply; enqualsAdd refuses to
     * submit while either is empty.
     */
    private String mToken; // 短信校验 关键字

    private String mTxnSeqno; // 流水号
    /**
     * Random key from getRandom, sent alongside the encrypted password; it stays null if the
     * random reply's ret code is not "0000".
     */
    private String mRandom_key;
    /**
     * Holds only the most recent countdown so that onDestroy can cancel it; a timer replaced here
     * is no longer reachable through this field.
     */
    private CountDownTimerUtils mCountDownTimer;

    static {
        // Loads the native PassGuard library once, when the class is initialised, before any
        // PassGuardEdit in this activity is set up.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_wallet_add_bank;
    }

    @Override
    public void initPresenter() {
        // The presenter must receive the view and the model before random() is called, because its
        // result comes back through getRandom.
        mPresenter.setVM(this, mModel);
        mPresenter.random();
    }

    @Override
    public void initView() {
        mBankCode = findViewById(R.id.bank_code);
        mPayPassword = findViewById(R.id.pay_password);
        mPhoneNumber = findViewById(R.id.bank_phone_code);
        mSmsCode = findViewById(R.id.sms_code);
        mGetSms = findViewById(R.id.get_sms_code);
        mAdd = findViewById(R.id.add_bank);
        mSupportBank = findViewById(R.id.support_bank);
    }

    @Override
    public void initData() {
        mTopText.setText("添加银行卡");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating the button after the activity is gone; the
        // field is null if get-code was never tapped.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean isToolbar() {

        return true;
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mGetSms.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mSupportBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_bank) {
            if (enqualsAdd()) {
                // The SMS code is sent with the token and serial number from the earlier get-code
                // reply, not with the current form fields.
                WalletHttpRequest.yanNewsBankCord(mToken, mTxnSeqno, mSmsCode.getText().toString(), new JsonResponseCallback<YanNewsCordBean.DataBean>() {
                    @Override
                    public void onSuccess(YanNewsCordBean.DataBean result) {
                        ToastUtils.show("验证成功");
                        finish();
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable mException) {
                        super.onFailure(error, mException);
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        } else if (id == R.id.get_sms_code) {
            //做下二次判断
            if (!enqualsGetSMS()) {
                return;
            }

            // A tap is acted on only while the view reports itself clickable. The button is handed
            // to CountDownTimerUtils with 60000 ms in 1000 ms steps.
            if (mGetSms.isClickable()) {
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mGetSms, 60000, 1000);
                mCountDownTimerUtils.start();
                mCountDownTimer = mCountDownTimerUtils;

                // All spaces are removed before sending, e.g. "1234 5678 9012" becomes
                // "123456789012".
                String bankCode = mBankCode.getText().toString().replaceAll(" +", "");

                // The password leaves the field only as PassGuard ciphertext, built with the
                // cipher key and public key set in initPassGuard.
                String encode = mPayPassword.getRSAAESCiphertext();
                WalletHttpRequest.putNewBankCord(
                        bankCode,
                        mPhoneNumber.getText().toString(),
                        encode,
                        mRandom_key,
                        new JsonResponseCallback<NewsBlankCordBean.DataBean>() {
                            @Override
                            public void onSuccess(NewsBlankCordBean.DataBean result) {

                                // A null reply leaves the token and serial number unset, so a
                                // later add tap is stopped by the 请先获取验证码 check.
                                if (result == null) {
                                    return;
                                }

                                mToken = result.getToken();
                                mTxnSeqno = result.getTxnSeqno();
                                ToastUtils.show("验证码发送成功");
                            }

                            @Override
                            public void onFailure(HttpError error, Throwable mException) {
                                super.onFailure(error, mException);
                                ToastUtils.show(error.getMessage());
                                // cancel stops the countdown, and onFinish is then called directly
                                // so its end-of-countdown handling runs now instead of after the
                                // remaining time.
                                mCountDownTimerUtils.cancel();
                                mCountDownTimerUtils.onFinish();
                            }
                        });
            }
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.support_bank) {
            // Opens the supported-bank page through the router, with the URL from UrlSum and the
            // title value passed as it is.
            ARouter.getInstance().build("/core/OtherHtmlActivity")
                    .withString("title", "WEB_HTML_TITLE_HIDDEN")
                    .withString("url", UrlSum.SUPPORT_BANK)
                    .navigation();
        }
    }

    @Override
    public void getRandom(RandomData dto) {
        // Only a ret code of "0000" configures the keyboard; any other reply leaves the password
        // field unconfigured and mRandom_key unset, and shows no message.
        if (dto.getRet_code().equals("0000")) {
            mRandom_key = dto.getRandom_key();
            initPassGuard(dto.getLicense(), dto.getRandom_value(), dto.getRsa_public_content());
            mPayPassword.initPassGuardKeyBoard();
        }
    }

    private void initPassGuard(String license, String cipherKey, String publicKey) {
        //动态密码控件
        PassGuardEdit.setLicense(license);
        mPayPassword.setCipherKey(cipherKey);
        mPayPassword.setPublicKey(publicKey);
        // Caps the pay password at six characters, which is the input the ciphertext is later
        // built from.
        mPayPassword.setMaxLength(6);
        mPayPassword.setButtonPress(false);
        mPayPassword.setButtonPressAnim(false);
        mPayPassword.setWatchOutside(false);
    }


    /**
     * 添加 -- 可下一步 判断
     */
    private boolean enqualsGetSMS() {

        //1--银行卡是否为空
        if (TextUtils.isEmpty(mBankCode.getText())) {
            // The checks run in this order and stop at the first failure, so each tap shows at
            // most one toast.
            ToastUtils.show("银行卡号不能为空");
            return false;
        }

        //2--支付密码是否为空
        if (TextUtils.isEmpty(mPayPassword.getText())) {
            ToastUtils.show("支付密码不能为空");
            return false;
        }

        //3--校验支付密码
        if (!PassEnqualsUtils.isNeed(mPayPassword)) {
            // PassEnqualsUtils.isNeed judges the password from the PassGuard field itself; a false
            // result rejects it as too simple.
            ToastUtils.show("密码设置过于简单,请重新设置");
            return false;
        }

        //4--预留手机号是否为空
        if (TextUtils.isEmpty(mPhoneNumber.getText())) {
            ToastUtils.show("预留手机号不能为空");
            return false;
        }

        return true;
    }

    /**
     * 验证码的判断
     */
    private boolean enqualsAdd() {

        // Reruns every get-code check first, so edited card, password or phone fields must still
        // be valid. Their new values are not resent; only the stored token and serial number are.
        if (!enqualsGetSMS()) {
            return false;
        }

        //1--验证码是否为空
        if (TextUtils.isEmpty(mSmsCode.getText())) {
            ToastUtils.show("验证码不能为空");
            return false;
        }

        //2--检验 token 和 流水号 是否为空
        if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mTxnSeqno)) {
            ToastUtils.show("请先获取验证码");
            return false;
        }

        return true;
    }
}
