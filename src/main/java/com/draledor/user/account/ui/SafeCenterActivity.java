/*
 * Security settings screen with four actions: change password, turn a pattern lock on or off,
 * modify the pattern lock after a password check, and unregister the account. The pattern-lock
 * switch mirrors whether a non-empty "PatternLock" value is stored in SharedPreferences, and is
 * re-read each time the screen returns. Unregistering checks for cloud cards and the server's
 * arrears flag to pick a prompt, then on confirmation calls the unregister request, logs out and
 * goes home. A successful password change makes this screen return RESULT_OK and close too.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.AccountHttpRequest;
import com.draledor.user.account.bean.OweInDebtBean;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.config.AppConfig;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;

/**
 * 安全中心
 */

public class SafeCenterActivity extends BaseActivty implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Same object as this, used by the anonymous listeners that start PatternLockActivity.
     */
    private Context mContext;
    private TextView reset_pass_word;
    private Switch switch_pattern_lock;
    private TextView tv_modify_pattern_lock;
    /**
     * Request code for ResetPassWordActivity; onActivityResult matches it together with RESULT_OK.
     */
    private static final int CHANGE_PASSWORD_OK = 10009;
    private TextView viewUnregister;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_center;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        this.mContext = this;
        reset_pass_word = findViewById(R.id.reset_pass_word);
        switch_pattern_lock = findViewById(R.id.switch_pattern_lock);
        tv_modify_pattern_lock = findViewById(R.id.tv_modify_pattern_lock);
        viewUnregister = findViewById(R.id.view_accountUnregister);
    }

    @Override
    public void initData() {
        mTopText.setText(R.string.activity_safe_center_title);
        checkIsHasPatternLock();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refresh the switch state without triggering the change listener
        switch_pattern_lock.setOnCheckedChangeListener(null);
        checkIsHasPatternLock();
        switch_pattern_lock.setOnCheckedChangeListener(this);

    }

    /**
     * An empty or missing stored pattern turns the switch off and hides the modify option; any
     * non-empty value turns it on and shows the option. If the listener is attached, a state
     * change here fires onCheckedChanged.
     */
    private void checkIsHasPatternLock() {
        String patternLock = (String) SharedPreferencesUtil.getInstance().getData("PatternLock", "");
        if (TextUtils.isEmpty(patternLock)) {
            switch_pattern_lock.setChecked(false);
            tv_modify_pattern_lock.setVisibility(View.GONE);
        } else {
            switch_pattern_lock.setChecked(true);
            tv_modify_pattern_lock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        reset_pass_word.setOnClickListener(this);
        tv_modify_pattern_lock.setOnClickListener(this);
        switch_pattern_lock.setOnCheckedChangeListener(this);
        viewUnregister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.reset_pass_word) {
            ResetPassWordActivity.startResetPassWordActivity(this, CHANGE_PASSWORD_OK);
        } else if (id == R.id.tv_modify_pattern_lock) {
            // Opens the password dialog; once the server accepts the password, PatternLockActivity
            // starts in ModifyPatternLock mode.
            changePhone();
        } else if (id == R.id.view_accountUnregister) {
            // With at least one cloud card the prompt depends on the server's arrears answer; with
            // none, the plain prompt is shown without a request.
            if (checkIfHasOpenCard()) {
                AccountHttpRequest.queryIfOweInDebt(new JsonResponseCallback<OweInDebtBean>() {
                    @Override
                    public void onSuccess(OweInDebtBean oweInDebtBean) {
                        // Only the exact string "true" leads to the information dialog; a null
                        // bean or any other value goes to the confirm prompt, whose text depends
                        // on AppConfig.isSuperMember.
                        if (oweInDebtBean != null && "true".equals(oweInDebtBean.getIsArrears())){
                            String cancellationPromot =
                                    SafeCenterActivity.this.getString(R.string.unregister_with_owe_in_debt);

                            showOweInDebtPromot(cancellationPromot);
                        } else {
                            String cancellationPromot =
                                    AppConfig.isSuperMember ?
                                            SafeCenterActivity.this.getString(R.string.unregister_with_cloudcard_supermember) :
                                            SafeCenterActivity.this.getString(R.string.unregister_with_cloudcard);

                            showUnregisterPromot(cancellationPromot);
                        }
                    }
                });
            } else {
                String cancellationPromot = SafeCenterActivity.this.getString(R.string.unregister_with_none);
                showUnregisterPromot(cancellationPromot);
            }
        }
    }

    private boolean checkIfHasOpenCard() {
        return CloudCardRouterMgr.get().getCloudCardCount() > 0;
    }

    /**
     * Its single button's handler is empty, so no unregister call can follow from this dialog.
     */
    private void showOweInDebtPromot(String promot) {
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
        builder.setMessage(promot);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        CommonDialogFragment mCommonDialog = builder.build();
        mCommonDialog.show(this);
    }

    /**
     * Only the positive button leads to unregister(); the negative handler is empty.
     */
    private void showUnregisterPromot(String promot) {
        CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
        builder.setMessage(promot);
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unregister();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        CommonDialogFragment mCommonDialog = builder.build();
        mCommonDialog.show(this);
    }

    private void unregister(){
        AccountHttpRequest.userUnregister(new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show("账号已成功注销");
                // Local logout runs before routing home; the flags start a new task and clear
                // activities above an existing home instance, reusing it instead of stacking
                // another.
                CoreUser.logoutAction();
                RouterLink.jumpTo(SafeCenterActivity.this, "/home/HomeActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        });
    }

    /**
     * Opened for a result so the caller can react to the RESULT_OK set after a password change.
     */
    public static void startSafeCenterActivity(Activity activity, int safeCenterActivityRequestCode) {
        Intent intent = new Intent(activity, SafeCenterActivity.class);
        activity.startActivityForResult(intent, safeCenterActivityRequestCode);
    }

    private void changePhone() {
        final ResetPhoneNumberDialog resetPhoneDialog = new ResetPhoneNumberDialog(this, R.style.Dialog);
        resetPhoneDialog.resetPhoneDialogConfirmCallBack(new ResetPhoneNumberDialog.OnResertPhoneDialogClickListener() {
            @Override
            public void click() {
                // Starts the modify flow, then dismisses the dialog this listener belongs to.
                PatternLockActivity.startPatternLockActivity(mContext, "ModifyPatternLock");
                resetPhoneDialog.dismiss();
            }
        });
        // Back key and outside taps do not close it; only Cancel or a verified password does.
        resetPhoneDialog.setCancelable(false);
        resetPhoneDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch keeps its new position here; onRestart later re-reads the stored pattern, so
        // it ends up matching whatever PatternLockActivity saved.
        if (isChecked) {
            PatternLockActivity.startPatternLockActivity(mContext, "SettingPatternLock");
        } else {
            PatternLockActivity.startPatternLockActivity(mContext, "TurnOffPatternLock");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes a successful password change up to this screen's own caller and closes; other
        // request codes or a cancelled result leave it open.
        if (resultCode == RESULT_OK &&
                requestCode == CHANGE_PASSWORD_OK) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }

    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
