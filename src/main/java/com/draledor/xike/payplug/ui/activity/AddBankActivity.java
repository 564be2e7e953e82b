/*
 * Screen that binds a bank card in two requests. The code button runs selectCode, which checks and
 * normalises the name, card number, ID number and reserved phone. It then calls
 * addBankCardGetVerifCode, keeps the returned txSNBinding and starts a 60-second countdown. The
 * confirm button validates again and requires a six-character code, then sends it with txSNBinding
 * to addBankCardConfirmed and closes with RESULT_OK on success. Two image buttons launch OCR with
 * request codes 1000 and 2000, and onActivityResult writes the recognised ID or card number into
 * the matching field.
 */
package com.draledor.xike.payplug.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.ocr.entrance.OCRManager;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.BindCardFirstStepBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;

/**
 * 这是新增银行卡页面，为绑卡提供必要资料
 */

public class AddBankActivity extends BaseActivty implements View.OnClickListener {
    //插入姓名、
    private EditText mName_et;
    //卡号、
    private EditText mCard_et;
    //身份证 、
    private EditText mIdentity_et;
    //输入验证码、
    private EditText mCode_et;
    // 预留手机号
    private EditText mPhone_et;
    //获取验证码、
    private TextView mCode_tv;
    //添加按钮

    private Button mSure_bt;
    /**
     * Tapping this label opens HtmlActivity.
     */
    private TextView mBank_type;
    /**
     * Read from BANK_BIND_IS_APP, defaulting to false when the extra is absent.
     */
    private boolean mBooleanExtra;
    private ImageView mBankImage;
    private ImageView mIDImage;
    /**
     * Identity from the starting intent, forwarded unchanged to the verification-code request.
     */
    private String userIdentity;

    /**
     * Serial returned by the first step and required by the confirm request; stays empty until a
     * code has been sent successfully.
     */
    private String txSNBinding = "";

    /**
     * Normalised values written by selectCode and reused by the verification-code request.
     */
    private String cardNo, identity, phoneNo;

