/*
 * Collects a six-digit payment password on a keypad whose digit labels are shuffled each time data
 * is initialised. Each key press appends that key's label text and fills the next masked cell; the
 * clear key removes the last digit. On the sixth digit, the digits are joined into a PayPassBean.
 * If the network is available, isPay is set and the activity finishes. onDestroy then posts the
 * bean over EventBus, so the password reaches subscribers only after the screen is torn down, and
 * closing without six digits posts nothing.
 */
package com.draledor.xike.payplug.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.payplug.bean.PayPassBean;
import com.draledor.xike.payplug.utils.PayCommUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 输入支付密码界面
 */

public class InputPassActivity extends BaseActivty implements View.OnClickListener {

    private TextView mInput1, mInput2, mInput3, mInput4, mInput5, mInput6;
    private TextView mKey1, mKey2, mKey3, mKey4, mKey5, mKey6, mKey7, mKey8, mKey9, mKey10;
    private LinearLayout mClearPass;
    private ImageView mClose;
    /**
     * Digit order from getRandomNum; it needs at least ten entries because one is read for each
     * key.
     */
    private int number[];
    /**
     * Entered digits in order; it never holds more than six because setPass checks the size before
     * adding.
     */
    private ArrayList<String> password;
    private String passString = "";
    private PayPassBean mPayPassBean;
    /**
     * Set only after a full password with the network up, and it is the sole gate for posting in
     * onDestroy.
     */
    private boolean isPay;

    @Override
    public int getLayoutId() {
        return R.layout.payplug_activity_input_pass;
    }

    @Override
    public void initView() {
        mInput1 = (TextView) findViewById(R.id.input_tv_1);
        mInput2 = (TextView) findViewById(R.id.input_tv_2);
        mInput3 = (TextView) findViewById(R.id.input_tv_3);
        mInput4 = (TextView) findViewById(R.id.input_tv_4);
        mInput5 = (TextView) findViewById(R.id.input_tv_5);
        mInput6 = (TextView) findViewById(R.id.input_tv_6);
        mKey1 = (TextView) findViewById(R.id.key_tv_1);
        mKey2 = (TextView) findViewById(R.id.key_tv_2);
        mKey3 = (TextView) findViewById(R.id.key_tv_3);
        mKey4 = (TextView) findViewById(R.id.key_tv_4);
        mKey5 = (TextView) findViewById(R.id.key_tv_5);
        mKey6 = (TextView) findViewById(R.id.key_tv_6);
        mKey7 = (TextView) findViewById(R.id.key_tv_7);
        mKey8 = (TextView) findViewById(R.id.key_tv_8);
        mKey9 = (TextView) findViewById(R.id.key_tv_9);
        mKey10 = (TextView) findViewById(R.id.key_tv_10);
        mClearPass = (LinearLayout) findViewById(R.id.pass_clear);
        mClose = (ImageView) findViewById(R.id.close);
    }

    @Override
    public void initData() {
        // The keys are relabelled from the random array, so the entered digit comes from a key's
        // text, not its position on screen.
        number = PayCommUtils.getRandomNum();
        password = new ArrayList<String>();
        mKey1.setText(number[0] + "");
        mKey2.setText(number[1] + "");
        mKey3.setText(number[2] + "");
        mKey4.setText(number[3] + "");
        mKey5.setText(number[4] + "");
        mKey6.setText(number[5] + "");
        mKey7.setText(number[6] + "");
        mKey8.setText(number[7] + "");
        mKey9.setText(number[8] + "");
        mKey10.setText(number[9] + "");
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public boolean isToolbar() {
        return false;
    }

    @Override
    public void setClick() {
        mKey1.setOnClickListener(this);
        mKey2.setOnClickListener(this);
        mKey3.setOnClickListener(this);
        mKey4.setOnClickListener(this);
        mKey5.setOnClickListener(this);
        mKey6.setOnClickListener(this);
        mKey7.setOnClickListener(this);
        mKey8.setOnClickListener(this);
        mKey9.setOnClickListener(this);
        mKey10.setOnClickListener(this);
        mClearPass.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.key_tv_1) {
            // Every key branch passes the label text, which keeps the shuffled layout consistent
            // with what is entered.
            setPass(mKey1.getText().toString());
        } else if (i == R.id.key_tv_2) {
            setPass(mKey2.getText().toString());
        } else if (i == R.id.key_tv_3) {
            setPass(mKey3.getText().toString());
        } else if (i == R.id.key_tv_4) {
            setPass(mKey4.getText().toString());
        } else if (i == R.id.key_tv_5) {
            setPass(mKey5.getText().toString());
        } else if (i == R.id.key_tv_6) {
            setPass(mKey6.getText().toString());
        } else if (i == R.id.key_tv_7) {
            setPass(mKey7.getText().toString());
        } else if (i == R.id.key_tv_8) {
            setPass(mKey8.getText().toString());
        } else if (i == R.id.key_tv_9) {
            setPass(mKey9.getText().toString());
        } else if (i == R.id.key_tv_10) {
            setPass(mKey10.getText().toString());
        } else if (i == R.id.close) {
            finish();
        } else if (i == R.id.pass_clear) {
            deletePass();
        }
    }

    private void setPass(String passStr) {
        // Presses after the sixth digit are ignored until a digit is deleted.
        if (password.size() < 6) {
            password.add(passStr);
            // The size after adding picks the cell to mask; the third digit, for example, puts "*"
            // in mInput3.
            switch (password.size()) {
                case 1:
                    mInput1.setText("*");
                    break;
                case 2:
                    mInput2.setText("*");
                    break;
                case 3:
                    mInput3.setText("*");
                    break;
                case 4:
                    mInput4.setText("*");
                    break;
                case 5:
                    mInput5.setText("*");
                    break;
                case 6:
                    mInput6.setText("*");
                    break;
                default:
                    break;
            }
            if (password.size() == 6) {
                passString = "";
                // Concatenates in entry order, so digits 4,0,7,1,9,2 become "407192".
                for (int i = 0; i < password.size(); i++) {
                    passString += password.get(i);
                }
                mPayPassBean = new PayPassBean();
                mPayPassBean.setPass(passString);
                boolean networkAvailable = CommUtils.isNetworkAvailable(this);
                // Without a network, only a toast appears and the six digits stay entered; further
                // presses are ignored until the user deletes one.
                if (networkAvailable) {
                    isPay = true;
                    finish();
                } else {
                    toastMsg("网络异常,请检查你的网络");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting here ties delivery to the activity's destruction; the close button finishes with
        // isPay still false, so no bean is sent.
        if (isPay) {
            EventBus.getDefault().post(mPayPassBean);
        }
    }

    private void deletePass() {
        // With nothing entered, the clear key has no effect.
        if (password.size() > 0) {
            password.remove(password.size() - 1);

            // The size after removal names the cell to blank; going from four digits to three
            // clears mInput4.
            switch (password.size()) {
                case 0:
                    mInput1.setText("");
                    break;
                case 1:
                    mInput2.setText("");
                    break;
                case 2:
                    mInput3.setText("");
                    break;
                case 3:
                    mInput4.setText("");
                    break;
                case 4:
                    mInput5.setText("");
                    break;
                case 5:
                    mInput6.setText("");
                    break;
                default:
                    break;
            }
        }
    }
}
