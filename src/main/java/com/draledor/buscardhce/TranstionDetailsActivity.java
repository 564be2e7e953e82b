/*
 * Shows the details of one card transaction. The caller passes a TradeRecordBean.DataBean in the
 * launching Intent under the key "tradeDetail". initView reads it, picks which rows of the layout
 * to show from the record's defaultSq code, and fills their text from the record's detail map.
 * Rows are only ever switched to visible here, apart from the card-number row, so any row a branch
 * leaves alone keeps the visibility the layout gives it. The other hooks overridden from
 * BaseActivty set the toolbar title and make the toolbar's left icon close the screen.
 */
package com.draledor.buscardhce;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.entity.TradeRecordBean;
import com.draledor.xike.core.base.BaseActivty;
import com.dalsanex.buscard.R;

/**
 * 交易详情
 */
public class TranstionDetailsActivity extends BaseActivty implements View.OnClickListener{
    /**
     * Left empty because the screen loads nothing itself: every value comes from the Intent extra
     * and is bound in initView.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        // This layout must contain every row and text view id that initView looks up, including
        // the toolbar icon id checked in onClick.
        return R.layout.activity_transtion_details;
    }

    @Override
    public boolean isToolbar() {
        // Returning true requests the toolbar whose inherited title view and left icon are used in
        // initData and setClick.
        return true;
    }

    @Override
    public void initView() {
        // 交易类型
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        // 充值金额
        TextView tvRechargeAmount = (TextView)findViewById(R.id.tv_recharge_amount);
        // 充值金额
        RelativeLayout rlChargeMoney = (RelativeLayout) findViewById(R.id.rl_charge_money);
        // 订单号
        RelativeLayout rlOrderNumber = (RelativeLayout) findViewById(R.id.rl_order_number);
        // 充值时间
        RelativeLayout rlChargeTime = (RelativeLayout) findViewById(R.id.rl_charge_time);
        // 充值前余额
        RelativeLayout rlChargeBeforeBalance = (RelativeLayout) findViewById(R.id.rl_charge_before_balance);
        // 充值后余额
        RelativeLayout rlChargeAfterBalance = (RelativeLayout) findViewById(R.id.rl_charge_after_balance);
        // 卡号
        RelativeLayout rlCardNo = (RelativeLayout) findViewById(R.id.rl_card_no);
        // 消费金额
        RelativeLayout rlConsumeMoney = (RelativeLayout) findViewById(R.id.rl_consume_money);
        // 消费时间
        RelativeLayout rlConsumeTime = (RelativeLayout) findViewById(R.id.rl_consume_time);
        // 支付时间
        RelativeLayout rlPayTime = (RelativeLayout) findViewById(R.id.rl_pay_time);
        // 消费序号
        RelativeLayout rlConsumeNumber = (RelativeLayout) findViewById(R.id.rl_consume_number);
        // 交易时间
        RelativeLayout rlTradeTime = (RelativeLayout) findViewById(R.id.rl_trade_time);
        // 路线类型
        RelativeLayout rlRouteType = (RelativeLayout) findViewById(R.id.rl_route_type);
        // 上车
        RelativeLayout rlGetOnCar = (RelativeLayout) findViewById(R.id.rl_get_on_car);
        // 下车
        RelativeLayout rlGetOffCar = (RelativeLayout) findViewById(R.id.rl_get_off_car);
        // 上车站点
        RelativeLayout rlGetOnStation = (RelativeLayout) findViewById(R.id.rl_get_on_station);
        // 下车站点
        RelativeLayout rlGetOffStation = (RelativeLayout) findViewById(R.id.rl_get_off_station);

        // 手续费
        RelativeLayout rlTransacationFees = (RelativeLayout) findViewById(R.id.rl_transacationfees);

        // 充值金额
        TextView tvChargeMoney = (TextView) findViewById(R.id.tv_charge_money);
        // 订单号
        TextView tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        // 充值时间
        TextView tvChargeTime = (TextView) findViewById(R.id.tv_charge_time);
        // 充值前余额
        TextView tvChargeBeforeBalance = (TextView) findViewById(R.id.tv_charge_before_balance);
        // 充值后余额
        TextView tvChargeAfterBalance = (TextView) findViewById(R.id.tv_charge_after_balance);
        // 卡号
        TextView tvCardNo = (TextView) findViewById(R.id.tv_card_no);
        // 消费金额
        TextView tvConsumeMoney = (TextView) findViewById(R.id.tv_consume_money);
        // 消费时间
        TextView tvConsumeTime = (TextView) findViewById(R.id.tv_consume_time);
        // 支付时间
        TextView tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        // 消费序号
        TextView tvConsumeNumber = (TextView) findViewById(R.id.tv_consume_number);
        // 交易时间
        TextView tvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
        // 路线类型
        TextView tvRouteType = (TextView) findViewById(R.id.tv_route_type);
        // 上车
        TextView tvGetOnCar = (TextView) findViewById(R.id.tv_get_on_car);
        // 下车
        TextView tvGetOffCar = (TextView) findViewById(R.id.tv_get_off_car);
        // 上车站点
        TextView tvGetOnStation = (TextView) findViewById(R.id.tv_get_on_station);
        // 下车站点
        TextView tvGetOffStation = (TextView) findViewById(R.id.tv_get_off_station);
        // 手续费
        TextView tvTransacationFees = (TextView) findViewById(R.id.tv_transacationfees);


        // 扣款时间
        RelativeLayout rlWithholdTime = (RelativeLayout) findViewById(R.id.rl_withhold_time);
        // 扣款时间
        TextView tvWithholdTime = (TextView) findViewById(R.id.tv_withhold_time);

        // 延迟扣款提示
        TextView tvWithholdType = (TextView) findViewById(R.id.tv_withhold_type);


        // The extra must have been put under exactly "tradeDetail". If it is absent,
        // getSerializableExtra returns null, and the next line throws a NullPointerException.
        TradeRecordBean.DataBean dataBean =(TradeRecordBean.DataBean)getIntent().getSerializableExtra("tradeDetail");

        // The detail map is used without a null check, so every record passed in must carry one.
        TradeRecordBean.DataBean.DetailMap detailMap = dataBean.getDetailMap();

        // The header amount is set for every transaction type, before the switch, and without the
        // "元" suffix that the rows below append.
        tvRechargeAmount.setText(detailMap.getMoney());

        // 查看交易类型
        int defaultSq = dataBean.getDefaultSq();

        // defaultSq selects the rows: 1 is a recharge, 2 an NFC payment, 3 a QR-code payment, and
        // 4 shows the same rows as 3. Any other value matches no case, so only the header amount
        // is filled in.
        switch (defaultSq) {
            // 充值界面
            case 1:
                // All five recharge rows are shown unconditionally, even if their fields are
                // empty.
                tvType.setText("充值");

                rlChargeMoney.setVisibility(View.VISIBLE);
                rlOrderNumber.setVisibility(View.VISIBLE);
                rlChargeTime.setVisibility(View.VISIBLE);
                rlChargeBeforeBalance.setVisibility(View.VISIBLE);
                rlChargeAfterBalance.setVisibility(View.VISIBLE);
                // Amounts are shown with the unit appended, for example a money value of "50.00"
                // becomes "50.00元". The balances before and after the recharge get the same
                // suffix.
                tvChargeMoney.setText(detailMap.getMoney()+"元");
                tvOrderNumber.setText(detailMap.getTradeNo());
                tvChargeTime.setText(detailMap.getTime());
                tvChargeBeforeBalance.setText(detailMap.getOldBalance()+"元");
                tvChargeAfterBalance.setText(detailMap.getBalance()+"元");

                //充值界面显示卡号
                if(!TextUtils.isEmpty(detailMap.getCardNo())){
                    rlCardNo.setVisibility(View.VISIBLE);
                    tvCardNo.setText(detailMap.getCardNo());
                }else{
                    rlCardNo.setVisibility(View.GONE);
                }

                //充值界面显示手续费
                if(!TextUtils.isEmpty(detailMap.getTransacationfees())){
                    rlTransacationFees.setVisibility(View.VISIBLE);
                    tvTransacationFees.setText(detailMap.getTransacationfees()+"元");
                }
                break;
            case 2:
                // NFC
                tvType.setText("NFC消费");
                rlConsumeMoney.setVisibility(View.VISIBLE);
                rlConsumeTime.setVisibility(View.VISIBLE);
                rlPayTime.setVisibility(View.VISIBLE);
                rlConsumeNumber.setVisibility(View.VISIBLE);
                tvConsumeMoney.setText(detailMap.getMoney()+"元");
                tvConsumeTime.setText(detailMap.getTime());
                tvPayTime.setText(detailMap.getAddTime());
                tvConsumeNumber.setText(detailMap.getIcseq());

                // The withhold time comes from the record itself, not from its detail map, and its
                // row appears only when the value is non-empty.
                if (!TextUtils.isEmpty(dataBean.getDealTime())) {
                    rlWithholdTime.setVisibility(View.VISIBLE);
                    tvWithholdTime.setText(dataBean.getDealTime());
                }

                // 需要根据当前交易状态显示数据
                if (!TextUtils.isEmpty(dataBean.getTradeDelay())) {
                    if (dataBean.getTradeDelay().equals("延迟")) {
                        tvWithholdType.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case 3:
                // 扫码
                tvType.setText("二维码消费");
                // For QR-code payments, each row is shown only when its field is non-empty, so a
                // missing value hides its row instead of showing it blank.
                if(!TextUtils.isEmpty(detailMap.getMoney())){
                    rlConsumeMoney.setVisibility(View.VISIBLE);
                    tvConsumeMoney.setText(detailMap.getMoney()+"元");
                }
                if(!TextUtils.isEmpty(detailMap.getLineType())){
                    rlRouteType.setVisibility(View.VISIBLE);
                    // A line type of "1" gets the segmented-fare label. Any other non-empty value,
                    // such as "0" or "2", gets the single-fare label.
                    if(detailMap.getLineType().equals("1")){
                        tvRouteType.setText("公交分段计价");
                    }else{
                        tvRouteType.setText("公交单次计价");
                    }
                }
                // Here getTime is read as the boarding time, while the recharge branch reads it as
                // the recharge time and the NFC branch as the consume time.
                if(!TextUtils.isEmpty(detailMap.getTime())){
                    rlGetOnCar.setVisibility(View.VISIBLE);
                    tvGetOnCar.setText(detailMap.getTime());
                }
                // A blank alighting time, for example on a single-fare ride, leaves the get-off
                // row hidden or as the layout sets it.
                if(!TextUtils.isEmpty(detailMap.getOffTime())){
                    rlGetOffCar.setVisibility(View.VISIBLE);
                    tvGetOffCar.setText(detailMap.getOffTime());
                }
                if(!TextUtils.isEmpty(detailMap.getStartStationName())){
                    rlGetOnStation.setVisibility(View.VISIBLE);
                    tvGetOnStation.setText(detailMap.getStartStationName());
                }
                if(!TextUtils.isEmpty(detailMap.getEndStationName())){
                    rlGetOffStation.setVisibility(View.VISIBLE);
                    tvGetOffStation.setText(detailMap.getEndStationName());
                }

                //扣款时间，有值才显示
                if (!TextUtils.isEmpty(dataBean.getDealTime())) {
                    rlWithholdTime.setVisibility(View.VISIBLE);
                    tvWithholdTime.setText(dataBean.getDealTime());
                }
                // 需要根据当前交易状态显示数据
                if (!TextUtils.isEmpty(dataBean.getTradeDelay())) {
                    if (dataBean.getTradeDelay().equals("延迟")) {
                        tvWithholdType.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same rows and rules as case 3, but tvType is not set, so the type label keeps
            // whatever text the layout gives it.
            case 4:
                if(!TextUtils.isEmpty(detailMap.getMoney())){
                    rlConsumeMoney.setVisibility(View.VISIBLE);
                    tvConsumeMoney.setText(detailMap.getMoney()+"元");
                }
                if(!TextUtils.isEmpty(detailMap.getLineType())){
                    rlRouteType.setVisibility(View.VISIBLE);
                    if(detailMap.getLineType().equals("1")){
                        tvRouteType.setText("公交分段计价");
                    }else{
                        tvRouteType.setText("公交单次计价");
                    }
                }
                if(!TextUtils.isEmpty(detailMap.getTime())){
                    rlGetOnCar.setVisibility(View.VISIBLE);
                    tvGetOnCar.setText(detailMap.getTime());
                }
                if(!TextUtils.isEmpty(detailMap.getOffTime())){
                    rlGetOffCar.setVisibility(View.VISIBLE);
                    tvGetOffCar.setText(detailMap.getOffTime());
                }
                if(!TextUtils.isEmpty(detailMap.getStartStationName())){
                    rlGetOnStation.setVisibility(View.VISIBLE);
                    tvGetOnStation.setText(detailMap.getStartStationName());
                }
                if(!TextUtils.isEmpty(detailMap.getEndStationName())){
                    rlGetOffStation.setVisibility(View.VISIBLE);
                    tvGetOffStation.setText(detailMap.getEndStationName());
                }

                //扣款时间，有值才显示
                if (!TextUtils.isEmpty(dataBean.getDealTime())) {
                    rlWithholdTime.setVisibility(View.VISIBLE);
                    tvWithholdTime.setText(dataBean.getDealTime());
                }

                // 需要根据当前交易状态显示数据
                if (!TextUtils.isEmpty(dataBean.getTradeDelay())) {
                    if (dataBean.getTradeDelay().equals("延迟")) {
                        tvWithholdType.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        // mTopText is the toolbar title view inherited from the base class.
        mTopText.setText("交易详情");
    }

    @Override
    public void setClick() {
        // Only the left toolbar icon is wired to this listener. onClick still checks the view id,
        // so any other view routed here is ignored.
        mTopLeftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_toolbar_left_icon){
            // Finishing the activity returns the user to the screen that launched it. No result is
            // set.
            finish();
        }
    }
}
