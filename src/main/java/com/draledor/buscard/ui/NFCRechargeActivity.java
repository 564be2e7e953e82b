/*
 * Lets the user pick a top-up amount for the bus card, fetch its discount, pay, and move on to
 * card writing. initData loads the card number and balance from SpUtils. Tapping a grid amount
 * checks it against the balance cap and asks the presenter for a discount, whose callbacks fill
 * the fee labels and set resultResults. Tapping pay builds an OderInfo from resultResults and
 * starts DraledorPayTask, which answers through payResult; accepted codes trigger
 * mPresenter.getReportInfo, and reportSuccess opens the write-card screen. Along the way the keys
 * transAmount, discountAmount, handlindAmount, reloadBal, transPayId, payId and orderId are saved
 * to SpUtils, and NFCRefundActivity reads several of them back.
 */
package com.draledor.buscard.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.buscard.adapter.RechargeRecyclerAdapter;
import com.draledor.buscard.bean.DiscountBean;
import com.draledor.buscard.contract.BusRechargeContract;
import com.draledor.buscard.model.BusRechargeModel;
import com.draledor.buscard.presenter.BusRechargePresenter;
import com.draledor.buscard.widget.SpacesItemDecoration;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;

import java.util.Arrays;
import java.util.List;

/**
 * description:  公交卡充值
 */
public class NFCRechargeActivity extends BusCardBaseActivity<BusRechargePresenter, BusRechargeModel> implements RechargeRecyclerAdapter.OnRechargeListener, View.OnClickListener, BusRechargeContract.View, DraledorPayTask.DraledorPayResultListener {


    private RecyclerView rvRecharge;
    private RechargeRecyclerAdapter rechargeRecyclerAdapter;
    private List<String> list;
    private TextView tvCardBalance;
    private TextView tvCardId;
    private TextView tvCardName;
    private TextView tvDisamount;
    private TextView tvServiceFee;
    private TextView tvPayment;

