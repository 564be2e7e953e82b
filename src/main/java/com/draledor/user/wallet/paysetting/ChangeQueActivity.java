/*
 * Middle step of the pay-password change, where the user picks the new password. The PassGuard
 * field is configured from the extras that ChangeActivity forwarded. If an entry passes
 * PassEnqualsUtils.isNeed, its MD5 is added as "newpassword" to the very intent this screen
 * received, and that intent is sent on to ChangeContiueActivity. Every earlier extra therefore
 * reaches the confirmation screen unchanged.
 */
package com.draledor.user.wallet.paysetting;

import android.content.Intent;
import android.view.View;

import cn.passguard.PassGuardEdit;

import com.draledor.pay.util.PassEnqualsUtils;
import com.draledor.user.R;
import com.draledor.user.wallet.view.PasswordInputView;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;

public class ChangeQueActivity extends BaseActivty {
    private PasswordInputView mPasswordInputView;
    /**
     * The received intent is stored in initData so the listener can re-target it later; initData
     * must have run before an entry completes.
     */
    private Intent mIntent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_que;
    }

    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mPasswordInputView = findViewById(R.id.changeQue_password);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mIntent = getIntent();
        String randomValue = mIntent.getStringExtra("random_value");
        String license = mIntent.getStringExtra("license");
        String rsa_public = mIntent.getStringExtra("rsa_public");
        initPassGuard(mPasswordInputView, license, randomValue, rsa_public);
    }

    @Override
    public void setClick() {
        mPasswordInputView.setPayPasswordEndListener(new PasswordInputView.PayEndListener() {
            @Override
            public void doEnd(String passwordStr) {
                if (PassEnqualsUtils.isNeed(mPasswordInputView)) {
                    // setClass points the received intent at the next screen instead of building a
                    // new one, which keeps random_key, password, license, random_value and
                    // rsa_public attached.
                    mIntent.setClass(ChangeQueActivity.this, ChangeContiueActivity.class);
                    // Only the digest of the new password is passed on, and the confirmation
                    // screen compares digests.
                    mIntent.putExtra("newpassword", mPasswordInputView.getMD5());
                    startActivity(mIntent);
                    // This screen is finished, so going back from the confirmation screen does not
                    // land here.
                    finish();
                } else {
                    ToastUtils.show("密码设置过于简单,请重新设置");
                }
            }
        });
    }

    private void initPassGuard(PassGuardEdit passGuardEdit, String license, String cipherKey, String publicKey) {
        PassGuardEdit.setLicense(license);
        passGuardEdit.setCipherKey(cipherKey);
        passGuardEdit.setPublicKey(publicKey);
        passGuardEdit.setMaxLength(6);
        passGuardEdit.setButtonPress(false);
        passGuardEdit.setButtonPressAnim(false);
        passGuardEdit.setWatchOutside(false);
        passGuardEdit.initPassGuardKeyBoard();
    }

    static {
        System.loadLibrary("PassGuard");
    }
}
