/*
 * Changes the account's phone number: the user enters a new number, requests an SMS or voice
 * verification code for it, then submits number and code. The presenter answers through
 * getSmsCodeSuccess/getSmsCodeError and resetPhoneNumber/resetPhoneNumberError. A 60-second
 * CountDownTimer, created in initData and started only after an SMS code is sent, labels the SMS
 * button and, through runningTime, blocks repeat SMS requests; onDestroy cancels it. On success
 * the new number is saved as both phone and user name and the user must log in again.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.contract.ResetPhoneNumberContract;
import com.draledor.user.account.mode.ResetPhoneNumberMode;
import com.draledor.user.account.presenter.ResetPhoneNumberPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;

public class ResetPhoneNumberActivity extends BaseActivty<ResetPhoneNumberPresenter, ResetPhoneNumberMode> implements View.OnClickListener, ResetPhoneNumberContract.View {
    private EditText et_auth_code;
    private EditText et_phone_number;
    private Button btn_reset_phone_number;
    private TextView tv_get_sms_code;
    private TextView tv_get_voice_code;
    private CountDownTimer downTimer;
    /**
     * True from the timer's first tick until onFinish; while true, taps on the SMS button are
     * ignored.
     */
    private boolean runningTime = false;
    /**
     * Number captured when the change is submitted, so resetPhoneNumber saves what was sent even
     * if the field is edited while the request is pending.
     */
    private String newPhone = "";

    public static void StartResetPhoneNumberActivity(Context context) {
        Intent intent = new Intent(context, ResetPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_phone_number;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        btn_reset_phone_number = findViewById(R.id.btn_reset_phone_number);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_auth_code = findViewById(R.id.et_auth_code);
        tv_get_sms_code = findViewById(R.id.tv_get_sms_code);
        tv_get_voice_code = findViewById(R.id.tv_get_voice_code);
    }

    @Override
    public void initData() {
        mTopText.setText("更换手机号");
        // Counts down 60 s in 1 s steps; each tick shows whole seconds left by integer division,
        // e.g. 45999 ms remaining displays "45秒". onFinish restores the resend label and clears
        // runningTime.
        downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                runningTime = true;
                tv_get_sms_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                runningTime = false;
                tv_get_sms_code.setText("重新发送");
            }
        };
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        btn_reset_phone_number.setOnClickListener(this);
        et_auth_code.setOnClickListener(this);
        et_phone_number.setOnClickListener(this);
        tv_get_sms_code.setOnClickListener(this);
        tv_get_voice_code.setOnClickListener(this);
    }

    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.btn_reset_phone_number) {
            // The && skips the code check when the phone number is rejected, so the presenter is
            // called only when both pass.
            if (UserInfoUtils.checkCellPhone(this ,getPhoneNumber()) &&
                UserInfoUtils.checkAuthCode(this, getAuthCode())) {

                newPhone = getPhoneNumber();
                mPresenter.resetPhoneNumber(getPhoneNumber(), getAuthCode());
            }
        } else if (id == R.id.tv_get_sms_code) {
            if (runningTime) {
                return;
            }
            if (UserInfoUtils.checkCellPhone(this, getPhoneNumber())) {
                // The timer starts in getSmsCodeSuccess, not here, so a failed request leaves the
                // button usable at once.
                mPresenter.getSMSAuthCode(getPhoneNumber(), "3");
            }
        } else if (id == R.id.tv_get_voice_code) {
            // The voice request is not gated by runningTime and does not start the countdown.
            if (UserInfoUtils.checkCellPhone(this, getPhoneNumber())) {
                mPresenter.getVoiceAuthCode(getPhoneNumber(), "3");
            }
        }
    }

    @Override
    public void resetPhoneNumberError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void resetPhoneNumber(Object value) {
        // Stores the submitted number as both phone and user name before finishing and forcing a
        // fresh login through CoreUser.reLogin.
        UserInfoUtils.setUserPhone(newPhone);
        UserInfoUtils.setUserName(newPhone);
        this.finish();
        ToastUtils.show("更换手机号成功，请重新登陆");
        CoreUser.reLogin();

    }

    @Override
    public void getSmsCodeSuccess(Object value) {
        downTimer.start();
    }

    @Override
    public void getSmsCodeError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    private String getPhoneNumber() {
        return et_phone_number.getText().toString().trim();
    }

    private String getAuthCode() {
        return et_auth_code.getText().toString().trim();
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the label after the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        super.onDestroy();
    }
}
