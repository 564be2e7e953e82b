/*
 * Lets a user set a new password after a verification step. The screen is launched with a user
 * string and an auth code as extras, which initData reads back. Two password fields are each
 * capped at 20 characters, and the second field drives a two-bar strength indicator. On the reset
 * button, both entries are validated and compared, and the user, password and code go to the
 * presenter. The presenter answers through forgetPassWord or forgetPasswordError.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draledor.user.R;
import com.draledor.user.account.contract.ForgetPassWordContract;
import com.draledor.user.account.mode.ForgetPassWordMode;
import com.draledor.user.account.presenter.ForgetPassWordPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;

public class ForgetPassWordActivity extends BaseActivty<ForgetPassWordPresenter, ForgetPassWordMode> implements View.OnClickListener,
        ForgetPassWordContract.View {

    private ForgetPassWordActivity context;
    private EditText et_passWord;
    private EditText et_passWord_auth;
    private Button btn_reset_password;

    private String user;
    private String authCode;

    private ImageView mPassOne;
    private ImageView mPassTwo;
    private TextView mPassText;

    /**
     * Callers must supply the user and auth code here. initData reads them back under the same
     * "user" and "authCode" keys, so renaming a key on one side only yields null.
     */
    public static void startForgetPassWordActivity(Context context, String user, String authCode) {
        Intent intent = new Intent(context, ForgetPassWordActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("authCode", authCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    public void initPresenter() {
        // Connects this view and the base-class model to the presenter, so results of
        // resetPassWord come back to forgetPassWord or forgetPasswordError.
        mPresenter.setVM(this, mModel);
    }


    @Override
    public void initView() {
        mTopText.setText("忘记密码");
        et_passWord = (EditText) findViewById(R.id.et_passWord);
        et_passWord_auth = (EditText) findViewById(R.id.et_passWord_auth);
        btn_reset_password = (Button) findViewById(R.id.btn_reset_password);

        mPassOne = (ImageView)findViewById(R.id.pass_one);
        mPassTwo = (ImageView)findViewById(R.id.pass_two);
        mPassText = (TextView)findViewById(R.id.pass_tv);

        et_passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Truncating with setText re-enters this watcher, but the second pass sees exactly
                // 20 characters and stops. For example, pasting 25 characters keeps the first 20,
                // puts the cursor at 20 and shows the length toast.
                if (length > 20) {
                    et_passWord.setText(s.toString().substring(0, 20));
                    et_passWord.setSelection(20);
                    ToastUtils.show("密码长度超过20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_passWord_auth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The rating uses the trimmed field text, so leading and trailing spaces do not
                // affect it. Digits only or letters only rate weak. A mix of only letters and
                // digits rates middle. Anything else, including empty text or any symbol, rates
                // weak: "abc123" is middle and "abc123!" is weak.
                String pass = et_passWord_auth.getText().toString().trim();
                if (pass.matches("^[0-9]+$")) {
                    passWeak();
                } else if (pass.matches("^[A-Za-z]+$")) {
                    passWeak();
                } else  if(pass.matches("^[A-Za-z0-9]+$")){
                    passMiddle();
                }else {
                    passWeak();
                }
                int length = s.length();
                if (length > 20) {
                    et_passWord_auth.setText(s.toString().substring(0, 20));
                    et_passWord_auth.setSelection(20);
                    ToastUtils.show("密码长度超过20位");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Greys both bars and shows the weak label.
     */
    private void passWeak() {
        mPassOne.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassTwo.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassText.setText("弱");

    }

    /**
     * Colours only the first bar with def_color, leaving the second grey, and shows the middle
     * label.
     */
    private void passMiddle() {
        mPassOne.setBackgroundColor(ContextCompat.getColor(this, R.color.def_color));
        mPassTwo.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassText.setText("中");
    }


    @Override
    public void initData() {
        context = this;
        // Either extra is null if the screen was started without these keys. Both values are
        // passed unchanged to resetPassWord.
        user = getIntent().getStringExtra("user");
        authCode = getIntent().getStringExtra("authCode");
    }

    @Override
    public void setClick() {
        btn_reset_password.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset_password) {
            // Both fields must pass checkPassWord before they are compared. Because of the
            // short-circuit &&, the second field is not checked when the first fails.
            if (UserInfoUtils.checkPassWord(context, getPassword())
                    &&
                    UserInfoUtils.checkPassWord(context, getPasswordAuth())) {

                String mPassWord = getPasswordAuth();
                String mPassWordAuth = getPassword();

                // Compares trimmed values, so "abc123 " and "abc123" count as equal. Either
                // variable can be sent since they match.
                if (mPassWord.equals(mPassWordAuth)) {
                    mPresenter.resetPassWord(user, mPassWordAuth, authCode);
                } else {
                    ToastUtils.show("密码输入不一致");
                }

            }
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void forgetPassWord(Object object) {
        // A success toast is shown and the screen closes, returning to whatever launched it.
        ToastUtils.showLong("密码修改成功");
        finish();
    }

    @Override
    public void forgetPasswordError(String error) {
        ToastUtils.showLong(error);
    }

    @Override
    public void showLoading(String message) {
        ProgressBarHelper.showProgress(message, this);
    }

    @Override
    public void stopLoading() {

    }

    private String getPassword() {
        return et_passWord.getText().toString().trim();
    }

    private String getPasswordAuth() {
        return et_passWord_auth.getText().toString().trim();
    }

}
