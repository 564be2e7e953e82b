/*
 * Shows a payment settings menu with two rows, one routing to the change-password screen and one
 * to the forgotten-password screen, plus a toolbar back icon that closes the page; the activity
 * itself is the click listener for all three.
 */
package com.draledor.pay.activity;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.view.ItemLinearLayout;

/**
 * 支付设置页面
 */
public class PaySettingActivity extends BaseActivty implements View.OnClickListener {

    private ItemLinearLayout mChangePass;
    private ItemLinearLayout mForgetPass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_setting;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mChangePass = findViewById(R.id.change_pass);
        mForgetPass = findViewById(R.id.forget_pass);
        mChangePass.init("修改支付密码", true);
        mForgetPass.init("忘记支付密码", true);
    }

    @Override
    public void initData() {
        mTopText.setText("支付设置");
    }

    @Override
    public void setClick() {
        mChangePass.setOnClickListener(this);
        mForgetPass.setOnClickListener(this);
        // The toolbar icon shares onClick with the two rows, so onClick tells them apart by view
        // id; an id matching none of the three branches is ignored.
        mTopLeftImage.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_pass) {
            //修改支付密码
            ARouter.getInstance().build("/user/ChangeActivity").navigation();


        } else if (v.getId() == R.id.forget_pass) {
            //忘记密码
            ARouter.getInstance().build("/user/FindPasswordActivity").navigation();
        } else if(v.getId()==R.id.base_toolbar_left_icon){
            finish();
        }
    }
}
