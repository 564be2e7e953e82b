/*
 * Shows the details of a bus-card refund request, filled from one of two sources chosen by the
 * "type" intent extra. Type 0 reads the card id, order id, fee and paid amount saved in SpUtils
 * preferences during recharge; any other type reads a ConsumeListBean record passed in the intent.
 * initData writes into the views that initView looks up, so it relies on initView having run
 * first. setClick wires the toolbar back and phone icons to onClick.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.buscard.bean.ConsumeListBean;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.TimeUtil;

public class NFCRefundInfoActivity extends BusCardBaseActivity implements View.OnClickListener {

    private TextView mCardId;
    private TextView cardCity;
    private TextView refundMoney;
    private TextView refundTime;
    private TextView mOrderId;
    private TextView mTvHandAmount;
    private RelativeLayout llCardCity;
    /**
     * Amount string in fen, filled by whichever initData branch runs and converted only once, at
     * the end of initData.
     */
    private String payAmount;
    /**
     * Only set in the non-zero type branch, and only when the intent carries the serialized
     * record.
     */
    private ConsumeListBean.ResultsBean consumeData;
    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_refund_result;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("退款申请中");
        mCardId = findViewById(R.id.tv_card_id);
        cardCity = findViewById(R.id.tv_card_city);
        refundMoney = findViewById(R.id.tv_refund_money);
        refundTime = findViewById(R.id.tv_refund_time);
        mOrderId = findViewById(R.id.tv_order_id);
        mTvHandAmount = findViewById(R.id.tv_refund_hand_amount);
        llCardCity = findViewById(R.id.ll_card_city);
    }

    @Override
    protected void initTheNFC() {

    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so an intent without "type" takes the
        // preferences branch.
        int type = extras.getInt("type");
        if (type == 0) { //区分是充值完成界面还是交易记录界面
            llCardCity.setVisibility(View.VISIBLE);
            SpUtils spUtils = SpUtils.getInstance();
            String cardId = spUtils.getString("cardId", "");
            mCardId.setText(cardId);
            String locationCity = CoreCity.getLocationCity();
            cardCity.setText(locationCity);
            String orderId = spUtils.getString("orderId", "");
            String handlindAmount = spUtils.getString("handlindAmount", "");
            // Preferences hold amounts as strings in fen; each one passes through
            // MoneyUtil.fenToYuan and gets a 元 suffix before display.
            mTvHandAmount.setText(MoneyUtil.fenToYuan(handlindAmount)+"元");
            mOrderId.setText(orderId);
            // The refund time shown is the current time when the screen opens, not a stored value;
            // if the lookup throws, the field keeps its layout text.
            try {
                String time = TimeUtil.getCurrentWholeDate();
                refundTime.setText(time);
            } catch (Exception e) {
            }
            payAmount = spUtils.getString("reloadBal", ""); //reloadBal为实付金额，transAmount为充值金额
        } else {
            consumeData = (ConsumeListBean.ResultsBean) extras
                    .getSerializable("consumeData");
            // Without the record nothing can be filled, so the user is asked to retry and the
            // screen closes; the return keeps the later lines from dereferencing null.
            if(consumeData == null){
                baseToast("请退出重试");
                finish();
                return;
            }
            llCardCity.setVisibility(View.GONE);
            mCardId.setText(consumeData.getCardId());
            mTvHandAmount.setText(MoneyUtil.fenToYuan(consumeData.getHandlindAmount())+"元");
            mOrderId.setText(consumeData.getOrderId());
            try {
                String time = TimeUtil.getCurrentWholeDate();
                refundTime.setText(time);
            } catch (Exception e) {
            }
            // Paid amount = reloadBal - discountAmount + handlindAmount, parsed as int fen, e.g.
            // 1000 - 50 + 20 = 970; a non-numeric field throws NumberFormatException.
            payAmount = String.valueOf(Integer.parseInt(consumeData.getReloadBal())-
                    Integer.parseInt(consumeData.getDiscountAmount())+
                    Integer.parseInt(consumeData.getHandlindAmount()));
        }
        // Both branches meet here, so payAmount must be set on every path that reaches this line.
        refundMoney.setText("￥" + MoneyUtil.fenToYuan(payAmount) + "元");
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(NFCRefundInfoActivity.this,"4001234567");
        }
    }

    @Override
    public boolean isToolbar() {
        return true;
    }
}
