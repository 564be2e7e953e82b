/*
 * Displays the details of one consumption record handed over in the launching Intent.
 * startConsumeListRecordActivity puts the record under the "consumeData" key. initData reads it
 * back and fills the text views that initView looked up, so initView has to run first. There is no
 * presenter or network call; the status label and the payment channel name are worked out locally.
 */
package com.draledor.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.draledor.user.R;
import com.draledor.user.account.bean.ConsumeListBean;
import com.draledor.xike.core.base.BaseActivty;

public class ConsumeListRecordActivity extends BaseActivty implements View.OnClickListener {


    private TextView tv_merchant_name;
    private TextView tv_merchant_number;
    private TextView tv_money;
    private TextView tv_pay_pattern;
    private TextView tv_trade_account;
    private TextView tv_transaction_status;
    private TextView tv_order;
    private TextView tv_transaction_number;
    private TextView tv_order_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_list_record;
    }

    /**
     * 是否有ToolBar
     */
    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mTopText.setText("消费详情");

        tv_merchant_name = findViewById(R.id.tv_merchant_name);
        tv_merchant_number = findViewById(R.id.tv_merchant_number);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_pattern = findViewById(R.id.tv_pay_pattern);
        tv_trade_account = findViewById(R.id.tv_trade_account);
        tv_transaction_status = findViewById(R.id.tv_transaction_status);
        tv_order = findViewById(R.id.tv_order);
        tv_transaction_number = findViewById(R.id.tv_transaction_number);
        tv_order_time = findViewById(R.id.tv_order_time);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The screen must be started through startConsumeListRecordActivity, or with a record
        // under the same key. Without one, getSerializableExtra yields null and the next line
        // throws.
        ConsumeListBean.TradeRecordBean consumeListBean = (ConsumeListBean.TradeRecordBean) intent.getSerializableExtra("consumeData");
        tv_merchant_name.setText(consumeListBean.getSellerName());
        tv_merchant_number.setText(consumeListBean.getSellerNo());

       String payAmount = consumeListBean.getPayAmount();
        // The amount string is shown as received, with the unit character appended.
        tv_money.setText(payAmount+"元");

        // As in the list row, the status shown comes from this fixed constant, not from the
        // record.
        String tradeStatus = "SUCCESS";
        String transaction_status = getTradeStatus(tradeStatus);
        tv_transaction_status.setText(transaction_status);

        tv_order.setText(consumeListBean.getOrderNo());
        tv_transaction_number.setText(consumeListBean.getTradeNo());
        String orderTime = consumeListBean.getOrderTime();

        tv_order_time.setText(orderTime);

        String discounts = transChannelType(consumeListBean.getPayChannel());
        tv_pay_pattern.setText(discounts);

    }

    private void handlerType(String paySrc){
        if ("WECHAT".equals(paySrc)) {
            tv_pay_pattern.setText("微信支付");
        } else if ("MOSP".equals(paySrc)) {
            tv_pay_pattern.setText("绑卡支付");
        } else if ("JDPAY".equals(paySrc)) {
            tv_pay_pattern.setText("京东支付");
        } else if ("LIANLIANPURSE".equals(paySrc)) {
            tv_pay_pattern.setText("钱包");
        }
    }
    /**
     * payChannel is read as a decimal index into the Pay_Channel string array, so "0" selects its
     * first entry. Text that is not a number throws NumberFormatException, and an index past the
     * array's end throws ArrayIndexOutOfBoundsException.
     */
    private String transChannelType(String channelType){
        Resources resources = getResources();
        String[] types = resources.getStringArray(R.array.Pay_Channel);
        return types[Integer.parseInt(channelType)];

    }


    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon) {
            finish();
        }
    }

    public static void startConsumeListRecordActivity(Context context, ConsumeListBean.TradeRecordBean listBean){
        Intent intent = new Intent(context,ConsumeListRecordActivity.class);
        // The key must match the one initData reads back with getSerializableExtra.
        intent.putExtra("consumeData",listBean);
        context.startActivity(intent);
    }

    private String getTradeStatus(String tradeType){
        String type = "" ;
        // Same mapping as in ConsumeListActivity: listed codes get a label, and any other code
        // leaves the empty initial value.
        switch (tradeType){
            case "RETURN":
                type = "交易中";
                break;
            case "SUCCESS":
                type = "交易成功";
                break;
            case "CANCEL":
                type = "交易取消";
                break;
            case "FAIL":
                type = "交易失败";
                break;
            case "REFUND":
                type = "已退款";
                break;
        }
        return type;

    }
}
