/*
 * Recharge receipt screen that shows the amounts, card id, balance and order id that an earlier
 * step saved in SpUtils preferences, with the current time as the recharge time. The back arrow is
 * hidden in initView, so the OK button is the visible way out; both it and the arrow close the
 * screen.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.TimeUtil;

import java.io.IOException;

public class NFCWriteCardSuccessActivity extends BusCardBaseActivity implements View.OnClickListener {

    private TextView tvRechargeMoney;
    private TextView tvCardId;
    private TextView tvrRechargeTime;
    private TextView tvCardBalance;
    private TextView tvTransId;
    private TextView tvServiceMoney;
    private TextView tvDiscountMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        tvRechargeMoney = findViewById(R.id.tv_recharge_money);
        tvCardId = findViewById(R.id.tv_card_id);
        tvrRechargeTime = findViewById(R.id.tv_recharge_time);
        tvCardBalance = findViewById(R.id.tv_card_balance);
        tvTransId = findViewById(R.id.tv_trans_id);
        tvServiceMoney = findViewById(R.id.tv_service_money);
        tvDiscountMoney = findViewById(R.id.tv_reward_money);
        // Hidden here; initData later sets the arrow's image but not its visibility, so it stays
        // hidden.
        mTopLeftImage.setVisibility(View.GONE);
    }

    @Override
    protected void initTheNFC() {

    }

    @Override
    public void initData() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("充值成功");
        //transAmount:充值金额，discountAmount优惠金额，handlindAmount则手续费
        SpUtils spUtils = SpUtils.getInstance();
        // Missing keys fall back to an empty string before fen-to-yuan conversion.
        String transAmount = spUtils.getString("transAmount", "");
        tvRechargeMoney.setText(MoneyUtil.fenToYuan(transAmount));
        String cardId = spUtils.getString("cardId", "");
        tvCardId.setText(cardId);
        // The value stored as srcBal is what this screen shows as the card balance.
        String balance = spUtils.getString("srcBal", "");
        tvCardBalance.setText(MoneyUtil.fenToYuan(balance));
        String orderId = spUtils.getString("orderId", "");
        // The order id is shown as the transaction id.
        tvTransId.setText(orderId); 
        String discountAmount = spUtils.getString("discountAmount", "");
        String handlindAmount = spUtils.getString("handlindAmount", "");
        tvServiceMoney.setText(MoneyUtil.fenToYuan(handlindAmount));
        tvDiscountMoney.setText(MoneyUtil.fenToYuan(discountAmount));
        // If the time lookup throws IOException, rechargeTime stays null, and
        // TextView.setText(null) shows empty text.
        String rechargeTime = null;
        try {
            rechargeTime = TimeUtil.getCurrentWholeDate();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvrRechargeTime.setText(rechargeTime);
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow and the OK button both just close the screen.
        if (id == R.id.base_toolbar_left_icon || id == R.id.btn_ok) {
            finish();
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
