/*
 * Settings screen that sends each row to another screen or action: account info, safety center,
 * notifications, cache clearing, payment settings and logout. initView looks up the views,
 * initData sets the title and setClick attaches this activity as the click listener, so setClick
 * needs initView to have run first. Logout happens from the button or when the safety center
 * returns RESULT_OK for the request code this screen passed to it.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.user.R;
import com.draledor.user.account.LogoutUtils;
import com.draledor.xike.buscard.mgr.HceRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.base.BaseApplication;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.xishangjie.XishangjieConfig;

public class SettingActivity extends BaseActivty implements View.OnClickListener {

    private TextView tv_change_phone;
    private TextView tv_account_nfo;
    private TextView tv_safe_center;
    private TextView tv_notification;
    private TextView tv_clear_cache;
    private Button btn_logout;
    private TextView mPaySetting;

    /**
     * Request code handed to the safety center; onActivityResult logs out only when a result
     * arrives with this code and RESULT_OK.
     */
    private static final int CHANGE_PASSWORD_OK = 10009;

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initView() {
        tv_change_phone = (TextView) findViewById(R.id.tv_change_phone);
        tv_account_nfo = (TextView) findViewById(R.id.tv_account_nfo);
        tv_safe_center = (TextView) findViewById(R.id.tv_safe_center);
        tv_notification = (TextView) findViewById(R.id.tv_notification);
        tv_clear_cache = (TextView) findViewById(R.id.tv_clear_cache);
        btn_logout = (Button) findViewById(R.id.btn_logout);

        mPaySetting = findViewById(R.id.pay_setting_tv);

        // When the shop-street flag is off the payment row is hidden; setClick still attaches a
        // listener, but a GONE view cannot be tapped.
        if (!XishangjieConfig.showShopStreet) {
            mPaySetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // mTopText and mTopLeftImage are inherited toolbar views, available because isToolbar
        // returns true.
        mTopText.setText(R.string.activity_setting_title);
    }

    @Override
    public void setClick() {
        tv_change_phone.setOnClickListener(this);
        tv_account_nfo.setOnClickListener(this);
        tv_safe_center.setOnClickListener(this);
        tv_notification.setOnClickListener(this);
        tv_clear_cache.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        mPaySetting.setOnClickListener(this);
    }

    /**
     * Static starter; any Context works, though a non-activity context would need a new-task flag
     * that is not set here.
     */
    public static void StartSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on view id; the toolbar back icon is matched by its base toolbar id, and an
        // unknown id does nothing.
        if (id == R.id.tv_change_phone)
            changePhone();
        else if (id == R.id.tv_account_nfo)
            UserInfoActivity.StartUserInfoActivity(SettingActivity.this);
        else if (id == R.id.tv_safe_center)
            SafeCenterActivity.startSafeCenterActivity(SettingActivity.this, CHANGE_PASSWORD_OK);
        else if (id == R.id.tv_notification)
            NotificationSettingActivity.startNotificationSettingActivity(SettingActivity.this);
        else if (id == R.id.tv_clear_cache) {
            UserInfoUtils.clearWebViewCache(this);
            ToastUtils.show("清除缓存完毕!");
        } else if (id == R.id.btn_logout) {
            // The HCE router logout runs with the application context before the local logout,
            // because logout() finishes this activity.
            HceRouterMgr.get().logoutAction(BaseApplication.getContext(), false);
            logout();
        } else if (id == R.id.base_toolbar_left_icon) finish();
        else if (id == R.id.pay_setting_tv) ARouter.getInstance().build("/pay/PaySettingActivity").navigation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are required; a cancelled safety-center result or a result for another
        // request leaves the user logged in.
        if (resultCode == RESULT_OK && requestCode == CHANGE_PASSWORD_OK) {
            logout();
        }
    }

    //退出之前的登录
    private void logout() {
        // Clears the login through LogoutUtils, then closes this screen.
        LogoutUtils.logout();
        finish();
    }

    private void changePhone() {
        // Confirmation dialog before changing the phone; the listener captures resetPhoneDialog,
        // which is why it is final.
        final ResetPhoneNumberDialog resetPhoneDialog = new ResetPhoneNumberDialog(this, R.style.Dialog);
        resetPhoneDialog.resetPhoneDialogConfirmCallBack(new ResetPhoneNumberDialog.OnResertPhoneDialogClickListener() {
            @Override
            public void click() {
                // Confirming opens the reset screen and then dismisses the dialog.
                ResetPhoneNumberActivity.StartResetPhoneNumberActivity(SettingActivity.this);
                resetPhoneDialog.dismiss();
            }
        });
        // Not cancelable, so the back key and outside touches do not close it.
        resetPhoneDialog.setCancelable(false);
        resetPhoneDialog.show();
    }

}
