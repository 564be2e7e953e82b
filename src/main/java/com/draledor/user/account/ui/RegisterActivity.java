/*
 * Registration screen that collects a phone number, a password and a verification code and hands
 * them to RegisterPresenter. The presenter reports back through the RegistContract.View callbacks,
 * such as regist and getVoiceCode. Input is checked here first: the agreement checkbox gates code
 * requests and enables the register button, and UserInfoUtils validates the phone, password and
 * code. A one-minute CountDownTimer blocks repeated code requests while it runs. A text watcher
 * rates password strength on a two-bar meter and caps the length at 20, and a focus listener warns
 * when the password is shorter than 6 characters.
 */
package com.draledor.user.account.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.draledor.user.R;
import com.draledor.user.account.contract.RegistContract;
import com.draledor.user.account.mode.RegisterMode;
import com.draledor.user.account.presenter.RegisterPresenter;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.http.BaseRequestUtils;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.newcore.constant.CoreConstant;
import com.draledor.xike.utils.RouterLink;

/**
 * <pre>
 *     desc   : 注册页面
 * </pre>
 */

@SuppressWarnings("ALL")
public class RegisterActivity extends BaseActivty<RegisterPresenter, RegisterMode> implements View.OnClickListener, RegistContract.View {

    private Button btn_regis;
    private TextView tv_loginInfo, tv_loginInfo_2, tv_get_auth_code;
    private EditText et_phone, et_pass;
    private ImageView img_clear_pass_word, mPassShowOne, mPassShowTwo, mShowPass;
    private TextView mPassShowTxt, mPassTip;
    private EditText et_authCode;
    private CountDownTimer downTimer;
    /**
     * Set from the first countdown tick until onFinish. Both code buttons return early while it is
     * true.
     */
    private boolean runningTime = false;
    private RegisterActivity mContext;
    /**
     * Result of the last phone check; it is only read inside onClick.
     */
    private boolean checkCellPhone;
    private CheckBox cb_register;
    private TextView tv_voice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {
        // Wires this view and the model into the presenter. This must happen before any mPresenter
        // call in onClick.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mContext = this;
        et_phone = findViewById(R.id.ed_phone);
        et_pass = findViewById(R.id.ed_pass);
        tv_voice = findViewById(R.id.tv_voice);
        btn_regis = findViewById(R.id.btn_regis);
        tv_loginInfo = findViewById(R.id.tv_loginInfo);
        tv_loginInfo_2 = findViewById(R.id.tv_loginInfo_2);
        tv_loginInfo.setText(CoreConstant.city_card_register_agree);
        tv_loginInfo_2.setText("《隐私政策》");
        tv_loginInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement through the shared web page route; the title and url
                // extras choose what is shown.
                RouterLink.jumpTo(RegisterActivity.this, "/core/OtherHtmlActivity")
                        .put("title", CoreConstant.login_agree)
                        .put("url", UrlSum.AGREEMENT_USER_PROTOCOL);


            }
        });

        tv_loginInfo_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same route as the agreement link, with the privacy policy address instead.
                RouterLink.jumpTo(RegisterActivity.this, "/core/OtherHtmlActivity")
                        .put("title", "隐私政策")
                        .put("url", UrlSum.AGREEMENT_USER_PRIVACY_POLICY);


            }
        });
        et_authCode = findViewById(R.id.et_authCode);
        img_clear_pass_word = findViewById(R.id.img_clear_pass_word);
        tv_get_auth_code = findViewById(R.id.tv_get_auth_code);
        mShowPass = findViewById(R.id.img_show_pass_word);
        mPassShowOne = findViewById(R.id.pass_show_one);
        mPassShowTwo = findViewById(R.id.pass_show_two);
        mPassShowTxt = findViewById(R.id.pass_show_tv);
        mPassTip = findViewById(R.id.pass_tip);
        // Limits the phone field to 11 typed characters. UserInfoUtils still validates the number
        // before any request is sent.
        et_phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        et_pass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The short-password tip appears when the field loses focus with fewer than 6
                // characters, counted untrimmed, and is hidden again while the field has focus.
                if (!hasFocus) {
                    //失去焦点
                    if (et_pass.getText().length() < 6) {
                        mPassTip.setVisibility(View.VISIBLE);
                    } else {
                        mPassTip.setVisibility(View.GONE);
                    }
                } else {
                    //获得焦点
                    mPassTip.setVisibility(View.GONE);
                }
            }
        });
        cb_register = findViewById(R.id.cb_register);
        cb_register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the agreement box enables the register button, and unticking it disables
                // the button again.
                btn_regis.setEnabled(isChecked);

            }
        });


    }

    @Override
    public void initData() {
        mTopText.setText("注册");

        // 1 * 60 * 1000 = 60000 ms in total, with a tick every 1000 ms. A tick with 42300 ms left
        // shows "42秒" because integer division drops the remainder.
        downTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                runningTime = true;
                tv_get_auth_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                runningTime = false;
                // After the countdown the label offers a resend, and the code buttons respond
                // again.
                tv_get_auth_code.setText("重新发送");
            }
        };

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String p = et_pass.getText().toString().trim();
                // The rating uses the trimmed text. Only digits or only letters is weak, and a mix
                // of letters and digits such as "abc123" is middle. Anything containing another
                // character, or an empty field, falls to weak.
                if (p.matches("^[0-9]+$")) {//数字
                    passWeak();
                } else if (p.matches("^[A-Za-z]+$")) {//字母
                    passWeak();
                } else if (p.matches("^[A-Za-z0-9]+$")) {
                    passMiddle();
                } else {
                    //其他字符
                    passWeak();
                }
                // The cap checks the raw text. setText with 20 characters fires this listener
                // again, but that pass sees length 20 and stops. Setting the selection to 20 keeps
                // the cursor at the end.
                if (charSequence.length() > 20) {
                    et_pass.setText(charSequence.toString().substring(0, 20));
                    et_pass.setSelection(20);
                    ToastUtils.show("密码长度超过20位");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Both bars turn grey and the label reads "弱".
     */
    private void passWeak() {
        mPassShowOne.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassShowTwo.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassShowTxt.setText("弱");
    }

    /**
     * The first bar takes the app colour and the second stays grey. No branch in this class lights
     * the second bar.
     */
    private void passMiddle() {
        mPassShowOne.setBackgroundColor(ContextCompat.getColor(this, R.color.def_color));
        mPassShowTwo.setBackgroundColor(Color.parseColor("#b5b5b5"));
        mPassShowTxt.setText("中");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        tv_voice.setOnClickListener(this);
        btn_regis.setOnClickListener(this);
        tv_get_auth_code.setOnClickListener(this);
        img_clear_pass_word.setOnClickListener(this);
        mShowPass.setOnClickListener(this);
    }


    @Override
    public void regist(Object info) {
        ToastUtils.showShort("注册成功");
        this.finish();
    }

    @Override
    public void getVoiceCode(Object info) {
        // This is the only place in the class that starts the countdown.
        downTimer.start();
    }

    @Override
    public void getVoiceCodeError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLoading(String msg) {
        ProgressBarHelper.showProgress(msg, this);
    }

    @Override
    public void stopLoading() {
        ProgressBarHelper.hideProgress();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A voice code needs the agreement ticked, no running countdown and a valid phone number
        // before the presenter is called.
        if (id == R.id.tv_voice) {
            if (!cb_register.isChecked()) {
                toastMsg("请先阅读并同意《贵州通注册协议》与《隐私政策》");
                return;
            }
            if (runningTime) {
                return;
            }
            checkCellPhone = UserInfoUtils.checkCellPhone(mContext, getUserName());
            if (checkCellPhone)
                mPresenter.getVoiceCode(getUserName(), "0");
        } else if (id == R.id.btn_regis) {
            // Both checks must pass, and the code check is skipped when the first one fails
            // because && short-circuits. An analytics event and a server event then record the
            // click before the trimmed phone, password and code go to the presenter.
            if (UserInfoUtils.checkPhoneNumberAndPassWord(mContext, getUserName(), getPassWord()) &&
                    UserInfoUtils.checkAuthCode(mContext, getAuthCode())) {
                StatService.onEvent(this, "register_button_click", "注册button点击");
                BaseRequestUtils.Companion.addEvent(UserInfoUtils.getUserPhone(), "注册", "点击");
                mPresenter.regist(getUserName(), getPassWord(), getAuthCode());
            }
        } else if (id == R.id.tv_get_auth_code) {
            if (!cb_register.isChecked()) {
                toastMsg("请先阅读并同意《贵州通注册协议》与《隐私政策》");
                return;
            }
            if (runningTime) {
                return;
            }
            checkCellPhone = UserInfoUtils.checkCellPhone(mContext, getUserName());
            if (!checkCellPhone) return;
            // A text code also needs a trimmed password of at least 6 characters. Otherwise the
            // tip is shown and no request is sent.
            if (getPassWord().length() < 6) {
                mPassTip.setVisibility(View.VISIBLE);
            } else {
                mPresenter.getAuthCode(getUserName(), "0");
            }
        } else if (id == R.id.base_toolbar_left_icon) {
            this.finish();
        } else if (id == R.id.img_clear_pass_word) {
            // Clearing also resets the meter, matching what the watcher reports for an empty
            // field.
            et_pass.getText().clear();
            passWeak();
        } else if (id == R.id.img_show_pass_word) {
            // An identity check against the shared HideReturns instance decides the state. If the
            // text is visible it is masked. Any other transformation counts as hidden, so a tap
            // reveals the text.
            if (et_pass.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                //替换成密文
                et_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mShowPass.setImageResource(R.drawable.fragment_register_hide_pass_word);
                //一定要保持输入框光标在最后，否则每点击一次后光标就跳转最前方，影响用户体验
                et_pass.setSelection(et_pass.getText().length());
            } else {
                //替换成明文
                et_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mShowPass.setImageResource(R.drawable.fragment_register_show_pass_word);
                //一定要保持输入框光标在最后，否则每点击一次后光标就跳转最前方，影响用户体验
                et_pass.setSelection(et_pass.getText().length());
            }
        }
    }

    /**
     * The getters trim, so surrounding spaces never reach validation or the presenter.
     */
    private String getUserName() {
        return et_phone.getText().toString().trim();
    }

    private String getPassWord() {
        return et_pass.getText().toString().trim();
    }

    private String getAuthCode() {
        return et_authCode.getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the label after the screen is gone.
        if (downTimer != null) downTimer.cancel();
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
