/*
 * Shows the outcome of a withdrawal request built from three intent extras. A success flag picks
 * the icon and message, the requested amount is shown minus a fee of 1, and the bank account is
 * shown as its name plus the last four characters in parentheses. The toolbar back icon and the
 * confirm button both just close the screen.
 */
package com.draledor.user.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.wallet.bean.QueryBlankBean;
import com.draledor.xike.core.base.BaseActivty;

import java.math.BigDecimal;

public class ExtractResultActivity extends BaseActivty implements View.OnClickListener {
    private ImageView mResultIv;
    private TextView mResultTv;
    private TextView mMoney;
    private TextView mBankName;
    private Button mButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_extract_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mResultIv = findViewById(R.id.extract_result_icon);
        mResultTv = findViewById(R.id.textView21);
        mMoney = findViewById(R.id.extract_money);
        mBankName = findViewById(R.id.bank_name);
        mButton = findViewById(R.id.extract_sure_bt);
    }

    @Override
    public void initData() {
        mTopText.setText("提现结果");
        // A missing flag defaults to false, so the failure icon and text appear.
        boolean extractresult = getIntent().getBooleanExtra("extractresult", false);

        if (extractresult) {
            mResultIv.setImageResource(R.drawable.extract_success);
            mResultTv.setText("提现申请成功，等待银行处理");
        } else {
            mResultIv.setImageResource(R.drawable.extract_error);
            mResultTv.setText("提现申请失败");
        }
        String moneyString = getIntent().getStringExtra("moneyvalue");
        // moneyvalue must be present and numeric; a null or non-numeric extra throws here.
        BigDecimal bigMoney = new BigDecimal(moneyString);
        BigDecimal extractfee = new BigDecimal(1);
        // doubleValue drops the fixed scale, e.g. "100.50" minus 1 displays ¥ 99.5, and "1"
        // displays ¥ 0.0.
        mMoney.setText("¥ " + (bigMoney.subtract(extractfee).doubleValue()));

        // The bankcode extra must be a non-null QueryBlankBean whose account number has at least
        // four characters, e.g. "12345678" under bank "ABC" shows "ABC(5678)".
        QueryBlankBean bankCodeBean = getIntent().getParcelableExtra("bankcode");
        String account = bankCodeBean.getAcctNo();
        int length = account.length();
        String substring = account.substring(length - 4, length);
        mBankName.setText(bankCodeBean.getBankName() + "(" + substring + ")");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.extract_sure_bt) {
            finish();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

}
