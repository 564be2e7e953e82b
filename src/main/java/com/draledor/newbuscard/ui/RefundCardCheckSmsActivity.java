/*
 * Verifies the logged-in user by SMS before opening the card-destroy screen. The account label
 * shows CoreUser's user name, and the same text is sent as the phone number to both the send and
 * the check requests. A successful send starts a one-minute countdown that disables the send
 * button, and a successful check jumps to the destroy screen and closes this one.
 */
package com.draledor.newbuscard.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draledor.http.BusCardHttpRequest;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;

public class RefundCardCheckSmsActivity extends BaseActivty implements View.OnClickListener {
    private TextView account;
    private TextView sendCode;
    private EditText inputCode;
    private TextView verifyCode;
    /**
     * 60000 ms, one minute between code requests.
     */
    private int TOTAL_TIME = 1 * 60 * 1000;
    private int INTERVAL_TIME = 1 * 1000;
    private CountDownTimer timer;
    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_check_sms;
    }

    @Override
    public void initView() {
        account = (TextView) findViewById(R.id.account);
        sendCode = (TextView) findViewById(R.id.send_code);
        inputCode = (EditText) findViewById(R.id.input_code);
        verifyCode = (TextView) findViewById(R.id.verify_code);
        mTopText.setText("销卡退款");
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        account.setText(CoreUser.getUserName());
        // Created unconditionally here, which is why onDestroy cancels it without a null check.
        timer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button disables on the first tick; the label shows whole seconds left,
                // truncated.
                sendCode.setEnabled(false);
                sendCode.setText("获取验证码(" + (millisUntilFinished / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        };
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setClick() {
        sendCode.setOnClickListener(this);
        verifyCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.send_code) {
            String phone = account.getText().toString().trim();
            BusCardHttpRequest.sendSms(phone,  new JsonResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.show("验证码发送成功");
                    if (timer != null) {
                        timer.start();
                    }
                }
            });
        } else if (viewId == R.id.verify_code) {
            final String code = inputCode.getText().toString().trim();
            // Stops before the request when no code was typed.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请先输入验证码");
                return;
            }
            final String phone = account.getText().toString().trim();
            BusCardHttpRequest.checkSms(phone, code, new JsonResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // Finishing after the jump means going back from the destroy screen does not
                    // return here.
                    RouterLink.jumpTo(RefundCardCheckSmsActivity.this,"/buscard/DestroyCardActivity");
                    finish();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
