/*
 * Runs a real-name verification screen that collects a person's name and ID number, checks them
 * locally and submits them with AccountHttpRequest.nameAuthentication. The name field is filtered
 * on every edit by stringFilter2, so only letters, CJK characters and two middle-dot marks can
 * remain in it. The submit button runs its checks in a fixed order and stops at the first failure.
 * Only a successful response records the verified state, both in shared preferences and in
 * CoreUser, and then closes the screen.
 */
package com.draledor.home.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameAuthenticationActivity extends BaseActivty implements View.OnClickListener {

    private EditText mName;
    private EditText mIdCard;
    private Button mSure;
    private TextView mSkip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name_authentication;
    }

    @Override
    public void initView() {
        TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.Authentication_Two));
        mName = (EditText) findViewById(R.id.authentication_name_et);
        mIdCard = (EditText) findViewById(R.id.authentication_idcard_et);
        mSure = (Button) findViewById(R.id.authentication_bt);
        mSkip = (TextView) findViewById(R.id.skip_tv);

        //隐藏特殊字符
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text. After a rewrite this is already the filtered
                // string.
                String content = mName.getText().toString();
                String str = content.toString();

                String dis2 = stringFilter2(str);
                // Rewriting only when the filter changed something ends the loop that setText
                // starts. setText fires this listener again, but the second pass finds nothing to
                // remove. For example, typing "Li3" sets "Li", and the next callback sees "Li"
                // unchanged.
                if (!content.equals(dis2)) {
                    mName.setText(dis2);
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // filtered text, position 2 for "Li".
                    mName.setSelection(dis2.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public void initData() {
        mTopText.setText("实名认证");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.authentication_bt) {
            String name = mName.getText().toString();
            String idCard = mIdCard.getText().toString();
            // Checks run in order: empty name, empty ID, name shorter than 2, name longer than 30,
            // then ID length. Length counts chars, so a two-character CJK name passes.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.show("身份证号不能为空");
                return;
            }

            if (name.length() < 2) {
                ToastUtils.show("姓名不能少于2个字符");
                return;
            }

            if (name.length() > 30) {
                ToastUtils.show("姓名不能大于30个字符");
                return;
            }

            // Only the length is checked here. "12345678901234567" (17 chars) is rejected, while
            // any 18 characters pass.
            if (idCard.length() != 15 && idCard.length() != 18) {
                ToastUtils.show("身份证号应为15或18位");
                return;
            }

            AccountHttpRequest.nameAuthentication(name, idCard, new JsonResponseCallback<Object>() {

                @Override
                public void onSuccess(Object data) {
                    // The verified flag is stored under "AuthenticationState" and in CoreUser.
                    // Only this success path sets it.
                    SharedPreferencesUtil.getInstance().putData("AuthenticationState", true);
                    CoreUser.setAuthStatus(true);
                    ToastUtils.show("实名认证成功");
                    finish();
                }

                @Override
                public void onFailure(HttpError error, Throwable exception) {
                    super.onFailure(error, exception);
                    // The server error's message is shown after the base callback's handling.
                    ToastUtils.show(error.getMessage());
                }
            });
        }
    }

    /**
     * 限制输入只输字母、中文或间隔号
     */
    private String stringFilter2(String str) {
        // Negated class: any character that is not ·, •, an ASCII letter or in U+4E00–U+9FA5 is
        // removed. Digits and spaces go too, so "Anna 2" becomes "Anna".
        String regEx = "[^·•a-zA-Z\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
