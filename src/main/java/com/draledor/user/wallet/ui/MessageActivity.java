/*
 * Collects an 18-character ID number and an 8-character validity date, then opens PayPassActivity
 * in "openuser" mode with only the date as an extra, and closes itself.
 */
package com.draledor.user.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.pay.activity.PayPassActivity;
import com.draledor.user.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.ToastUtils;

public class MessageActivity extends BaseActivty implements View.OnClickListener {
    private TextView next;
    private EditText time, number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        next = findViewById(R.id.message_next);
        time = findViewById(R.id.message_time);
        number = findViewById(R.id.message_number);
    }

    @Override
    public void initData() {
        mTopText.setText("我的信息");
        mTopRightText.setText("");
        mTopRightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setClick() {
        next.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    public static void StartMessageActivity(Context context) {
        context.startActivity(new Intent(context, MessageActivity.class));
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.message_next) {
            // The checks run in order and stop at the first failure, each with its own toast: both
            // fields filled, number exactly 18 characters, date exactly 8. Only length is checked,
            // so any 8 characters such as "12345678" pass.
            if (!TextUtils.isEmpty(number.getText()) && !TextUtils.isEmpty(time.getText())) {
                if (number.getText().length()==18){
                    if (time.getText().length()==8){
                        // finish() removes this screen, so going back from the password screen
                        // does not return here.
                        Intent intent = new Intent(this, PayPassActivity.class);
                        intent.putExtra("flag","openuser");
                        intent.putExtra("time",time.getText().toString());
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtils.show("请填写8位身份证号有效期");
                    }
                }else {
                    ToastUtils.show("请填写18位身份证号");
                }
            } else {
                ToastUtils.show("请您完善信息");
            }
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

}
