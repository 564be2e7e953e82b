/*
 * Sets, checks, turns off or replaces a drawn unlock pattern, with the mode chosen by the
 * "PassWordType" extra read in initData. Each finished drawing goes from the pattern view to
 * mPatternLockViewListener, which turns the dots into a string and passes it to checkPatternLock
 * to be routed by mode. The accepted pattern is kept in shared preferences under "PatternLock".
 * During setup, a first drawing waits under "SettingPatternLock" until a second drawing matches
 * it. In "PatternLock" mode the overridden finish refuses to close, so the screen is left only
 * through the super.finish call in checkPass.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.draledor.user.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.SharedPreferencesUtil;
import com.draledor.xike.core.utils.ToastUtils;

import java.util.List;

public class PatternLockActivity extends BaseActivty implements View.OnClickListener {
    private static final String TAG = "PatternLockActivity";
    private PatternLockView pattern_lock_view;
    private TextView tvPatternLockInfo;
    private TextView tv_forget_pass_word;
    private String passWordType = "";
    /**
     * Step of the two-drawing setup in setPass: 0 means the next drawing is the first one, and 1
     * means it must match the stored first drawing.
     */
    private int MODIFY_TYPE = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        pattern_lock_view = findViewById(R.id.pattern_lock_view);
        pattern_lock_view.addPatternLockListener(mPatternLockViewListener);
        tvPatternLockInfo = findViewById(R.id.tv_pattern_lock_info);
        tv_forget_pass_word = findViewById(R.id.tv_forget_pass_word);

    }

    @Override
    public void initData() {
        // The forgot link is useful only when a pattern is stored, so it stays hidden while the
        // "PatternLock" value is empty.
        if (TextUtils.isEmpty((String) SharedPreferencesUtil.getInstance().getData("PatternLock", ""))) {
            tv_forget_pass_word.setVisibility(View.GONE);
        } else {
            tv_forget_pass_word.setVisibility(View.VISIBLE);
        }
        Intent intent = getIntent();
        passWordType = intent.getStringExtra("PassWordType");
        // Callers are expected to pass one of the four known types through
        // startPatternLockActivity. Any other type leaves both the title and the hint empty.
        mTopText.setText(passWordType.equals("SettingPatternLock") ? "设置手势密码" :
                (passWordType.equals("PatternLock") ? "解锁" :
                        (passWordType.equals("TurnOffPatternLock") ? "关闭解锁密码" :
                                (passWordType.equals("ModifyPatternLock") ? "修改解锁密码" : ""))));
        tvPatternLockInfo.setText(passWordType.equals("SettingPatternLock") ? "请绘制" :
                (passWordType.equals("PatternLock") ? "请解锁" :
                        (passWordType.equals("TurnOffPatternLock") ? "关闭解锁密码" :
                                (passWordType.equals("ModifyPatternLock") ? "修改解锁密码" : ""))));
        // The back icon is hidden in unlock mode so the lock cannot be dismissed without the
        // pattern; finish applies the same rule.
        if (passWordType.equals("PatternLock")) {
            mTopLeftImage.setVisibility(View.GONE);
        } else {
            mTopLeftImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        tv_forget_pass_word.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_toolbar_left_icon) {
            this.finish();
        } else if (id == R.id.tv_forget_pass_word) {
            changePass();
        }
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.i(TAG, "onStarted: ");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.i(TAG, "onProgress: ");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.i(TAG, "onComplete: ");
            // patternToString turns the drawn dots into a string, which is the form that is stored
            // and compared.
            String passWord = PatternLockUtils.patternToString(pattern_lock_view, pattern);
            if (!TextUtils.isEmpty(passWord)) {
                checkPatternLock(passWord);

            }
            // The view is cleared after every drawing, whatever the outcome, so the next attempt
            // starts blank.
            pattern_lock_view.clearPattern();
        }

        @Override
        public void onCleared() {
            Log.i(TAG, "onCleared: ");
        }
    };

    /**
     * Routes a drawn pattern by mode. Setting and modifying share the same two-drawing path in
     * setPass, and an empty type does nothing.
     */
    private void checkPatternLock(String password) {
        if (!TextUtils.isEmpty(passWordType)) {
            if (passWordType.equals("SettingPatternLock")) {
                setPass(password);
            } else if (passWordType.equals("TurnOffPatternLock")) {
                closePass(password);
            } else if (passWordType.equals("PatternLock")) {
                checkPass(password);
            } else if (passWordType.equals("ModifyPatternLock")) {
                setPass(password);
            }
        }
    }

    private void changePass() {
        // Confirming the dialog opens a new instance of this screen in setting mode, and this
        // screen stays open beneath it.
        final ResetPhoneNumberDialog resetPhoneDialog = new ResetPhoneNumberDialog(this, R.style.Dialog);
        resetPhoneDialog.resetPhoneDialogConfirmCallBack(new ResetPhoneNumberDialog.OnResertPhoneDialogClickListener() {
            @Override
            public void click() {
                startPatternLockActivity(PatternLockActivity.this, "SettingPatternLock");
                resetPhoneDialog.dismiss();
            }
        });
        resetPhoneDialog.setCancelable(false);
        resetPhoneDialog.show();
    }

    /**
     * 验证手势密码
     */
    private void checkPass(String passWord) {
        String patternLock = (String) SharedPreferencesUtil.getInstance().getData("PatternLock", "");
        if (passWord.equals(patternLock)) {
            // super.finish is called directly because this class's finish ignores requests in
            // unlock mode. RESULT_OK tells the caller that the pattern matched.
            setResult(RESULT_OK);
            super.finish();
        } else {
            pattern_lock_view.clearPattern();
            message("解锁失败，请解锁");
        }
    }

    /**
     * 验证通过关闭手势密码
     */
    private void closePass(String passWord) {
        String pass = (String) SharedPreferencesUtil.getInstance().getData("PatternLock", "");
        if (passWord.equals(pass)) {
            // Turning the lock off stores an empty string, which initData later reads as "no
            // pattern set".
            SharedPreferencesUtil.getInstance().putData("PatternLock", "");
            finish();
        } else {
            message("密码错误，关闭失败");
            pattern_lock_view.clearPattern();
        }
    }

    /**
     * Shows the same feedback twice: as a short toast and in the hint line above the pattern.
     */
    private void message(String s) {
        ToastUtils.showShort(s);
        tvPatternLockInfo.setText(s);
    }

    /**
     * The first call stores the drawing as a candidate and asks for it again, and the second call
     * compares against it. Drawing A then A saves A as the pattern and closes the screen. Drawing
     * A then B reports a mismatch and resets the step to 0, so the next drawing starts over.
     */
    private void setPass(String passWord) {
        if (MODIFY_TYPE == 0) {
            // first drawing is kept aside until it is confirmed
            SharedPreferencesUtil.getInstance().putData("SettingPatternLock", passWord);
            tvPatternLockInfo.setText("再次输入");
            MODIFY_TYPE = 1;

        } else if (MODIFY_TYPE == 1) {
            String pass = (String) SharedPreferencesUtil.getInstance().getData("SettingPatternLock", "");
            if (pass.equals(passWord)) {
                message("手势密码设置成功");
                setSetting(passWord);
                finish();
            } else {
                message("两次不一致,重新输入");
                MODIFY_TYPE = 0;
            }
        }

    }

    private void setSetting(String passWord) {
        SharedPreferencesUtil.getInstance().putData("PatternLock", passWord);
    }

    /**
     * Entry point for other screens; passType selects the mode that initData reads back.
     */
    public static void startPatternLockActivity(Context context, String passType) {
        Intent intent = new Intent(context, PatternLockActivity.class);
        intent.putExtra("PassWordType", passType);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // In unlock mode every ordinary finish request is ignored, including the toolbar handler
        // and the finish calls in setPass and closePass.
        if (!passWordType.equals("PatternLock")) {
            super.finish();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
