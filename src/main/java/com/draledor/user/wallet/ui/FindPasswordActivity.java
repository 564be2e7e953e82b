/*
 * Resets the payment password using a linked bank card, an SMS code and two secure PIN fields. On
 * creation the presenter fetches random data: its license, cipher key and public key configure
 * both PassGuardEdit fields, and its random key is kept for the final submit. Meanwhile the linked
 * card list loads and its first entry is preselected. Requesting a code validates the form, starts
 * a 60-second countdown and stores the token the server returns. Submitting needs that token and
 * sends the encrypted confirmation PIN, SMS code, random key and token together, and the popup can
 * switch the selected card at any time.
 */
package com.draledor.user.wallet.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.model.RandomData;
import com.draledor.pay.presenter.RandomContract;
import com.draledor.pay.presenter.RandomMode;
import com.draledor.pay.presenter.Random_Presenter;
import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.ForgetPasswordBean;
import com.draledor.user.wallet.bean.QueForgetPasswordBean;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.user.wallet.utils.CountDownTimerUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

import java.util.List;

public class FindPasswordActivity extends BaseActivty<Random_Presenter, RandomMode> implements View.OnClickListener, RandomContract.View {
    private RelativeLayout mSelectRl;
    private PassGuardEdit mPassGuardEdit;
    private EditText mSMSCode;
    private PassGuardEdit mNewPass;
    private TextView mGetCode;
    private TextView mButton;
    private LinearLayout mLinearLayout;
    /**
     * Linked cards from the server; null until loaded, which keeps the card picker closed.
     */
    private List<QueryBlankBean> mLinked_acctlist;
    private TextView mBankName;
    /**
     * Selected card; its account number is sent when requesting the SMS code, and its label is
     * what enqualsGetcode checks for emptiness.
     */
    private QueryBlankBean mLinkedAcctlistBean;
    /**
     * Token from the code request; submission is refused while it is empty, and each newer request
     * overwrites it.
     */
    private String mToken;
    /**
     * Key from the random data, sent unchanged on submit; stays null if the random response code
     * is not 0000.
     */
    private String mRandom_key;
    private CountDownTimerUtils mCountDownTimer;

    static {
        // Loads the native library behind PassGuardEdit when the class is first initialized,
        // before any layout inflates those fields.
        System.loadLibrary("PassGuard");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The random request must succeed before the PIN fields are configured; until getRandom
        // runs they have no keys.
        mPresenter.random();
    }

    @Override
    public void initView() {
        mSelectRl = findViewById(R.id.select_bank);
        mPassGuardEdit = findViewById(R.id.new_password);
        mNewPass = findViewById(R.id.sure_password);
        mSMSCode = findViewById(R.id.sms_code);
        mGetCode = findViewById(R.id.get_sms_code);
        mButton = findViewById(R.id.enquals_bt);
        mBankName = findViewById(R.id.bank_name);
        mLinearLayout = findViewById(R.id.linearlayout);
    }

