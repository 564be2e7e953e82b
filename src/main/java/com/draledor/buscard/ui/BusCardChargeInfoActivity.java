/*
 * Shows the details of one bus card transaction, passed in through the launching intent's extras
 * under "consumeData". initView binds the views, initData fills them, setClick attaches listeners,
 * and onClick dials, opens the card-read screen or opens the refund screen. The record's trade
 * status string drives two switches: one in initData picks the labels and which action rows
 * appear, and one in setMoney picks how the displayed amount is computed. The consumeData field
 * set in initData is read again when the refund row is clicked.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.buscard.bean.ConsumeListBean;
import com.draledor.buscard.utils.EPayType;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

/**
 * description: (交易记录详情)
 */
public class BusCardChargeInfoActivity extends BusCardBaseActivity implements View.OnClickListener {


    private TextView tvMoney, tvRecordInfo, tvTransInfo, tvCardId, tvTransTime, tvTransMoney, tvTransId, tvPayType;
    private RelativeLayout rlReadCard, rlRefund;
    private ConsumeListBean.ResultsBean consumeData;

    /**
     * Left empty: this screen reads no card itself, and card reading goes through the
     * NFCReadActivity route instead.
     */
    @Override
    protected void initTheNFC() {

    }

    /**
     * 获取布局
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_buscard_charge_info;
    }

    /**
     * 是否显示自定义的toolbar
     */
    @Override
    public boolean isToolbar() {
        return true;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("交易记录详情");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
        tvMoney = findViewById(R.id.tv_money);
        tvRecordInfo = findViewById(R.id.tv_record_info);
        tvTransInfo = findViewById(R.id.tv_trans_info);
        tvCardId = findViewById(R.id.tv_card_id);
        tvTransTime = findViewById(R.id.tv_trans_time);
        tvTransMoney = findViewById(R.id.tv_trans_money);
        tvTransId = findViewById(R.id.tv_trans_id);
        tvPayType = findViewById(R.id.tv_pay_type);
        rlReadCard = findViewById(R.id.rl_read_card);
        rlRefund = findViewById(R.id.rl_refund);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {

        // Without extras there is no record to show, so the user gets a toast and the screen
        // closes; the return stops the view updates below from running on nothing.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            baseToast("请退出重试");
            finish();
            return;
        }

        // The cast expects a ConsumeListBean.ResultsBean stored under "consumeData"; if the key is
        // absent the result is null and is handled just below.
        consumeData = (ConsumeListBean.ResultsBean) extras.getSerializable("consumeData");
        if (consumeData == null) {
            baseToast("请退出重试");
            finish();
            return;
        }

        tvTransTime.setText(consumeData.getApplyTime());
        tvTransId.setText(consumeData.getPayId());
        tvCardId.setText(consumeData.getCardId());
        // A record without a pay type shows the placeholder text; otherwise the code is mapped
        // through EPayType to its display name.
        if (consumeData.getPayType() != null) {
            String payTypeName = EPayType.parseByCode(consumeData.getPayType()).getPayTypeName();
            tvPayType.setText(payTypeName);
        } else {
            tvPayType.setText("暂无");
        }

        String s = consumeData.getTradeStatus();
        // setMoney switches on the same status string; a status matching none of its cases leaves
        // both amount views as the layout set them.
        setMoney(consumeData);

        // A status matching no case here leaves the status labels and the action rows' visibility
        // unchanged.
        switch (s) {
            case "TRADE_SUCCESS":
                tvRecordInfo.setText("充值成功");
                tvTransInfo.setText("充值金额");
                break;

            case "REFUND":
                tvRecordInfo.setText("退款成功");
                tvTransInfo.setText("退款金额");
                break;
            case "TRADE_FAIL":
                tvRecordInfo.setText("充值失败");
                tvTransInfo.setText("充值金额");
                // TRADE_FAIL, PAY_SUCCESS and REFUND_FAIL are the only statuses that show the
                // read-card and refund rows.
                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                break;
            case "PAY_SUCCESS":
                tvRecordInfo.setText("支付成功");
                tvTransInfo.setText("充值金额");
                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                break;
            case "TRADING":
                tvRecordInfo.setText("交易中");
                tvTransInfo.setText("交易金额");
                break;
            case "REFUNDING":
                tvRecordInfo.setText("退款中");
                tvTransInfo.setText("退款金额");
                break;
            case "REFUND_FAIL":
                tvRecordInfo.setText("退款失败");
                tvTransInfo.setText("退款金额");
                rlReadCard.setVisibility(View.VISIBLE);
                rlRefund.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 监听点击事件
     */
    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
        rlReadCard.setOnClickListener(this);
        rlRefund.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(this,"4000000000");
        } else if (id == R.id.rl_read_card) {
            RouterLink.jumpTo(this,"/buscard/NFCReadActivity");
            finish();
        } else if (id == R.id.rl_refund) {
            // REFUND_FAIL records also show the refund row, but tapping it only tells the user to
            // contact support and starts no new refund.
            if ("REFUND_FAIL".equals(consumeData.getTradeStatus())) {
                baseToast("退款失败，请联系客服进行退款");
                return;
            }
            // The same record is passed on under the same key, together with type 1. Finishing
            // removes this screen from the back stack.
            Bundle bundle = new Bundle();
            bundle.putSerializable("consumeData", consumeData);
            bundle.putInt("type", 1);
            RouterLink.jumpTo(this,"/buscard/NFCRefundActivity",bundle);
            finish();
        }

    }

    /**
     * Fills both amount views from fen strings converted with MoneyUtil.fenToYuan. tvTransMoney
     * gets a "元" suffix and tvMoney shows the bare figure.
     */
    private void setMoney(ConsumeListBean.ResultsBean consumeData) {
        switch (consumeData.getTradeStatus()) {
            case "TRADE_SUCCESS":
            case "TRADE_FAIL":
            case "PAY_SUCCESS":
            case "TRADING":
                // Charge-side statuses show the reload balance unchanged.
                tvTransMoney.setText(MoneyUtil.fenToYuan(consumeData.getReloadBal()) + "元");
                tvMoney.setText(MoneyUtil.fenToYuan(consumeData.getReloadBal()));
                break;
            //退款
            case "REFUND":
            case "REFUNDING":
            case "REFUND_FAIL":
                // Refund-side amount is reload balance minus discount plus handling. For example,
                // "1000", "100" and "50" give 1000 - 100 + 50 = 950 fen. Each of the three strings
                // must parse as an int, because Integer.parseInt throws NumberFormatException
                // otherwise.
                int sum = Integer.parseInt(consumeData.getReloadBal()) - Integer.parseInt(consumeData.getDiscountAmount()) + Integer.parseInt(consumeData.getHandlindAmount());

                tvTransMoney.setText(MoneyUtil.fenToYuan(String.valueOf(sum)) + "元");
                tvMoney.setText(MoneyUtil.fenToYuan(String.valueOf(sum)));
                break;
        }
    }

    @Override
    public void initPresenter() {

    }


}