    /**
     * Only one countdown exists at a time; it is kept so it can be cancelled on restart and in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.payplug_activity_add_bank;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        mName_et = (EditText) findViewById(R.id.add_info_name);
        mCard_et = (EditText) findViewById(R.id.add_info_card_mumber);
        mIdentity_et = (EditText) findViewById(R.id.add_info_identity_card);
        mPhone_et = (EditText) findViewById(R.id.add_info_phone);
        mCode_et = (EditText) findViewById(R.id.add_info_code_et);
        mCode_tv = (TextView) findViewById(R.id.get_code);
        mSure_bt = (Button) findViewById(R.id.add_sure);
        mBank_type = (TextView) findViewById(R.id.bank_type_tx);
        mBankImage = (ImageView) findViewById(R.id.bank_card_iv);
        mIDImage = (ImageView) findViewById(R.id.id_card_iv);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        //从前面activity传过来的数据

        userIdentity = getIntent().getStringExtra(BaseConstant.USER_IDENTITY);

        mBooleanExtra = intent.getBooleanExtra(BaseConstant.BANK_BIND_IS_APP, false);

        // The title depends on IS_NEW_BIND: true shows the verification title, while false or a
        // missing extra shows the add-card title.
        if (getIntent().getBooleanExtra(BaseConstant.IS_NEW_BIND, false)) {

            mTopText.setText("验证信息");
        } else {
            mTopText.setText("新增绑卡");

        }

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mCode_tv.setOnClickListener(this);
        mSure_bt.setOnClickListener(this);
        mBank_type.setOnClickListener(this);

        mBankImage.setOnClickListener(this);
        mIDImage.setOnClickListener(this);

    }

    // 确定之前，判断边输入框是否合法，提示语显示
    public boolean selectCode() {
        // Checks fields in order and stops at the first problem with a toast, so only one message
        // appears per tap; on success it leaves cardNo, identity and phoneNo set.
        if (TextUtils.isEmpty(mName_et.getText())) {
            toastMsg(R.string.name_null);
            return false;
        }

        // Strips every run of spaces, e.g. "6222 0000 1111 2222" becomes a 16-digit string before
        // the length check.
        cardNo = mCard_et.getText().toString().trim().replaceAll(" +", "");

        if (TextUtils.isEmpty(cardNo)) {
            toastMsg(R.string.card_null);
            return false;
        }
        int length = cardNo.length();
        // Only length is checked here: 16 to 19 characters pass, so 15 or 20 fail, and the
        // characters themselves are not examined.
        if (length < 16 || length > 19) {
            toastMsg(R.string.card_error);
            return false;
        }

        identity = mIdentity_et.getText().toString().trim().replaceAll(" +", "");
        if (TextUtils.isEmpty(identity)) {
            toastMsg(R.string.identity_null);
            return false;
        }

        // Accepts exactly 15 or 18 characters; no checksum is computed.
        if (identity.length() != 18 && identity.length() != 15) {
            toastMsg(R.string.identity_error);
            return false;
        }

        phoneNo = mPhone_et.getText().toString().trim().replaceAll(" +", "");
        if (TextUtils.isEmpty(phoneNo)) {
            toastMsg(R.string.phone_null);
            return false;
        }

        // The phone number must be exactly 11 characters after space removal.
        if (phoneNo.length() != 11) {
            toastMsg(R.string.phone_error);
            return false;
        }

        return true;

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.get_code) {

            if (selectCode()) {

                showProgress("获取中...");

                // Arguments are the name, identity, a fixed "0", the card number, the phone, two
                // empty strings and userIdentity; the name is sent as typed, without trimming.
                PayPlugRequestUtils.addBankCardGetVerifCode(mName_et.getText().toString(), identity,
                        "0", cardNo, phoneNo,
                        "",
                        "",
                        userIdentity,
                        new JsonResponseCallback<BindCardFirstStepBean.ResultsBean>() {
                            @Override
                            public void onSuccess(BindCardFirstStepBean.ResultsBean json) {

                                hidProgress();
                                // Saved for the confirm step; a later code request overwrites it
                                // with the newer serial.
                                txSNBinding = json.getTxSNBinding();
                                toastMsg("发送成功！");

                                // Starting the countdown disables the code button, so another
                                // request cannot be sent until the timer ends.
                                startCountDown();

                            }

                            @Override
                            public void onFailure(HttpError error, Throwable throwable) {
                                super.onFailure(error, throwable);
                                hidProgress();
                                toastMsg(error.getMessage());
                            }

                        });

            }


        } else if (id == R.id.add_sure) {
            // Revalidates because the fields may have been edited after the code was sent.
            if (selectCode()) {

                if (TextUtils.isEmpty(mCode_et.getText())) {
                    toastMsg(R.string.code_null);
                } else if (6 != mCode_et.getText().length()) {
                    toastMsg(R.string.code_length_6);
                } else {
                    showProgress("绑卡中...");
                    // Sends the typed code with the stored txSNBinding, which is still empty if no
                    // code request has succeeded.
                    PayPlugRequestUtils.addBankCardConfirmed(mCode_et.getText().toString(),
                            txSNBinding, new JsonResponseCallback<Object>() {
                                @Override
                                public void onSuccess(Object json) {
                                    toastMsg("绑卡成功");
                                    // sure ignores the response and closes the screen with
                                    // RESULT_OK.
                                    sure(json);
                                }

                                @Override
                                public void onFailure(HttpError error, Throwable throwable) {
                                    super.onFailure(error, throwable);
                                    hidProgress();
                                    toastMsg(error.getMessage());
                                }
                            });
                }
            }
        } else if (id == R.id.bank_type_tx) {
            startActivity(new Intent(this, HtmlActivity.class));

        }else if (id == R.id.id_card_iv) {

            // The OCR access token is initialised before every recognition launch.
            OCRManager.getInstance().initAccessToken(this);
            // Request code 1000 routes the result to the ID-card branch of onActivityResult.
            OCRManager.getInstance().startOCRDiscern(this, "id", "front", 1000);

        } else if (id == R.id.bank_card_iv) {
            OCRManager.getInstance().initAccessToken(this);
            // Request code 2000 routes the result to the bank-card branch.
            OCRManager.getInstance().startOCRDiscern(this, "bankcard", null, 2000);
        }
    }

    private void startCountDown() {
        //验证码倒计时 60
        if (mCountDownTimer != null) {
            // Cancels a running timer so that two timers never update the label together.
            mCountDownTimer.cancel();
        }
        // Runs for 60000 ms with 1000 ms ticks; the label shows whole seconds by integer division,
        // e.g. 45500 ms left gives 剩余45s.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCode_tv.setText("剩余" + millisUntilFinished / 1000 + "s");
                mCode_tv.setTextColor(Color.parseColor("#FFBABABA"));
                mCode_tv.setEnabled(false);//倒计时过程不可点击
            }

            @Override
            public void onFinish() {
                // Restores the label text and colour and re-enables the button for another
                // request.
                mCode_tv.setText(R.string.get_code);
                mCode_tv.setTextColor(Color.parseColor("#0d43f4"));
                mCode_tv.setEnabled(true);//倒计时结束可点击
            }

        }.start();

    }

    private void sure(Object json) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from touching the views of a destroyed screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled recognition leaves the fields unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Exceptions raised in this block, such as from a null data intent in the ID-card branch,
        // are caught and shown as a recognition-failure toast.
        try {
            // 识别成功回调，身份证识别
            if (requestCode == 1000) {
                // Only a front-side ID result is accepted; any other contentType asks the user to
                // aim at the portrait side.
                if ("IDCardFront".equals(data.getStringExtra("contentType"))) {
                    OCRManager.getInstance().onRecIdCardRsult(this, "front", new OCRManager.OnResponseResultCallback<IDCardResult>() {
                        @Override
                        public void onReciveResult(IDCardResult idCardResult) {
                            String idCard = idCardResult.getIdNumber().toString();
                            mIdentity_et.setText(idCard);
                        }
                    });


                } else {
                    ToastUtils.show("请对准识别身份证人像面");
                }
            }else if(requestCode == 2000){
                // 识别成功回调，银行卡识别
                OCRManager.getInstance().onRecBankCardResult(this, new OCRManager.OnResponseResultCallback<BankCardResult>() {
                    @Override
                    public void onReciveResult(BankCardResult bankCardResult) {
                        String cardNo = bankCardResult.getBankCardNumber();
                        // Spaces are removed from the recognised number before filling the field,
                        // matching the normalisation selectCode applies.
                        mCard_et.setText(cardNo.replace(" ",""));

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("识别失败");
        }
    }
}
