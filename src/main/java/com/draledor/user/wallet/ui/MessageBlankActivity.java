/*
 * Verifies a bank card: the user enters the card number and its reserved phone number, requests an
 * SMS code, then submits that code. The code request also sends the "time" extra and, on success,
 * stores a token and a transaction sequence number in fields. Submitting sends those fields back
 * with the code and with the "random_key" and "paypass" intent extras. Each code request starts a
 * 60-second countdown, which is cancelled on failure or when the activity is destroyed.
 */
package com.draledor.user.wallet.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.wallet.WalletHttpRequest;
import com.draledor.user.wallet.bean.OpenBlankCordBean;
import com.draledor.user.wallet.utils.CountDownTimerUtils;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;

public class MessageBlankActivity extends BaseActivty implements View.OnClickListener {
    private TextView get_yan, keep;
    private EditText Acctno, phone, yan;
    /**
     * Both are filled only by a successful code request; a submit made before that reply arrives
     * sends them as null.
     */
    private String token, mTxnSeqno;
    /**
     * Kept so onDestroy can cancel a countdown still running.
     */
    private CountDownTimerUtils mCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_blank;
    }

    @Override
    public void initView() {
        Acctno = findViewById(R.id.bank_Acctno);
        phone = findViewById(R.id.bank_phone);
        yan = findViewById(R.id.blankEdit_yan);
        get_yan = findViewById(R.id.bank_yan);
        keep = findViewById(R.id.bankMsq_keep);
    }

    @Override
    public void initData() {
        mTopText.setText("银行卡信息");
    }

    @Override
    public void setClick() {
        get_yan.setOnClickListener(this);
        keep.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.bank_yan) {
            if (verifycode()){
                // The code button's clickable state gates a new request; a tap while it is not
                // clickable does nothing.
                if (get_yan.isClickable()) {
                    String accno = Acctno.getText().toString();
                    String phoneNum = phone.getText().toString();
                    String time = getIntent().getStringExtra("time");
                    // 60000 ms in 1000 ms ticks gives 60 ticks on the get_yan view.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(get_yan, 60000, 1000);
                    mCountDownTimerUtils.start();
                    mCountDownTimer = mCountDownTimerUtils;
                    WalletHttpRequest.openlianlianUser(time, accno, phoneNum, new JsonResponseCallback<OpenBlankCordBean.DataBean>() {
                        @Override
                        public void onSuccess(OpenBlankCordBean.DataBean result) {
                            token=result.getToken();
                            mTxnSeqno=result.getTxnSeqno();
                        }

                        @Override
                        public void onFailure(HttpError error, Throwable throwable) {
                            super.onFailure(error, throwable);
                            ToastUtils.show(error.getMessage());
                            // After cancelling, onFinish is called directly so its
                            // end-of-countdown handling runs at once instead of after the full
                            // minute.
                            mCountDownTimerUtils.cancel();
                            mCountDownTimerUtils.onFinish();
                        }
                    });
                }
            }
        } else if (id == R.id.bankMsq_keep) {
            String yanCode = yan.getText().toString();
            String Random_key = getIntent().getStringExtra("random_key");
            String pass = getIntent().getStringExtra("paypass");
            // verifyUser runs the card and phone checks before the code check, so the toast shown
            // is for the first field that fails.
            if (verifyUser()) {
                WalletHttpRequest.equalslianlianUser(yanCode,token,Random_key,mTxnSeqno,pass, new JsonResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show("开户验证成功");
                        finish();
                    }

                    @Override
                    public void onFailure(HttpError error, Throwable throwable) {
                        super.onFailure(error, throwable);
                        ToastUtils.show(error.getMessage());
                    }
                });

            }
        }
    }

    /**
     * Returns true only when the card number is non-empty and the phone has exactly 11 characters;
     * otherwise it shows one toast for the first failed check.
     */
    private boolean verifycode() {
        if (!TextUtils.isEmpty(Acctno.getText())) {
            if (!TextUtils.isEmpty(phone.getText())) {
                if (phone.getText().length()==11) {
                    return true;
                } else {
                    ToastUtils.show("银行卡预留手机号为11位");
                }

            } else {
                ToastUtils.show("银行卡预留手机号不能为空");
            }
        } else {
            ToastUtils.show("银行卡号不能为空");
        }
        return false;
    }

    private boolean verifyUser() {
        if (verifycode()) {
            if (!TextUtils.isEmpty(yan.getText())) {
                // The SMS code must be exactly 6 characters; its content is not checked.
                if (yan.getText().length()==6) {
                    return true;
                }else {
                    ToastUtils.show("验证码为6位");
                }
            } else {
                ToastUtils.show("验证码不能为空");
            }
        }
        return false;
    }
}
