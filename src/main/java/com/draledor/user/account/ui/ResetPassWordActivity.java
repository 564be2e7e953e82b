/*
 * Lets a signed-in user change their login password from three fields: current, new, and a repeat
 * of the new one. Setup methods find the views, set the title and attach one click handler.
 * onClick either closes the screen, toggles masking on a field, or validates the inputs and passes
 * old and new passwords to the presenter. The presenter answers through showLoading/stopLoading
 * and then resetPassWord or resetError. On success this screen returns RESULT_OK, which its caller
 * only receives because startResetPassWordActivity opens it for a result.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.draledor.user.R;
import com.draledor.user.account.contract.ResetPassWordContract;
import com.draledor.user.account.mode.ResetPassWordMode;
import com.draledor.user.account.presenter.ResetPassWordPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;

public class ResetPassWordActivity extends BaseActivty<ResetPassWordPresenter, ResetPassWordMode> implements View.OnClickListener, ResetPassWordContract.View {

    private Button btn_reset_password;
    private EditText et_old_pass_word;
    private EditText et_new_pass_word;
    private EditText et_auth_new_pass_word;
    /**
     * Eye icons beside each field; each toggles masking of its own EditText and swaps its own
     * image to match.
     */
    private ImageView mOldPass;
    private ImageView mNewPass;
    private ImageView mAuthNewPass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pass_word;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        et_old_pass_word = findViewById(R.id.et_old_pass_word);
        et_new_pass_word = findViewById(R.id.et_new_pass_word);
        et_auth_new_pass_word = findViewById(R.id.et_auth_new_pass_word);

        btn_reset_password = findViewById(R.id.btn_reset_password);
        mOldPass = findViewById(R.id.old_password_iv);
        mNewPass = findViewById(R.id.new_password_iv);
        mAuthNewPass = findViewById(R.id.auth_new_password_iv);
    }

    @Override
    public void initData() {
        mTopText.setText("修改密码");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        btn_reset_password.setOnClickListener(this);
        mOldPass.setOnClickListener(this);
        mNewPass.setOnClickListener(this);
        mAuthNewPass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.btn_reset_password) {

            // Checks run in a fixed order and stop at the first failure, each with its own
            // message: old password format, new password format, confirmation match, old differs
            // from new, then length. Because all three getters trim, "abc123 " and "abc123" count
            // as equal.
            String old_password = getOldPassWord();
            if (!UserInfoUtils.checkPassWord(this, old_password)) {
                return;
            }
            String new_password = getNewPassWord();
            if (!UserInfoUtils.checkPassWord(this, new_password)) {
                return;
            }

            String auth_new_password = getAuthNewPassWord();
            if (!new_password.equals(auth_new_password)) {
                ToastUtils.showShort("两次输入密码不一致！");
                return;
            }


            if (old_password.equals(new_password)) {
                ToastUtils.showShort("新密码和旧密码不能相同");
                return;
            }

            // Accepts 5 to 20 characters inclusive after trimming: 4 characters are rejected, 5 or
            // 20 pass, 21 are rejected. It runs after checkPassWord, so it only sees lengths that
            // check already let through.
            if (new_password.length() > 20 || new_password.length() < 5) {
                ToastUtils.showShort("密码长度不符合规范");
                return;
            }

            // Reached only when every check above has passed; the outcome comes back through
            // resetPassWord or resetError.
            mPresenter.resetPassWord(old_password,
                    new_password);
        } else if (id == R.id.old_password_iv) {
            // All three toggles use one rule: if the field shows plain text
            // (HideReturnsTransformationMethod), mask it and show the hide icon; otherwise,
            // including any other method or none from the layout, reveal it and show the show
            // icon. The selection is then set to the text's end so the cursor stays after the last
            // character.
            if (this.et_old_pass_word.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                this.et_old_pass_word.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mOldPass.setImageResource(R.drawable.fragment_register_hide_pass_word);
                this.et_old_pass_word.setSelection(this.et_old_pass_word.getText().length());
            } else {
                this.et_old_pass_word.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mOldPass.setImageResource(R.drawable.fragment_register_show_pass_word);
                this.et_old_pass_word.setSelection(this.et_old_pass_word.getText().length());
            }
        } else if (id == R.id.new_password_iv) {
            // Same reveal/mask toggle, applied to the new-password field and its icon.
            if (this.et_new_pass_word.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                this.et_new_pass_word.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mNewPass.setImageResource(R.drawable.fragment_register_hide_pass_word);
                this.et_new_pass_word.setSelection(this.et_new_pass_word.getText().length());
            } else {
                this.et_new_pass_word.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mNewPass.setImageResource(R.drawable.fragment_register_show_pass_word);
                this.et_new_pass_word.setSelection(this.et_new_pass_word.getText().length());
            }
        } else if (id == R.id.auth_new_password_iv) {
            // Same reveal/mask toggle, applied to the confirmation field and its icon.
            if (this.et_auth_new_pass_word.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                this.et_auth_new_pass_word.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mAuthNewPass.setImageResource(R.drawable.fragment_register_hide_pass_word);
                this.et_auth_new_pass_word.setSelection(this.et_auth_new_pass_word.getText().length());
            } else {
                this.et_auth_new_pass_word.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mAuthNewPass.setImageResource(R.drawable.fragment_register_show_pass_word);
                this.et_auth_new_pass_word.setSelection(this.et_auth_new_pass_word.getText().length());
            }
        }
    }

    /**
     * Trimmed field text; never null, and empty when the field is blank, which checkPassWord then
     * judges.
     */
    private String getOldPassWord() {
        return et_old_pass_word.getText().toString().trim();
    }

    private String getNewPassWord() {
        return et_new_pass_word.getText().toString().trim();
    }

    private String getAuthNewPassWord() {
        return et_auth_new_pass_word.getText().toString().trim();
    }

    @Override
    public void showLoading(String desc) {
        ProgressBarHelper.showProgress(desc, this);
    }

    @Override
    public void stopLoading() {
        ProgressBarHelper.hideProgress();
    }

    @Override
    public void resetPassWord(Object value) {
        ToastUtils.showShort("修改登录密码成功，请重新登录！");
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Shows the presenter's message unchanged; the fields keep their contents so the user can
     * correct them and retry.
     */
    @Override
    public void resetError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public boolean isToolbar() {
        return true;
    }


    public static void startResetPassWordActivity(Activity activity, int resetPassWordRequestCode) {
        Intent intent = new Intent(activity, ResetPassWordActivity.class);
        activity.startActivityForResult(intent, resetPassWordRequestCode);
    }
}