    /**
     * Discount result from the last successful query; null until one arrives and reset to null on
     * failure, and confirmRecharge will not pay while it is null.
     */
    private DiscountBean.ResultsBean resultResults;
    private String cardId;
    /**
     * Balance string read from "srcBal" in initData; isCheckCardRecharge parses it as an integer
     * and adds the charge to it, and payResult sends it with the report request.
     */
    private String cardBalance;
    private String payAmount;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bus_recharge;
    }

    @Override
    protected void initTheNFC() {

    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("公交卡充值");
        mTopRightImage.setVisibility(View.VISIBLE);
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);

        rvRecharge = (RecyclerView) findViewById(R.id.rv_recharge);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvCardName = (TextView) findViewById(R.id.tv_city_card);
        tvDisamount = (TextView) findViewById(R.id.tv_disamount);
        tvServiceFee = (TextView) findViewById(R.id.tv_service_fee);
        tvPayment = (TextView) findViewById(R.id.tv_payment);

        // Fixed amounts shown in the grid; each string is what onItemClick receives when its cell
        // is tapped.
        list = Arrays.asList("10", "20", "30", "50", "100", "200");

        initRecyclerView();

    }

    private void initRecyclerView() {
        rechargeRecyclerAdapter = new RechargeRecyclerAdapter(this, list);
        rvRecharge.addItemDecoration(new SpacesItemDecoration(10));
        rvRecharge.setAdapter(rechargeRecyclerAdapter);
        // Four columns, so the six amounts lay out as a row of four and a row of two.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvRecharge.setLayoutManager(manager);
    }


    @Override
    public void initData() {
        SpUtils instance = SpUtils.getInstance();
        cardId = instance.getString("outId", "");
        String city = CoreCity.getLocationCity();
        tvCardName.setText(String.format("%s公交卡", city));
        tvCardId.setText(cardId);

        // The balance is kept exactly as stored and only formatted for display; if it is empty,
        // every later amount selection fails validation.
        cardBalance = instance.getString("srcBal", "");
        tvCardBalance.setText(MoneyUtil.fenToYuan(cardBalance));

    }

    @Override
    public void setClick() {
        rechargeRecyclerAdapter.setOnRechargeListener(this);
        mTopLeftImage.setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.base_toolbar_left_icon) {
            finish();

        } else if (i == R.id.tv_pay) {//点击支付
            TrackRouterMgr.get().postClickEvent(R.string.busCard_recharge);
            confirmRecharge();//支付

        } else if (i == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(this, "4000000000");
        }
    }

    //选中充值金额
    @Override
    public void onItemClick(String amount) {
        if (!ClickUtils.isFastClick()) {//防止快速点击
            TrackRouterMgr.get().postClickEvent(R.string.busCard_selectMoney);
            // The grid is refreshed before validation, so this runs even when the amount is then
            // rejected.
            rechargeRecyclerAdapter.notifyDataSetChanged();
            if (!isCheckCardRecharge(amount)) {
                return;
            }

            SpUtils instance = SpUtils.getInstance();
            String city = instance.getString("busCardCity", "");
            // The discount query is keyed by an id derived from the saved city, not by the card
            // number; this local shadows the cardId field.
            String cardId = BusCardHelpUtils.getBusPosId(city);
            mPresenter.getDiscounts(cardId, amount);
        }

    }

    //检验是否能选则此充值金额
    private boolean isCheckCardRecharge(String moneyCharge) {
        // With no known balance, no amount can be chosen, and false is returned without a toast.
        if (TextUtils.isEmpty(cardBalance)) {
            return false;
        }
        int balance = Integer.parseInt(cardBalance);
        // Cap compared with the balance plus the converted charge; e.g. a balance of 99000 plus a
        // converted charge of 2000 gives 101000, which exceeds it and is rejected with a toast.
        int limit = Integer.parseInt("100000");


        String yuanToFen = MoneyUtil.yuanToFen(moneyCharge);
        int chargeMoney = Integer.parseInt(yuanToFen);
        int finalCharge = balance + chargeMoney;
        if (finalCharge > limit) {
            toast("充值后,卡片金额将超过规定上限,请您消费一定金额后,再充值!");
            return false;
        } else {
            // Saves the converted charge; confirmRecharge later overwrites this key with the order
            // amount from the discount result.
            SpUtils.getInstance().save("transAmount", yuanToFen);//保存选择的充值金额
        }
        return true;
    }

    private void confirmRecharge() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Payment only goes ahead once getDiscountsSuccess has stored a result and its formatted
        // pay amount passes this check; otherwise the user is asked to pick an amount.
        if (resultResults != null && !TextUtils.isDigitsOnly(MoneyUtil.fenToYuan(resultResults.getUserPayAmount()))) {
            payAmount = resultResults.getUserPayAmount();
            SpUtils instance = SpUtils.getInstance();
            String orderId = MakeOrderNum.makeOrderNum("Buscard");
            String cardExtNo = "0000000000";
            String cardLineNo = "0000000000";
            // Joins the card number and two fixed fields with "|", e.g. card 123 gives
            // "123|0000000000|0000000000".
            String bizOrderNo = cardId + "|" + cardExtNo + "|" + cardLineNo;
            instance.save("transPayId", orderId);//保存订单号
            //保存优惠信息
            instance.save("discountAmount", MoneyUtil.yuanToFen(tvDisamount.getText().toString()));
            instance.save("handlindAmount", MoneyUtil.yuanToFen(tvServiceFee.getText().toString()));
            instance.save("reloadBal", MoneyUtil.yuanToFen(tvPayment.getText().toString()));
            //保存充值金额
            instance.save("transAmount", resultResults.getOrderAmount());

            DraledorPayTask draledorPayTask = new DraledorPayTask();
            OderInfo oderInfo = new OderInfo();
            oderInfo.setPrice(resultResults.getOrderAmount());//订单金额
            oderInfo.setOderId(orderId);//消费订单号
            oderInfo.setBizOrderNo(bizOrderNo);//交易流水号
            oderInfo.setSellerNo(resultResults.getSellerNo());//商家号
            oderInfo.setUserId(CoreUser.getUserPhone());//用户手机号
            oderInfo.setUserIdentity(CoreUser.getUserId());
            oderInfo.setTerminalNo("android");//终端号
            oderInfo.setSellerPhone(CoreUser.getUserPhone());
            oderInfo.setPayAmount(resultResults.getUserPayAmount());//用户支付金额
            oderInfo.setBizType(200);
            oderInfo.setCardCityCode(CoreCity.getCityCode());
            oderInfo.setDiscounts(true);
            //有优惠
            if (resultResults.getDiscountInfo() != null && resultResults.getDiscountInfo().size() > 0) {
                //优惠类型ID
                oderInfo.setId(resultResults.getDiscountInfo().get(0).getId());
            }
            //优惠金额
            oderInfo.setDiscountAmount(resultResults.getDiscountAmount());
            //手续费
            oderInfo.setHandlindAmount(resultResults.getHandlindChargeAmount());
            // Starts payment with this activity as the listener, so the outcome arrives in
            // payResult.
            draledorPayTask.prineNo(this, oderInfo, this);


        } else {
            baseToast("请选择要充值的金额");
        }

    }

    //获取优惠信息成功
    @Override
    public void getDiscountsSuccess(DiscountBean.ResultsBean bean) {
        tvDisamount.setText(MoneyUtil.fenToYuan(bean.getDiscountAmount()));
        tvServiceFee.setText(MoneyUtil.fenToYuan(bean.getHandlindChargeAmount()));
        tvPayment.setText(MoneyUtil.fenToYuan(bean.getUserPayAmount()));
        // Stored after the labels are filled, so the labels and resultResults describe the same
        // query when confirmRecharge reads both.
        resultResults = bean;
    }

    //获取优惠信息失败
    @Override
    public void getDiscountsFail() {
        tvDisamount.setText("");
        tvServiceFee.setText("");
        tvPayment.setText("");
        // Clearing the result blocks confirmRecharge until a new discount query succeeds.
        resultResults = null;
    }

    //错误弹框
    @Override
    public void toast(String msg) {
        baseToast(msg);
    }

    //充值成功
    @Override
    public void reportSuccess(String orderId) {
        RouterLink.jumpTo(this, "/buscard/NFCWriteCardActivity");
        SpUtils instance = SpUtils.getInstance();
        instance.save("orderId", orderId);
        finish();
    }

    //充值失败
    @Override
    public void reportFail(String msg) {
        baseToast(msg);
    }


    @Override
    public void showLoading(String msg) {
        CustomProgress.showHasTitle(this, msg, "请稍后", false, null);
    }

    @Override
    public void stopLoading() {
        CustomProgress.hideProgress();
    }

    //支付回调
    @Override
    public void payResult(PayResultBean payResultBean) {
        if (payResultBean == null) {
            return;
        }
        // Maps pay codes to flags: "0" gives 0 and "2" gives 1, which go on to report the
        // recharge; "1" gives 2 and "3" gives 3, which show the failure message; any other code
        // leaves -1, and nothing happens.
        int flag = -1;
        switch (payResultBean.getPayCode()) {
            case "0":
                flag = 0;
                break;
            case "1":
                flag = 2;
                break;
            case "2":
                flag = 1;
                break;
            case "3":
                flag = 3;
        }
        if (flag == 0 || flag == 1) {
            showLoading("正在查询中");

            SpUtils instance = SpUtils.getInstance();
            // The pay id falls back to an empty string when the result carries no order info; it
            // is saved as "payId", which NFCRefundActivity uses for type 0 refunds.
            String payId = payResultBean.getOderInfo() != null ? payResultBean.getOderInfo().getOderId() : "";
            instance.save("payId", payId);
            String cardId = instance.getString("cardId", "");
            String bussinessNo = instance.getString("transPayId", "");
            // The report sends the balance captured in initData, together with the card id and
            // order number read back from the "cardId" and "transPayId" keys.
            mPresenter.getReportInfo(cardBalance, cardId, payId, bussinessNo);

        } else if (flag == 2 || flag == 3) {
            reportFail(payResultBean.getPayMessage());
        }
    }
}
