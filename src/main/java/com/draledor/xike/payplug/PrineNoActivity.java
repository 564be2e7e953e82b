/*
 * Runs a checkout screen for one order, with the order passed in through the intent. It shows the
 * order number, merchant and amount, loads the payment methods through the presenter, and lists
 * the first two with a "more" row for the rest. After the user picks a method, surePay hands the
 * order, with any chosen coupon, to PayTypeFactory or RepeatedPayUtils. Results come back through
 * onActivityResult, EventBus subscribers, the presenter callbacks and CMBApi's onResp. Success
 * paths go to selectOder, which checks the order through a countdown dialog or a recorded push.
 * getOderInfoState sends the outcome back with setResult and closes the screen. Shared state
 * includes mOderInfo, mPayTypeId, mDataBean and the static flags SelectOderDialog.isPush and
 * RepeatedPayUtils.isFirstPay.
 */
package com.draledor.xike.payplug;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.draledor.pay.R;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.CommUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.StringUtils;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.OrderInfoResult;
import com.draledor.xike.payplug.bean.PayPassBean;
import com.draledor.xike.payplug.bean.PayWayBean;
import com.draledor.xike.payplug.bean.PushStateBean;
import com.draledor.xike.payplug.bean.SendPaySMSBean;
import com.draledor.xike.payplug.bean.WalletSuccessBean;
import com.draledor.xike.payplug.bean.WeiXinPayResult;
import com.draledor.xike.payplug.pay.PayTypeFactory;
import com.draledor.xike.payplug.ui.activity.DiscountCouponActivity;
import com.draledor.xike.payplug.ui.activity.InputPassActivity;
import com.draledor.xike.payplug.ui.contract.PrineNoContract;
import com.draledor.xike.payplug.ui.mode.PrineNoMode;
import com.draledor.xike.payplug.ui.presenter.PrineNoPresenter;
import com.draledor.xike.payplug.utils.PayTypeChangeUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.utils.WeiXinUtils;
import com.draledor.xike.payplug.view.CustomDialog;
import com.draledor.xike.payplug.view.SelectOderDialog;
import com.draledor.xike.utils.RouterLink;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 收银台界面.
 */
public class PrineNoActivity extends BaseActivty<PrineNoPresenter, PrineNoMode> implements View.OnClickListener, PrineNoContract.View, CMBEventHandler {

    private TextView pay_merchant_number, pay_order_number, pay_order_price, pay_discount_msg;
    private RelativeLayout pay_discount_coupon;
    private RecyclerView mRecyclerView_pay_type;

    /**
     * The rows the adapter shows; the adapter keeps this exact list object, so it is only ever
     * added to in place and never reassigned.
     */
    private List<PayWayBean.ResultsBean> mPayTypeList;
    /**
     * The full filtered method list from showPayType; its leading entries are the same bean
     * objects copied into mPayTypeList, so a change to a bean shows in both lists.
     */
    private List<PayWayBean.ResultsBean> mPayTypeAllList;
    private CommonAdapter<PayWayBean.ResultsBean> mPayWayDetailCommonAdapter;
    private Button mPaySure;
    private LinearLayout mMoreLinear;
    /**
     * Comes from the intent in initData and is replaced by getOderInfo; most methods use it
     * without a null check.
     */
    private OderInfo mOderInfo;
    /**
     * 选择支付方式
     */
    private PayWayBean.ResultsBean mPayWayDetail;
    /**
     * True from selectOder until getOderInfoState; onPause saves it so a recreated activity can
     * resume the order query.
     */
    private boolean isSelectOder = false;
    private SelectOderDialog mTimeCountDialog;
    /**
     * False makes the first selectOder show the countdown dialog; the dialog's callback sets it to
     * true, so later calls query the presenter directly.
     */
    private boolean selectFlag = false;
    /**
     * 所使用的优惠券实体
     */
    private DiscountCouponBean.DatasBean mDataBean = new DiscountCouponBean.DatasBean();

