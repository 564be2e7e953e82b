/*
 * Checks a phone number against a code sent by text message or voice call, then opens
 * ForgetPassWordActivity with them. Taps are validated locally through UserInfoUtils and then
 * handed to the presenter. The presenter calls back into this view with errors, countdown text,
 * clickability of the code view and loading state. On success, authUser forwards the phone and
 * code captured at request time and closes this screen. initData must run before any click,
 * because the checks use the context field it sets.
 */
package com.draledor.user.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.contract.CheckPhoneContract;
import com.draledor.user.account.mode.CheckPhoneMode;
import com.draledor.user.account.presenter.CheckPhonePresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;

public class CheckPhoneActivity extends BaseActivty<CheckPhonePresenter, CheckPhoneMode> implements View.OnClickListener, CheckPhoneContract.View {
    //验证码（短信和语音）
    private TextView tv_voice;
    private TextView tv_get_auth_code;
    private EditText et_phone;
    private EditText et_authCode;
    private Button btn_authUser;
    private CheckPhoneActivity context;

    /**
     * Recomputed at the start of each click branch, so its value from an earlier tap never decides
     * a later one.
     */
    private boolean checkCellPhone;

    /**
     * Snapshot of the inputs sent with authUser, kept so the success callback forwards exactly
     * what was sent even if the fields are edited while the request runs.
     */
    private String authPhone;
    private String authCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_authCode = findViewById(R.id.et_authCode);
        tv_voice = findViewById(R.id.tv_voice);
        btn_authUser = findViewById(R.id.btn_authUser);
        tv_get_auth_code = findViewById(R.id.tv_get_auth_code);


    }

    @Override
    public void initData() {
        context = this;
        mTopText.setText("忘记密码");
    }

    @Override
    public void setClick() {
        // onClick has no branch for the phone field's id, so a tap on it falls through with no
        // action.
        et_phone.setOnClickListener(this);
        tv_voice.setOnClickListener(this);
        btn_authUser.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        tv_get_auth_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.btn_authUser) {
            checkCellPhone = UserInfoUtils.checkCellPhone(context, getUsername());
            // The code is checked only once the phone passes, because && short-circuits; both
            // checks receive the trimmed field text.
            if (checkCellPhone && UserInfoUtils.checkAuthCode(context, getAuthCode())) {
                authPhone = getUsername();
                authCode = getAuthCode();
                mPresenter.authUser(authPhone, authCode);
            }
        } else if (id == R.id.tv_get_auth_code) {
            checkCellPhone = UserInfoUtils.checkCellPhone(context, getUsername());
            if (checkCellPhone) {
                mPresenter.getSMSAuthCode(getUsername(), "1");
            }
        } else if (id == R.id.tv_voice) {
            checkCellPhone = UserInfoUtils.checkCellPhone(context, getUsername());
            if (checkCellPhone) {
                mPresenter.getVoiceAuthCode(getUsername(), "1");
            }
        }
    }

    @Override
    public void authUserError(String o) {
        ToastUtils.showLong(o);
    }

    @Override
    public void authUser(Object o) {
        // The phone and code that were sent with the request are passed on. Calling finish()
        // keeps this screen out of the back stack.
        ForgetPassWordActivity.startForgetPassWordActivity(this, authPhone, authCode);
        finish();
    }


    @Override
    public void verifyCodeError(String o) {
        ToastUtils.showShort(o);
    }

    /**
     * The countdown only relabels the text-message code view, and canClick toggles only that view;
     * the voice view is left as it is.
     */
    @Override
    public void timeCount(String s) {
        tv_get_auth_code.setText(s);
    }

    @Override
    public void canClick(boolean b) {
        tv_get_auth_code.setClickable(b);
    }

    @Override
    public void showLoading(String msg) {
        ProgressBarHelper.showProgress(msg, this);
    }

    @Override
    public void stopLoading() {
        // Hiding is skipped once the activity is finishing, as it is after authUser has called
        // finish().
        if (!isFinishing()) {
            ProgressBarHelper.hideProgress();
        }
    }

    /**
     * 获取手机号
     */
    private String getUsername() {
        return et_phone.getText().toString().trim();
    }

    /**
     * 获取手机验证码
     */
    private String getAuthCode() {
        return et_authCode.getText().toString().trim();
    }
}
