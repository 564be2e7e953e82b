/*
 * Shows the money breakdown of a bus-card recharge and lets the user request a refund for it. The
 * intent's "type" extra picks the source. Type 0 reads the card id, amounts and balance that
 * NFCRechargeActivity saved in SpUtils. Any other type reads a ConsumeListBean.ResultsBean passed
 * as "consumeData" and hides the city and balance rows. Both paths set payId and myPayAmount,
 * which the refund button needs. BusCardHttpRequest.refund is called with payId, and on success
 * NFCRefundInfoActivity opens with the same type and consumeData, which stays null for type 0.
 */
package com.draledor.buscard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draledor.buscard.BusCardHttpRequest;
import com.draledor.buscard.bean.ConsumeListBean;
import com.draledor.xike.core.utils.CustomProgress;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.PhoneUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.base.BusCardBaseActivity;

public class NFCRefundActivity extends BusCardBaseActivity implements View.OnClickListener {


    private Button btnReadCard;
    private Button btnRefundMoney;


    private TextView tvCardId;
    private TextView tvCardBalance;
    private TextView tvServiceMoney;
    private TextView tvRechargeMoney;
    private TextView tvRewardMoney;
    private TextView tvRefundMoney;

    //充值或消费的数据
    private ConsumeListBean.ResultsBean consumeData;