    /**
     *  支付类型
     */
    private int mPayTypeId;
    /**
     *  支付方式，取值与所选支付方式的 payType 相同，17 为钱包支付
     */
    private int mPaymentMethod;
    private String mWalletMoney;
    /**
     * Null until showDiscountCoupon runs; the coupon row fetches it on the first tap and opens the
     * picker on a later tap.
     */
    private List<DiscountCouponBean.DatasBean> mDiscountCouponBeanList;
    /**
     * Request code for DiscountCouponActivity; onActivityResult matches it to apply the chosen
     * coupon to the shown price.
     */
    private int mRequestCode = 1001;
    private SendPaySMSBean mSendPaySMSBean;
    /**
     * Created in initData; onNewIntent and onActivityResult pass intents to it so it can call
     * onResp on this activity.
     */
    public CMBApi cmbApi;
    /**
     * When it is true, the next onResume starts an order query and then clears the flag.
     */
    public boolean cpcnAliPayNeedQueryResult = false;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.payplug_activity_cec_pay;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; every mPresenter call below depends
        // on this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        pay_merchant_number = findViewById(R.id.pay_merchant_number);
        pay_discount_msg = findViewById(R.id.pay_discount_msg);
        // 订单号
        pay_order_number = findViewById(R.id.pay_order_number);
        // 订单金额
        pay_order_price = findViewById(R.id.pay_order_price);
        pay_discount_coupon = findViewById(R.id.pay_discount_coupon);
        mRecyclerView_pay_type = findViewById(R.id.pay_way);
        mRecyclerView_pay_type.setHasFixedSize(true);
        // With nested scrolling off, the short method list scrolls with the outer page and does
        // not capture gestures itself.
        mRecyclerView_pay_type.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PrineNoActivity.this);
        mRecyclerView_pay_type.setLayoutManager(layoutManager);

        mPaySure = findViewById(R.id.pay_sure_bt);

        mMoreLinear = findViewById(R.id.pay_more_ll);

        mTimeCountDialog = new SelectOderDialog();

    }

    @Override
    public void initData() {
        mTopText.setText("支付");
        // Registers the @Subscribe methods below; onDestroy unregisters, so events only arrive
        // while this activity exists.
        EventBus.getDefault().register(this);

        cmbApi = CMBApiFactory.createCMBAPI(this, CoreBuildConfig.CMB_APPID);

        // Both lists must exist before the adapter below is built on mPayTypeList.
        mPayTypeList = new ArrayList<>();
        mPayTypeAllList = new ArrayList<>();

        // The later code has no null guard, so the intent must carry this extra.
        mOderInfo = (OderInfo) getIntent().getSerializableExtra(BaseConstant.ODER_INFO);

        refreshView();

        (mPayWayDetailCommonAdapter = new CommonAdapter<PayWayBean.ResultsBean>(PrineNoActivity.this, R.layout.payplug_pay_way_item_layout, mPayTypeList) {
            @Override
            protected void convert(ViewHolder holder, PayWayBean.ResultsBean payWayDetail, int position) {

                TextView pay_way_text = holder.getView(R.id.pay_way_text_item);
                pay_way_text.setText(payWayDetail.getPayName());

                // Reset on every bind because a recycled row may still hold the grey colour of a
                // disabled wallet row.
                pay_way_text.setTextColor(Color.parseColor("#323232"));

                ImageView iconView = holder.getView(R.id.pay_way_icon_item);
                // Types 2 and 7 use one icon and types 3 and 5 use another; type 17 also replaces
                // the activity text with the balance.
                if(1==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_bangk_pay_icon);
                }else if(2==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_icon_alipay);
                }else if(7==payWayDetail.getPayType()){
                    // new 支付宝
                    iconView.setImageResource(R.drawable.payplug_icon_alipay);
                }else if(8==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_icon_uppay);
                }else if(3==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_weix_pay_icon);
                }else if(5==payWayDetail.getPayType()){
                    // new 微信
                    iconView.setImageResource(R.drawable.payplug_weix_pay_icon);
                }else if(11==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_jd_pay_icon);
                }else if(10==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_yzf_x);
                }else if(21==payWayDetail.getPayType()){
                    iconView.setImageResource(R.drawable.payplug_cmb);
                }else if(24==payWayDetail.getPayType()) {
                    iconView.setImageResource(R.drawable.payplug_boc);
                }else if(17 == payWayDetail.getPayType()){
                    LogUtil.e("payWayDetail.getMoney() = ¥"+payWayDetail.getMoney());
                    // For the wallet the discount line shows the balance, for example money "12.5"
                    // gives "余额：¥12.5元".
                    holder.setText(R.id.pay_way_discount_tv, "余额："+"¥"+payWayDetail.getMoney()+"元");
                    holder.getView(R.id.pay_way_discount_tv).setVisibility(View.VISIBLE);
                    // isSelect 1 marks the wallet as unusable: the icon and both texts are greyed
                    // and onItemClick will not select it.
                    if(payWayDetail.getIsSelect()==1){
                        holder.setTextColor(R.id.pay_way_discount_tv,Color.parseColor("#999999"));
                        pay_way_text.setTextColor(Color.parseColor("#999999"));
                        iconView.setImageResource(R.drawable.payplug_wallet_nouse);
                    }else {
                        iconView.setImageResource(R.drawable.payplug_wallet);
                        holder.setTextColor(R.id.pay_way_discount_tv, Color.parseColor("#666666"));
                        pay_way_text.setTextColor(Color.parseColor("#323232"));
                    }

                }

                ImageView iconView1 = holder.getView(R.id.pay_way_select_iv);
                // isSelect encodes the row state: 2 selected, 0 selectable, 1 disabled; both 0 and
                // 1 show the "off" mark.
                if(payWayDetail.getIsSelect()==2){
                    iconView1.setImageResource(R.drawable.payplug_choice_on);
                }else if(payWayDetail.getIsSelect()==0){
                    iconView1.setImageResource(R.drawable.payplug_choice_off);
                }else if(payWayDetail.getIsSelect()==1){
                    iconView1.setImageResource(R.drawable.payplug_choice_off);
                }

                if (17 != payWayDetail.getPayType()) {//如果不等于17显示原来意思不变，如果等于17，显示钱包余额，就意味不显示活动信息
                    if (TextUtils.isEmpty(payWayDetail.getPayActivity())) {
                        holder.getView(R.id.pay_way_discount_tv).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.pay_way_discount_tv).setVisibility(View.VISIBLE);
                        holder.setText(R.id.pay_way_discount_tv, payWayDetail.getPayActivity());
                    }
                }
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                LogUtil.d("item positon" + position);
                // Clears the one row marked 2 before marking the new one, so one tap changes two
                // rows; for example states [0,2,1] and a tap on index 0 give [2,0,1], with
                // mPayWayDetail pointing at row 0.
                if (position >= 0) {
                    for (int i = 0; i < mPayTypeList.size(); i++) {
                        if(mPayTypeList.get(i).getIsSelect()==2){
                            mPayTypeList.get(i).setIsSelect(0);
                            break;
                        }
                    }

                    // 可用时才选中并刷新
                    if(mPayTypeList.get(position).getIsSelect()!=1) {
                        mPayWayDetail = mPayTypeList.get(position);
                        mPayWayDetail.setIsSelect(2);
                        // Refreshes the whole list because both the old and the new selected rows
                        // change.
                        mPayWayDetailCommonAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView_pay_type.setAdapter(mPayWayDetailCommonAdapter);

        // Requests the methods for this merchant and app version; the presenter's answer arrives
        // in showPayType.
        mPresenter.getPayType(mOderInfo.getSellerNo(), CommUtils.getAPPVersin(this));

    }

    /**
     * payAmount is in hundredths: "1234" becomes 12.34 and shows as "12.34", and "5" shows as
     * "0.05"; a non-numeric string makes BigDecimal throw NumberFormatException.
     */
    private void refreshView() {
        String payAmount=  mOderInfo.getPayAmount();
        BigDecimal bigDecimal = new BigDecimal(payAmount);
        BigDecimal value = new BigDecimal("100");
        // Dividing by 100 always gives an exact decimal, so divide without a scale does not throw
        // here.
        double price = bigDecimal.divide(value).doubleValue();

        DecimalFormat decimalFormat=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String format_price = decimalFormat.format(price);
        LogUtil.d("价格" + price);
        pay_order_number.setText(mOderInfo.getOderId());
        pay_merchant_number.setText(mOderInfo.getSellerNo());
        pay_order_price.setText(format_price);
    }


    /**
     * 收到新的订单信息后刷新界面并重新发起支付
     *
     * @param oderInfoResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOderInfo(OrderInfoResult oderInfoResult) {
        Log.e("tag", oderInfoResult.toString());
        // The new order replaces the current one, then payment starts at once with the method
        // already selected.
        mOderInfo = oderInfoResult.getOderInfo();
        refreshView();
        // Resetting this sends the next surePay through PayTypeFactory and not through
        // RepeatedPayUtils.
        RepeatedPayUtils.isFirstPay = true;
        surePay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The CMB app can return through a new intent; handleIntent passes the result on to
        // onResp.
        cmbApi.handleIntent(intent, this);

    }

    @Override
    public void setClick() {
        pay_discount_coupon.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        mPaySure.setOnClickListener(this);
        mMoreLinear.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.pay_discount_coupon) {

            // The picker needs a loaded list; the cast assumes the presenter supplied an
            // ArrayList, or it throws ClassCastException.
            if (mDiscountCouponBeanList != null && mDiscountCouponBeanList.size() > 0) {
                Intent intent = new Intent(PrineNoActivity.this, DiscountCouponActivity.class);
                intent.putParcelableArrayListExtra(BaseConstant.DISCOUNT_COUPON, (ArrayList<DiscountCouponBean.DatasBean>) mDiscountCouponBeanList);
                intent.putExtra(BaseConstant.ODER_INFO, mOderInfo);
                startActivityForResult(intent, mRequestCode);
            } else {
                // Only fetches the coupons; showDiscountCoupon stores them, and the user taps
                // again to open the picker.
                mPresenter.getDiscountCoupon(mOderInfo, CommUtils.getAPPVersin(this));
            }

        } else if (id == R.id.base_toolbar_left_icon) {
            // The toolbar back icon and the back key both go through the same confirmation.
            cancelPay();

        } else if (id == R.id.pay_sure_bt) {
            surePay();
        } else if (id == R.id.pay_more_ll) {
            showMorePayType();
        }
    }

    private void surePay() {

        if (mPayWayDetail != null) {

            // Runs first so the button's content description matches the method about to be used.
            tracePay();

            //检查微信是否安装
            if (mPayWayDetail.getPayType() == 3&&!WeiXinUtils.isRegist(this))
                toastMessage("请先安装微信");

            // Both ids take the same payType; PayTypeFactory receives them as strings.
            mPayTypeId  = mPayWayDetail.getPayType(); mPaymentMethod = mPayWayDetail.getPayType();

            if (!CommUtils.isNetworkAvailable(this)) {
                toastMessage("网络异常,请检查您的网络");
                return;
            }

            // No card id means no coupon: the first attempt goes through the factory and repeats
            // go through RepeatedPayUtils, while a coupon always goes through discountCouponState.
            if (mDataBean == null) return;
            if (TextUtils.isEmpty(mDataBean.getCardId())) {
                try {
                    if (RepeatedPayUtils.isFirstPay) {
                         PayTypeFactory.handleOrderPay(String.valueOf(mPayTypeId), String.valueOf(mPaymentMethod), PrineNoActivity.this, mOderInfo, mDataBean);
                    } else {
                        RepeatedPayUtils.RepeatedPay(PrineNoActivity.this, mOderInfo);
                    }
                }catch (IllegalArgumentException e){
                    toastMessage("支付方式id未定义");
                }
            } else {
                discountCouponState();
            }

        } else {
            toastMsg("请选择一种支付方式");
        }

    }

    private void tracePay() {
        // The first matching substring wins; a name that matches none sets an empty description,
        // which replaces any earlier one.
        String description = "";
        if(mPayWayDetail.getPayName().contains("京东")){
            description = "CardRecharge_JD";
        }else if(mPayWayDetail.getPayName().contains("微信")){
            description = "CardRecharge_WeChat";
        }else if(mPayWayDetail.getPayName().contains("绑卡")){
            description = "CardRecharge_Card";
        }
        mPaySure.setContentDescription(description);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelPay();
            // Returning true stops the default back behaviour, so leaving only happens through
            // cancelPay's dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void cancelPay() {
        CustomDialog.getDialog().setFilterText(this, "您是否需要退出支付？", "否", "是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toastMsg("取消支付");
                // Pay code "4" is neither "1" nor "3", so getOderInfoState returns it to the
                // caller and closes the screen.
                PayResultBean resultBean = new PayResultBean();
                resultBean.setPayCode("4");
                resultBean.setPayMessage("取消支付");
                getOderInfoState(resultBean);
            }
        });

    }

    @Override
    public void bankBindPayError(String message) {

    }

    /**
     * 绑卡发送短信
     *
     * @param sendPaySMSBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bankBindPaySMS(SendPaySMSBean sendPaySMSBean) {

        LogUtil.d("绑卡发送短信eventbus");
        // Together with bankBindPay this is the bank-card path; the presenter reports back through
        // bankBindSMSSuccess and bankBindPaySuccess.
        mSendPaySMSBean = sendPaySMSBean;

        mPresenter.bankBindSMS(mOderInfo, mDataBean, mSendPaySMSBean);

    }

    /**
     * 绑卡支付
     *
     * @param passBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bankBindPay(PayPassBean passBean) {
        LogUtil.d("绑卡支付eventbus");
        mPresenter.bankBindPay(mOderInfo, mDataBean, passBean);

    }

    /**
     * 支付成功有推送
     *
     * @param mPushStateBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushState(PushStateBean mPushStateBean) {

        LogUtil.d("支付成功推送eventbus");
        // Records a push only for this order and only while the query dialog is showing; the
        // static flag is read in selectOder and cleared in onDestroy.
        if (mPushStateBean.getOderId() != null && mPushStateBean.getOderId().equals(mOderInfo.getOderId()) && mTimeCountDialog.isShowing()) {
            SelectOderDialog.isPush = mPushStateBean.isPushState();
        }
    }

    /**
     * 插件页面收到微信或支付宝支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(WeiXinPayResult weiXinPayResult) {

        LogUtil.d("插件页面收到微信或支付宝支付结果");
        LogUtil.d(PayTypeChangeUtils.payTypeChange(String.valueOf(mPaymentMethod)));
        PayResultBean payResultBean = weiXinPayResult.getPayResultBean();
        // Code "2" is confirmed with an order query; any other code is passed to getOderInfoState,
        // which closes the screen unless the code is "1" or "3".
        if ("2".equals(payResultBean.getPayCode())) {
            //支付成功
            selectOder();
        } else {
            //支付失败
            getOderInfoState(payResultBean);
        }


    }

    /**
     * 钱包支付成功后查询订单
     *
     * @param walletSuccessBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletSuccess(WalletSuccessBean walletSuccessBean) {
        selectOder();
    }

    @Override
    public void selectOder() {
        //判断是否有push
        isSelectOder = true;
        // A push already recorded for this order ends the query at once with the order id and
        // empty deal info.
        if (SelectOderDialog.isPush) {
            PayResultBean resultBean = new PayResultBean();
            resultBean.setDealInfoString("");
            resultBean.setOderId(mOderInfo.getOderId());
            getOderInfoState(resultBean);
        } else {

            if (CommUtils.isNetworkAvailable(this)) {
                // The first call shows the countdown dialog; its selectOder callback sets
                // selectFlag and calls this method again, which then asks the presenter for the
                // order state.
                if (!selectFlag) {
                    hidProgress();
                    // Prevents a second dialog from stacking over one that is still counting down.
                    if (!mTimeCountDialog.isShowing()) {
                        mTimeCountDialog.show(this, new SelectOderDialog.SelectOderCallback() {
                            @Override
                            public void selectOder() {
                                LogUtil.d("返查Dialog+selectOder");
                                selectFlag = true;
                                PrineNoActivity.this.selectOder();
                            }

                            @Override
                            public void pushSuccess() {
                                // A successful push during the countdown ends the query with code
                                // "2".
                                PayResultBean pushBean = new PayResultBean();
                                pushBean.setPayCode("2");
                                toastMessage("支付成功");
                                getOderInfoState(pushBean);
                            }

                            @Override
                            public void finish() {
                                LogUtil.d("返查Dialog+finish");
                                showLoading("订单查询中...");
                            }
                        });
                    }
                } else {
                    mPresenter.getOderInfo(mOderInfo);
                }
            } else {
                // Without a network the user gets a retry dialog whose button calls selectOder
                // again.
                CustomDialog.getDialog().setFilterText(PrineNoActivity.this,"当前网络异常,请检查当前网络","退出查询","继续查询",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectOder();
                    }
                });

            }

        }

    }

    @Override
    public void discountCouponState() {
        try {
            // Runs the factory with the selected coupon whether or not this is a first attempt.
            PayTypeFactory.handleOrderPay(String.valueOf(mPayTypeId), String.valueOf(mPaymentMethod), PrineNoActivity.this, mOderInfo, mDataBean);
        }catch (IllegalArgumentException e){
            toastMessage("支付方式id未定义");
        }
    }

    @Override
    public void walletMoney(boolean canUse,String money) {// 可用刷新

        // Stored here but not read anywhere in this class.
        mWalletMoney = money;

        // While "more" is visible the wallet may be one of the hidden rows, so the full list is
        // updated; after expansion the shown list holds every method, and the beans are shared, so
        // updating either list changes the row.
        if(mMoreLinear.getVisibility()==View.VISIBLE) {
            for (int i = 0; i < mPayTypeAllList.size(); i++) {
                if(mPayTypeAllList.get(i).getPayType()==17){
                    mPayTypeAllList.get(i).setMoney(money);
                    // An affordable wallet becomes selectable (0); otherwise it stays disabled
                    // (1). Only the first type-17 entry is updated.
                    if(canUse){
                        mPayTypeAllList.get(i).setIsSelect(0);
                    } else {
                        mPayTypeAllList.get(i).setIsSelect(1);
                    }
                    break;
                }
            }
        }else {
            for (int i = 0; i < mPayTypeList.size(); i++) {
                if(mPayTypeList.get(i).getPayType()==17){
                    mPayTypeList.get(i).setMoney(money);
                    if(canUse){
                        mPayTypeList.get(i).setIsSelect(0);
                    } else {
                        mPayTypeList.get(i).setIsSelect(1);
                    }
                    break;
                }
            }
        }

        mPayWayDetailCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void userWalletInfo(boolean hasWallet) {// 可用刷新

        // Without a wallet, the shown wallet row stays disabled with balance "0"; with one, the
        // balance request answers in walletMoney.
        if (!hasWallet) {
            for (int i = 0; i < mPayTypeList.size(); i++) {
                if(mPayTypeList.get(i).getPayType()== 17){
                    mPayTypeList.get(i).setIsSelect(1);
                    mPayTypeList.get(i).setMoney("0");
                    break;
                }
            }

            mPayWayDetailCommonAdapter.notifyDataSetChanged();
        } else {
            mPresenter.getWalletMoney(mOderInfo);
        }

    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void stopLoading() {
        hidProgress();
    }

    private boolean containsCpcnWechatPayType(List<PayWayBean.ResultsBean> payList) {
        // True when any entry has type 5; null or empty gives false.
        if (payList == null || payList.isEmpty())
            return false;

        for(PayWayBean.ResultsBean resultsBean : payList) {
            if (resultsBean.getPayType() == 5)
                return true;
        }
        return false;
    }

    /**
     * True when any entry has type 7; null or empty gives false.
     */
    private boolean containsCpcnAliPayType(List<PayWayBean.ResultsBean> payList) {
        if (payList == null || payList.isEmpty())
            return false;

        for(PayWayBean.ResultsBean resultsBean : payList) {
            if (resultsBean.getPayType() == 7)
                return true;
        }
        return false;
    }

    private List<PayWayBean.ResultsBean> removeWechatPaytype(List<PayWayBean.ResultsBean> payList) {
        if (payList == null || payList.isEmpty())
            return payList;

        // Removes through the iterator so the list can change during the loop without
        // ConcurrentModificationException; the same list object is returned.
        Iterator<PayWayBean.ResultsBean> iterator = payList.iterator();
        while(iterator.hasNext()) {
            PayWayBean.ResultsBean resultsBean = iterator.next();
            if (resultsBean.getPayType() == 3) {
                iterator.remove();
            }
        }
        return payList;
    }

    private List<PayWayBean.ResultsBean> removeAliPaytype(List<PayWayBean.ResultsBean> payList) {
        if (payList == null || payList.isEmpty())
            return payList;

        // Removes type 2 entries in place with the iterator, the same way as removeWechatPaytype.
        Iterator<PayWayBean.ResultsBean> iterator = payList.iterator();
        while(iterator.hasNext()) {
            PayWayBean.ResultsBean resultsBean = iterator.next();
            if (resultsBean.getPayType() == 2) {
                iterator.remove();
            }
        }
        return payList;
    }

    @Override
    public void showPayType(List<PayWayBean.ResultsBean> payTypeList) {

        // Null leaves the screen as it is, with no rows and no coupon request.
        if (payTypeList == null)
            return;

        // Type 5 hides type 3 and type 7 hides type 2; for example [5,3,17,1] becomes [5,17,1].
        if (containsCpcnWechatPayType(payTypeList)) {
            payTypeList = removeWechatPaytype(payTypeList);
        }

        if (containsCpcnAliPayType(payTypeList)) {
            payTypeList = removeAliPaytype(payTypeList);
        }

        for (int i = 0; i < payTypeList.size(); i++) {
            PayWayBean.ResultsBean bean =  payTypeList.get(i);
            if(bean.getPayType() == 17){
                // The wallet starts disabled until userWalletInfo and walletMoney report that it
                // can be used.
                mPresenter.userWalletInfo(mOderInfo);
                bean.setIsSelect(1);
                break;
            }
        }

        // Keeps the filtered list object itself, which the remove helpers changed in place.
        mPayTypeAllList = payTypeList;

        // More than two methods shows the "more" row; with [5,17,1] it appears and [5,17] are
        // shown.
        if(payTypeList.size()>2){
            mMoreLinear.setVisibility(View.VISIBLE);
        }else {
            mMoreLinear.setVisibility(View.GONE);
        }

        // Exactly two methods shows both with "more" hidden; fewer shows all of them.
        if(payTypeList.size()>=2){
            for (int i = 0; i < 2; i++) {
                mPayTypeList.add(payTypeList.get(i));
            }
        }else {
            for (int i = 0; i < payTypeList.size(); i++) {
                mPayTypeList.add(payTypeList.get(i));
            }
        }

        mPayWayDetailCommonAdapter.notifyDataSetChanged();

        // Orders with bizType 200 skip the coupon request.
        if (mOderInfo.getBizType() != 200)
            mPresenter.getDiscountCoupon(mOderInfo, CommUtils.getAPPVersin(PrineNoActivity.this));
    }

    @Override
    public void showMorePayType() {
        // Hides "more" and appends each entry not already shown, so the first two rows are not
        // duplicated.
        mMoreLinear.setVisibility(View.GONE);
        for (int i = 0; i < mPayTypeAllList.size(); i++) {
            if(!mPayTypeList.contains(mPayTypeAllList.get(i))){
                mPayTypeList.add(mPayTypeAllList.get(i));
            }
        }
        mPayWayDetailCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDiscountCoupon(List<DiscountCouponBean.DatasBean> discountCouponBeanList) {
        // Caches the list for the picker; the presenter then sends the summary line to
        // showDiscountCouponText.
        this.mDiscountCouponBeanList = discountCouponBeanList;
        mPresenter.getDiscountCouponText(mOderInfo, discountCouponBeanList);

    }

    @Override
    public void showDiscountCouponText(DiscountCouponBean.DatasBean discountCouponBean, String text) {
        pay_discount_msg.setText(text);
    }

    @Override
    public void bankBindSMSSuccess(Object objectBaseBean) {
        toastMsg("短信发送成功！");
        // Opens password entry after the card SMS is sent.
        startActivity(new Intent(PrineNoActivity.this, InputPassActivity.class));

    }

    @Override
    public void bankBindPaySuccess() {
        // Even after a successful card payment, the order is still confirmed through the query.
        selectOder();
    }

    @Override
    public void toastMessage(String s) {
        toastMsg(s);
    }

    @Override
    public void getOderInfoState(PayResultBean oderInfo) {
        // Ends any running query first, so the dialog closes on every outcome.
        isSelectOder = false;
        mTimeCountDialog.dismissDialog();

        // Codes "1" (failure) and "3" (cancel) leave the checkout open so another method can be
        // chosen; any other code, such as "2" or "4", is attached to the order and pay type,
        // returned as the "data" extra with RESULT_OK, and closes the screen.
        if (!oderInfo.getPayCode().equals("1")&&!oderInfo.getPayCode().equals("3")) {
            oderInfo.setOderInfo(mOderInfo);
            oderInfo.setPayType(String.valueOf(mPayTypeId));

            Intent intent = new Intent();
            intent.putExtra("data", oderInfo);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called for every result, before the branches below, so a CMB reply reaches onResp
        // whatever the request code.
        cmbApi.handleIntent(data,this);

        // Checked by resultCode before any requestCode, and assumes data is not null.
        if (1024 == resultCode) {
            //京东支付返回
            String result=data.getStringExtra("jdpay_Result");
            LogUtil.d("onActivityResult -- result ="+result);
            PayResultBean oderInfo=new PayResultBean();
            try {
                JSONObject jsonObject=new JSONObject(result);
                // A missing payStatus throws JSONException, which is only printed, so no result is
                // reported.
                String payStatus=jsonObject.getString("payStatus");
                // Success is still confirmed with an order query; cancel gives "3", and failure or
                // any other status gives "1", so the screen stays open.
                if ("JDP_PAY_SUCCESS".equals(payStatus)){
                    selectOder();
                } else if ("JDP_PAY_CANCEL".equals(payStatus)){
                    oderInfo.setPayCode("3");
                    oderInfo.setPayMessage("取消支付");
                    getOderInfoState(oderInfo);
                }else if ("JDP_PAY_FAIL".equals(payStatus)){
                    oderInfo.setPayCode("1");
                    oderInfo.setPayMessage("支付失败");
                    getOderInfoState(oderInfo);
                }else {
                    oderInfo.setPayCode("1");
                    oderInfo.setPayMessage("支付失败");
                    getOderInfoState(oderInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mRequestCode == requestCode) {
            if (data != null) {
                // Only the shown price and text change; mOderInfo's payAmount stays the same and
                // the coupon is sent with the payment.
                mDataBean = data.getParcelableExtra(BaseConstant.SELECT_DISCOUNT_INFO);
                if(mOderInfo==null||mDataBean==null) return;
                int oldAmount = StringUtils.string2int(mOderInfo.getPayAmount());
                // Fixed reduction in hundredths: oldAmount 5000, useMoney 3000 and money 500 give
                // 4500, shown as "45.00"; a result of 0 or less leaves the label unchanged.
                if(mDataBean.getUseType()==2&&oldAmount>=mDataBean.getUseMoney()){//全场使用  满减优惠
                    int newAmount = oldAmount - mDataBean.getMoney();
                    if(newAmount>0){
                        pay_order_price.setText(StringUtils.keep2DecimalForce(StringUtils.div(newAmount, 100.0)));
                        pay_discount_msg.setText(mDataBean.getName());
                    }

                }else if(mDataBean.getUseType()==1&&oldAmount>=mDataBean.getUseMoney()){//全场使用 折扣优惠

                    /**
                     * 优惠金额=原金额*乘以打折比例*/
                    double discountPrice = StringUtils.mul(oldAmount, StringUtils.sub(1.0, mDataBean.getDiscount()));
                    // The cast cuts off the fraction, so 9999.5 becomes 9999.
                    int newAmount = (int) StringUtils.sub(oldAmount, discountPrice);
                    // 优惠金额超出优惠券上限时只减除最大优惠金额
                    if (discountPrice > mDataBean.getMoney()) {
                        int newA = oldAmount - mDataBean.getMoney();//减除最大优惠金额
                        if (newA > 0) {
                            pay_order_price.setText(StringUtils.keep2DecimalForce(StringUtils.div(newA, 100.0)));
                            pay_discount_msg.setText(mDataBean.getName());
                        }
                    }else {
                        if (newAmount > 0) {
                            pay_order_price.setText(StringUtils.keep2DecimalForce(StringUtils.div(newAmount, 100.0)));
                            pay_discount_msg.setText(mDataBean.getName());
                        }
                    }

                }
            }

        } else if (requestCode == 1000) {
            PayResultBean oderInfo=new PayResultBean();
            // RESULT_OK and 512 lead to the order query; cancel reports "3"; 1 and any other code
            // report "1".
            if (resultCode == RESULT_OK) {
                selectOder();
            } else if(resultCode == RESULT_CANCELED){
                oderInfo.setPayCode("3");
                oderInfo.setPayMessage("取消支付");
                Toast.makeText(PrineNoActivity.this,"取消支付",Toast.LENGTH_SHORT).show();
                getOderInfoState(oderInfo);
            } else if (resultCode == 1) {
                oderInfo.setPayCode("1");
                oderInfo.setPayMessage("支付失败");
                Toast.makeText(PrineNoActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                getOderInfoState(oderInfo);
            } else if (resultCode == 512) {
                selectOder();
            }else {
                oderInfo.setPayCode("1");
                oderInfo.setPayMessage("支付失败");
                Toast.makeText(PrineNoActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                getOderInfoState(oderInfo);
            }
        } else if (requestCode == 55555) {//中行支付返回
            // Opens the result page with the configured base plus the order id, then closes
            // without setting a result.
            RouterLink.jumpTo(PrineNoActivity.this, "/pay/ZhPayResultActivity")
                    .put("url", CoreBuildConfig.BOCPAY + mOderInfo.getOderId());
            finish();
        } else if (data == null || data.getExtras() == null) {
            return;
        } else {
            String pay_result = data.getExtras()
                    .getString("pay_result"); // 支付结果返回码：
            // success 标识支付成功
            // fail 标识支付失败
            // cancel 标识支付取消

            PayResultBean result = new PayResultBean();
            // Matching ignores case; a null or unknown value reports nothing and leaves the screen
            // as it is.
            if (pay_result != null && pay_result.equalsIgnoreCase("success")) {
                selectOder();

            }else if (pay_result != null && pay_result.equalsIgnoreCase("fail")) {
                result.setPayCode("1");
                result.setPayMessage("支付失败");
                getOderInfoState(result);
            } else if (pay_result != null&& pay_result.equalsIgnoreCase("cancel")) {
                // 标识支付取消(用户取消)
                result.setPayCode("3");
                result.setPayMessage("取消支付");
                getOderInfoState(result);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start clears the saved query state; a recreation whose saved state was querying
        // resumes selectOder. This needs mTimeCountDialog to exist already.
        if (savedInstanceState == null) {
            mTimeCountDialog.saveDialogState(false);
        } else if (mTimeCountDialog.restoreDialogState()) {
            selectOder();
        }
        // Each new checkout begins as a first attempt for surePay.
        RepeatedPayUtils.isFirstPay = true;
    }

    /**
     * 保存订单查询弹窗的状态,以便Activity重建后恢复查询
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Saves isSelectOder, which is true only between selectOder and getOderInfoState.
        mTimeCountDialog.saveDialogState(isSelectOder);
    }

    @Override
    protected void onResume() {
        super.onResume();
       if (cpcnAliPayNeedQueryResult) {
            selectOder();
            // Cleared after the call so that only one query starts per set flag.
            cpcnAliPayNeedQueryResult = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidProgress();
        isSelectOder = false;
        // The static push flag outlives this activity, so it is cleared to keep it from affecting
        // the next checkout.
        SelectOderDialog.isPush = false;
        EventBus.getDefault().unregister(this);
        mTimeCountDialog.dismissDialog();
    }

    /**
     * 招商银行-支付结果回调
     *
     * @param resp 结果
     */
    @Override
    public void onResp(CMBResponse resp) {
        // Only acts when the selected type is 21; 0 is confirmed with a query, -1 reports "1" and
        // 8 reports "3", so failure and cancel keep the screen open.
        if (mPayTypeId == 21) {
            if (resp.respCode == 0) {//支付成功
                selectOder();
            } else {
                PayResultBean oderInfo = new PayResultBean();
                if(resp.respCode == -1){
                    oderInfo.setPayCode("1");
                    oderInfo.setPayMessage("支付失败");
                    Toast.makeText(PrineNoActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }else if(resp.respCode == 8){//取消支付
                    oderInfo.setPayCode("3");
                    oderInfo.setPayMessage("取消支付");
                    Toast.makeText(PrineNoActivity.this,"取消支付",Toast.LENGTH_SHORT).show();
                }

                getOderInfoState(oderInfo);

            }
        }
        // Logs every reply, including those for other pay types.
        Log.i("onResp","cmbResponse.respCode    "+resp.respCode+"cmbResponse.respMsg     "+resp.respMsg);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
