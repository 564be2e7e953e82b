/*
 * Login screen that can remember the phone number and password in shared preferences, stored
 * AES-encrypted with a fixed key. initData restores them when the matching remember flags are set.
 * The checkbox listeners save those flags as soon as they change, while the encrypted values are
 * written only on a login click. A login click validates the input, saves what is remembered,
 * records analytics events, hides the keyboard and hands the credentials to
 * UserControler.loginAction. The contract's login and loginError callbacks do nothing here. Other
 * taps open registration, the phone check for a forgotten password, or the agreement pages.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.draledor.user.R;
import com.draledor.user.account.contract.LoginContract;
import com.draledor.user.account.mode.LoginMode;
import com.draledor.user.account.presenter.LoginPresenter;
import com.draledor.user.controler.UserControler;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.AESUtil;
import com.draledor.xike.core.utils.AppSpUtils;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.model.LoginUserInfo;
import com.draledor.xike.utils.RouterLink;

public class LoginActivity extends BaseActivty<LoginPresenter, LoginMode> implements View.OnClickListener, LoginContract.View {
    private EditText et_pass;
    private EditText et_phone;
    private Button btn_regis;
    private Button btn_login;
    private TextView tv_forgetPass;
    private CheckBox mRememberPassword;
    private LoginActivity mContext;
    private CheckBox mRememberUser;
    private CheckBox cb_login;

    /**
     * The same key encrypts the values on login and decrypts them in initData. Values saved under
     * one key will not decrypt to the original text under another.
     */
    public static String key = "DraledorAndroid";
    private TextView tv_protocol_user;
    private TextView tv_protocol_privacy;

    public static void StartLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mTopText.setText("登录");
        mTopRightImage.setVisibility(View.GONE);
        et_phone = (EditText) findViewById(R.id.ed_phone);
        // Limits the phone field to 11 characters as the user types.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_pass = (EditText) findViewById(R.id.ed_pass);
        btn_regis = (Button) findViewById(R.id.btn_regis);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forgetPass = (TextView) findViewById(R.id.tv_forgetPass);
        mRememberPassword = findViewById(R.id.remember_password);
        mRememberUser = findViewById(R.id.remember_user);
        cb_login = (CheckBox) findViewById(R.id.cb_login);

        tv_protocol_user = (TextView) findViewById(R.id.tv_protocol_user);
        tv_protocol_privacy = (TextView) findViewById(R.id.tv_protocol_privacy);

    }

    @Override
    public void initData() {
        mContext = this;
        // IsSaveUser and IsSavePassword are flags written by the checkbox listeners, while
        // SPSaveUser and SPPassword hold the encrypted text. When nothing is stored, the empty
        // default is what gets passed to decrypt.
        boolean isSaveUser = AppSpUtils.getInstance().getBoolean(this, "IsSaveUser", false);
        if (isSaveUser) {
            mRememberUser.setChecked(true);
            String username = AppSpUtils.getInstance().getString(this, "SPSaveUser", "");
            et_phone.setText(AESUtil.decrypt(key, username));
            // Places the cursor after the restored phone number.
            et_phone.setSelection(et_phone.getText().length());
        }
        boolean isSavePassword = AppSpUtils.getInstance().getBoolean(this, "IsSavePassword", false);
        if (isSavePassword) {
            mRememberPassword.setChecked(true);
            String encryptedPassword = AppSpUtils.getInstance().getString(this, "SPPassword", "");
            et_pass.setText(AESUtil.decrypt(key, encryptedPassword));
        }
    }

    /**
     * Left empty, so nothing in this class reacts to a login result.
     */
    @Override
    public void login(LoginUserInfo str) {

    }

    @Override
    public void loginError(String error) {

    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        et_phone.setOnClickListener(this);
        et_pass.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_regis.setOnClickListener(this);
        tv_forgetPass.setOnClickListener(this);
        mRememberUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking only clears the flag and does not remove SPSaveUser. initData ignores
                // the stored value while the flag is false.
                AppSpUtils.getInstance().save(LoginActivity.this, "IsSaveUser", Boolean.valueOf(isChecked));

            }
        });


        mRememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remembering the password forces remembering the user. Calling setChecked here
                // fires the user box's own listener, which saves IsSaveUser as true. Unticking the
                // user box does not untick the password box.
                if (isChecked && !mRememberUser.isChecked()) {
                    mRememberUser.setChecked(true);
                }
                AppSpUtils.getInstance().save(LoginActivity.this, "IsSavePassword", Boolean.valueOf(isChecked));
            }
        });

        cb_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The login button's enabled state follows the agreement checkbox whenever that
                // box changes.
                if (isChecked) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }
        });


        tv_protocol_user.setOnClickListener(this);
        tv_protocol_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            onBackPressed();
        } else if (id == R.id.btn_regis) {
            Intent intent = new Intent(mContext, RegisterActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_login) {
            //校验电话号码和密码是否正确
            if (UserInfoUtils.checkPhoneNumberAndPassWord(mContext, getUsername(), getPassword())) {
                // This single-argument check rejects characters in the password. Its failure gets
                // its own toast, separate from the phone and password check above.
                if (UserInfoUtils.checkPassWord(getPassword())) {
                    // The flags are read from preferences, not from the checkboxes. The encrypted
                    // values are saved before the login call, so they stay stored even if the
                    // login later fails.
                    if (AppSpUtils.getInstance().getBoolean(LoginActivity.this, "IsSaveUser", false)) {
                        String username = AESUtil.encrypt(key, getUsername());
                        AppSpUtils.getInstance().save(LoginActivity.this, "SPSaveUser", username);
                    }
                    if (AppSpUtils.getInstance().getBoolean(LoginActivity.this, "IsSavePassword", false)) {
                        String encryptedPassword = AESUtil.encrypt(key, getPassword());
                        AppSpUtils.getInstance().save(LoginActivity.this, "SPPassword", encryptedPassword);
                    }


                    StatService.onEvent(LoginActivity.this, "login_button_click", "登录button点击");
                    // This event is tagged with UserInfoUtils.getUserPhone() rather than the
                    // number typed in the field.
                    BaseRequestUtils.Companion.addEvent(UserInfoUtils.getUserPhone(), "登录", "点击");

                    // 隐藏输入法键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(et_pass.getWindowToken(), 0);
                    //用户体系统一处理登录
                    UserControler.loginAction(this, getUsername(), getPassword());

                } else {
                    ToastUtils.showShort("您输入的密码中包含非法字符，请重新输入");
                }
            }
        } else if (id == R.id.tv_forgetPass) {
            Intent intent2 = new Intent(mContext, CheckPhoneActivity.class);
            startActivity(intent2);
        } else if (id == R.id.tv_protocol_user) {
            // Both agreement links open the same web page route and differ only in the title and
            // URL extras.
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "用户协议")
                    .put("url", UrlSum.AGREEMENT_USER_PROTOCOL);
        } else if (id == R.id.tv_protocol_privacy) {
            RouterLink.jumpTo(this, "/core/OtherHtmlActivity")
                    .put("title", "隐私政策")
                    .put("url", UrlSum.AGREEMENT_USER_PRIVACY_POLICY);
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void showLoading(String message) {
        ProgressBarHelper.showProgress(message, this);
    }

    @Override
    public void stopLoading() {
        ProgressBarHelper.hideProgress();
    }

    /**
     * Both getters trim the text, and these trimmed values are used for validation, encryption and
     * the login call alike.
     */
    public String getUsername() {
        return et_phone.getText().toString().trim();
    }

    public String getPassword() {
        return et_pass.getText().toString().trim();
    }

}