    /**
     * Payment id sent with the refund request; it comes from "payId" in SpUtils for type 0 and
     * from consumeData otherwise.
     */
    private String payId;
    private TextView tvCityCard;
    private LinearLayout llBalance;
    /**
     * Refund amount as formatted text; an empty string blocks the refund button.
     */
    private String myPayAmount;
    /**
     * Selects the data source and is passed on unchanged to NFCRefundInfoActivity.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_refund_info;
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

    }

    @Override
    public void initView() {
        mToolbar.setBackgroundColor(Color.parseColor("#019fe8"));
        mTopLeftImage.setImageResource(R.drawable.top_icon_arrow);
        mTopText.setTextColor(Color.WHITE);
        mTopText.setText("申请退款");
        mTopRightImage.setImageResource(R.drawable.top_icon_phone);
        mTopRightImage.setVisibility(View.VISIBLE);
        btnReadCard = (Button) findViewById(R.id.btn_read_card);
        btnRefundMoney = (Button) findViewById(R.id.btn_refund_money);
        tvCardId = (TextView) findViewById(R.id.tv_card_id);
        tvCardBalance = (TextView) findViewById(R.id.tv_card_balance);
        tvServiceMoney = (TextView) findViewById(R.id.tv_service_money);
        tvRechargeMoney = (TextView) findViewById(R.id.tv_recharge_money);
        tvRewardMoney = (TextView) findViewById(R.id.tv_reward_money);
        tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        tvCityCard = findViewById(R.id.tv_city_card);
        llBalance = findViewById(R.id.ll_balance);

    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras neither source can be chosen, so the screen closes after a toast.
        if (extras == null) {
            baseToast("请退出重试");
            finish();
            return;
        }
        // Bundle.getInt returns 0 when the key is missing, so a bundle without "type" takes the
        // SpUtils path.
        type = extras.getInt("type");
        if (type == 0) {

            payId = SpUtils.getInstance().getString("payId", "");
            setTvCityCard();
            tvCityCard.setVisibility(View.VISIBLE);
            llBalance.setVisibility(View.VISIBLE);
            SpUtils instance = SpUtils.getInstance();
            String outId = instance.getString("cardId", "");
            tvCardId.setText(outId);
            String reloadBal = instance.getString("reloadBal", "");
            // For type 0 the refund shown is the saved "reloadBal" value as it is, not computed
            // from the other amounts.
            myPayAmount = MoneyUtil.fenToYuan(reloadBal);
            tvRefundMoney.setText(myPayAmount);
            String disamount = instance.getString("discountAmount", "");
            String handlindamount = instance.getString("handlindAmount", "");
            tvServiceMoney.setText(MoneyUtil.fenToYuan(handlindamount));
            tvRewardMoney.setText(MoneyUtil.fenToYuan(disamount));
            String rechargemoney = instance.getString("transAmount", "");
            tvRechargeMoney.setText(MoneyUtil.fenToYuan(rechargemoney));

            String srcBal = instance.getString("srcBal", "");
            tvCardBalance.setText(MoneyUtil.fenToYuan(srcBal));
        } else {
            consumeData = (ConsumeListBean.ResultsBean) extras.getSerializable("consumeData");
            // A non-zero type without a record closes the screen the same way as missing extras.
            if (consumeData == null) {
                baseToast("请退出重试");
                finish();
                return;
            }
            tvCityCard.setVisibility(View.GONE);
            llBalance.setVisibility(View.GONE);
            payId = consumeData.getPayId();
            tvCardId.setText(consumeData.getCardId());

            //退款金额 = 充值金额-优惠金额+手续费
            myPayAmount = MoneyUtil.fenToYuan(
                    String.valueOf(Integer.parseInt(consumeData.getReloadBal())
                            - Integer.parseInt(consumeData.getDiscountAmount())
                            + Integer.parseInt(consumeData.getHandlindAmount()))
            );

            // Worked example of the sum above: reload 1000, discount 100 and fee 50 give 1000 -
            // 100 + 50 = 950 before formatting; a null or non-numeric field makes Integer.parseInt
            // throw.
            tvRefundMoney.setText(myPayAmount);

            String discountAmount = consumeData.getDiscountAmount();
            String handlindAmount = consumeData.getHandlindAmount();
            tvServiceMoney.setText(MoneyUtil.fenToYuan(handlindAmount));
            tvRewardMoney.setText(MoneyUtil.fenToYuan(discountAmount));
            String reloadBal = consumeData.getReloadBal();
            tvRechargeMoney.setText(MoneyUtil.fenToYuan(reloadBal));
        }
    }

    private void setTvCityCard() {
        // A non-empty "bus_card" extra wins; otherwise the saved city key picks a fixed label, and
        // an unmatched key leaves the text view as it was.
        String busCard = getIntent().getStringExtra("bus_card");
        if (!TextUtils.isEmpty(busCard)) {
            tvCityCard.setText(busCard);
        } else {
            SpUtils instance = SpUtils.getInstance();
            String busCardCity = instance.getString("busCardCity", "");
            switch (busCardCity) {
                //贵阳
                case "isGuiYang":
                    tvCityCard.setText("贵阳公交卡");
                    break;
                //兴义
                case "isXingYi":
                    tvCityCard.setText("兴义公交卡");
                    break;
                //铜仁
                case "isTongRen":
                    tvCityCard.setText("铜仁公交卡");
                    break;
                //遵义
                case "isZunYi":
                    tvCityCard.setText("遵义公交卡");
                    break;
                //都匀
                case "isDuYun":
                    tvCityCard.setText("都匀公交卡");
                    break;
            }
        }
    }

    @Override
    public void setClick() {
        mTopLeftImage.setOnClickListener(this);
        btnReadCard.setOnClickListener(this);
        btnRefundMoney.setOnClickListener(this);
        mTopRightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_read_card) {
            // Reading the card replaces this screen rather than stacking on top of it.
            RouterLink.jumpTo(this, "/buscard/NFCReadActivity");
            finish();

        } else if (i == R.id.btn_refund_money) {
            //退款金额  myPayAmount
            if (TextUtils.equals(myPayAmount, "")) {
                baseToast("暂不能申请退款，请联系客服");
                return;
            }
            refundMoney(payId);


        } else if (i == R.id.base_toolbar_left_icon) {
            finish();

        } else if (i == R.id.base_toolbar_right_icon) {
            PhoneUtil.diallPhone(this, "4000000000");
        }
    }

    private void refundMoney(String payId) {
        // The progress dialog cannot be cancelled by the user, so both callbacks hide it.
        CustomProgress.showNoTitle(this, "请稍等...", false, null);
        BusCardHttpRequest.refund(payId, new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                CustomProgress.hideProgress();
                Intent intent = new Intent(NFCRefundActivity.this, NFCRefundInfoActivity.class);
                Bundle bundle = new Bundle();
                // consumeData is null for type 0, so type is passed along with it.
                bundle.putSerializable("consumeData", consumeData);
                bundle.putInt("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }


            @Override
            public void onFailure(HttpError HttpError, Throwable error) {
                super.onFailure(HttpError, error);
                CustomProgress.hideProgress();
                if (HttpError != null) {
                    baseToast(HttpError.getMessage());
                } else {
                    baseToast("网络异常,请稍后重试");
                }
            }


        }.silenceToast(true));
    }
}