    @Override
    public void initData() {

        mTopText.setText("找回支付密码");

        WalletHttpRequest.bindBlankList(new JsonResponseCallback<List<QueryBlankBean>>() {
            @Override
            public void onSuccess(List<QueryBlankBean> dataBeans) {
                if (dataBeans == null) {
                    return;
                }
                if (dataBeans.size() > 0) {
                    mLinked_acctlist = dataBeans;
                    // Preselects the first card; an empty list leaves the selection null, so the
                    // code request and card picker do nothing.
                    mLinkedAcctlistBean = mLinked_acctlist.get(0);
                    setBankName();
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable exp) {
                super.onFailure(error, exp);
                ToastUtils.show(error.getMessage());
            }
        });

    }

    @Override
    public void setClick() {
        mButton.setOnClickListener(this);
        mGetCode.setOnClickListener(this);
        mSelectRl.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.get_sms_code) {
            if (enqualsGetcode()) {
                // Returns early while the code button is not clickable, so a tap in that state
                // sends no request.
                if (!mGetCode.isClickable()) {
                    return;
                }
                if (mLinkedAcctlistBean == null) {
                    return;
                }
                // Countdown of 60000 ms ticking every 1000 ms, started before the request so the
                // button reacts at once; the field keeps it so onDestroy can cancel it.
                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mGetCode, 60000, 1000);
                mCountDownTimer = mCountDownTimerUtils;
                mCountDownTimerUtils.start();
                WalletHttpRequest.forgetPayPassWord(mLinkedAcctlistBean.getAcctNo(), new JsonResponseCallback<ForgetPasswordBean.DataBean>() {
                    @Override
                    public void onSuccess(ForgetPasswordBean.DataBean dataBeans) {
                        if (dataBeans == null) {
                            return;
                        }
                        mToken = dataBeans.getToken();
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable exp) {
                        super.onFailure(error, exp);
                        ToastUtils.show(error.getMessage());
                        // Cancelling stops the ticks, and onFinish is then called directly so the
                        // timer's end-of-countdown handling runs at once.
                        mCountDownTimerUtils.cancel();
                        mCountDownTimerUtils.onFinish();
                    }
                });
            }
        } else if (id == R.id.enquals_bt) {

            if (enqualSMS()) {
                // Only the confirmation field's ciphertext is sent; enqualsGetcode has already
                // required the MD5 values of both fields to match.
                WalletHttpRequest.yanForgetPayPassWord(mNewPass.getRSAAESCiphertext(), mSMSCode.getText().toString(), mRandom_key, mToken, new JsonResponseCallback<QueForgetPasswordBean.DataBean>() {
                    @Override
                    public void onSuccess(QueForgetPasswordBean.DataBean dataBeans) {
                        ToastUtils.show("密码设置成功");
                        finish();

                    }

                    @Override
                    public void onFailure(HttpError error, Throwable exp) {
                        super.onFailure(error, exp);
                        ToastUtils.show(error.getMessage());
                    }
                });
            }
        } else if (id == R.id.select_bank) {
            // The picker opens only once at least one card has loaded.
            if (mLinked_acctlist == null || mLinked_acctlist.size() <= 0) {
                return;
            }
            BankListPopwindow popwindow = new BankListPopwindow(this, mLinked_acctlist, new BankListPopwindow.SelectBankInfterface() {
                @Override
                public void selectBank(QueryBlankBean acctlistBean) {
                    mLinkedAcctlistBean = acctlistBean;
                    setBankName();
                }
            });
            // Anchored to the root layout at the bottom, centred horizontally; the callback
            // replaces the selection and its label.
            popwindow.showAtLocation(mLinearLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Label is the bank name plus the last four characters of the account number in parentheses,
     * e.g. "12345678" under "ABC" gives "ABC(5678)"; the account number needs at least four
     * characters.
     */
    private void setBankName() {
        String account = mLinkedAcctlistBean.getAcctNo();
        int length = account.length();
        String substring = account.substring(length - 4, length);
        mBankName.setText(mLinkedAcctlistBean.getBankName() + "(" + substring + ")");
    }

    @Override
    public void getRandom(RandomData randomData) {
        // Any code other than 0000 leaves both PIN fields unconfigured and mRandom_key null, with
        // no message shown.
        if (randomData.getRet_code().equals("0000")) {
            mRandom_key = randomData.getRandom_key();
            String license = randomData.getLicense();
            String random_value = randomData.getRandom_value();
            String rsa_public_content = randomData.getRsa_public_content();
            initPassGuard(mPassGuardEdit, license, random_value, rsa_public_content);
            initPassGuard(mNewPass, license, random_value, rsa_public_content);
            mPassGuardEdit.initPassGuardKeyBoard();
            mNewPass.initPassGuardKeyBoard();
        }
    }

    private void initPassGuard(PassGuardEdit passGuardEdit, String license, String random_value, String rsa_public_content) {
        // setLicense is static, so the second call for the other field sets the same value again;
        // each field gets its own cipher key, public key and a six-character limit.
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(random_value);
        passGuardEdit.setPublicKey(rsa_public_content);
        passGuardEdit.setMaxLength(6);

        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps pending ticks from touching mGetCode after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    private boolean enqualsGetcode() {
        // An empty bank label means no card has been selected yet.
        if (TextUtils.isEmpty(mBankName.getText())) {
            ToastUtils.show("银行卡不能为空");
            return false;
        }

        if (TextUtils.isEmpty(mPassGuardEdit.getText())) {
            ToastUtils.show("新支付密码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mNewPass.getText())) {
            ToastUtils.show("确认密码不能为空");
            return false;
        }

        // Compares MD5 digests from the two PIN fields rather than their plain text.
        if (!mPassGuardEdit.getMD5().equals(mNewPass.getMD5())) {
            ToastUtils.show("两次输入密码不一致");
            return false;
        }
        return true;

    }

    /**
     * Submit reruns every get-code check and also needs a stored token, so passwords changed after
     * requesting the code are validated again.
     */
    private boolean enqualSMS() {
        if (!enqualsGetcode()) {
            return false;
        }
        if (TextUtils.isEmpty(mToken)) {
            ToastUtils.show("请先获取验证码");
            return false;
        }
        return true;
    }
}
