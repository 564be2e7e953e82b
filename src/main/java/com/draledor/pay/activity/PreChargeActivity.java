/*
 * Lets the user pick one of a fixed set of amounts to pay as a technical service fee, and pays it
 * through PaymentSolutionMgr against a cloud card. The presenter delivers the amount list to
 * setAmount. The card comes from the intent or, failing that, from the stored default card, and
 * the card number shown and the banner ad both depend on it. checkPosition and payAmount are
 * shared between setAmount and the grid's click listener and decide what surePay charges. The
 * payment callback sends successful payments to RechangeSuccessActvity and closes this page in
 * every outcome.
 */
package com.draledor.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.PaymentSolutionMgr;
import com.draledor.pay.R;
import com.draledor.pay.adapter.PreChargeAdapter;
import com.draledor.pay.presenter.PreChargeContract;
import com.draledor.pay.presenter.PreChargePresenter;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.http.UrlSum;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.utils.RouterLink;

import java.util.ArrayList;
import java.util.List;

/**
 * 技术服务费充值页面
 */
public class PreChargeActivity extends BaseActivty implements PreChargeContract.View {

    private PreChargePresenter preChargePresenter;
    private PreChargeAdapter adapter;
    private TextView tv_amount;
    private TextView tv_cardNumber;
    private RecyclerView recyclerView;
    /**
     * Index of the selected amount in the grid; it starts at 0, so the first amount delivered to
     * setAmount is preselected.
     */
    private int checkPosition = 0;
    private TextView tv_recharge;
    private CloudCardConfig cloudCardConfig;
    /**
     * Selected amount as the string form of the list integer, e.g. 50 becomes "50"; surePay passes
     * it through MoneyUtil.yuanToFen.
     */
    private String payAmount;
    private AdViewX adViewX;
    private CheckBox checkBox;
    private TextView tv_xie_yi;
    /**
     * City code from the intent, forwarded unchanged to the payment call; it is null when the
     * extra is absent.
     */
    private String cardCityCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_precharge;
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void initPresenter() {
        preChargePresenter = new PreChargePresenter(this);

    }

    @Override
    public void initView() {
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new PreChargeAdapter(this);
        recyclerView.setAdapter(adapter);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        tv_xie_yi = (TextView) findViewById(R.id.xie_yi);
        tv_xie_yi.setText(String.format("《%s》", getResources().getString(R.string.technical_service_fee_agreement)));
        adViewX = findViewById(R.id.ad_view);
    }

    /**
     * 广告位置
     */
    private static final String BANNER_POSITION = "YR04";

    @Override
    public void initData() {

        mTopText.setText("技术服务费充值");
        // The amount request starts before the card check, so it goes out even when the page is
        // about to close for lack of a card.
        preChargePresenter.getAmount();
        cloudCardConfig = (CloudCardConfig) getIntent().getSerializableExtra("defaultCardMsg");
        cardCityCode=getIntent().getStringExtra("card_city_code");
        // With no card in the intent, getDefaultMsg looks one up; if it finds none it has already
        // called finish, and the second null check stops before getCardNo dereferences the null
        // config.
        if (cloudCardConfig == null) {
            getDefaultMsg();
            if (cloudCardConfig == null) {
                return;
            }
        }
        tv_cardNumber.setText(getCardNo());

        getBannerAd();

    }

    /**
     * 获取banner广告
     */

    private void getBannerAd() {
        // Only the own-ad callback renders anything; the other ad source and the empty case leave
        // the banner view as it is.
        AdEventLogic.getBannerAd(BANNER_POSITION, new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> adBeans) {
                adViewX.showCecAd(adBeans);
            }

            @Override
            public void onYQAdShow(List<AdBean> adBeans) {

            }

            @Override
            public void onNothingShow() {

            }
        });
    }

    private void getDefaultMsg() {
        // Takes the first card flagged as default and sets CloudCardRouterMgr's base URL from that
        // card's server URL.
        List<CloudCardConfig> defaultMsg = CloudCardRouterMgr.get().searCards("isDefault", "1");
        // A null or empty search result shows an error and closes the page.
        if (defaultMsg == null || defaultMsg.isEmpty()) {
            toastMsg("您的云卡出现异常，请尝试重新登录应用。");
            finish();
            return;
        }
        if (defaultMsg != null && defaultMsg.size() > 0) {
            cloudCardConfig = defaultMsg.get(0);
            CloudCardRouterMgr.get().setBaseUrl(cloudCardConfig.getCloudcardServerurl());
        }

    }

    /**
     * 卡号
     */
    protected String getCardNo() {
        return CloudCardRouterMgr.get().getCardNo(getFileName());
    }

    /**
     * 文件的名称
     */
    private String getFileName() {
        // The name is the card type followed directly by the card code, e.g. type T and code 42
        // give T42; it is also saved under cloudCardCode in SpUtils every time it is built.
        StringBuilder sb = new StringBuilder();
        sb.append(cloudCardConfig.getCloudcardType()).append(cloudCardConfig.getCloudcardCode());
        String fileName = sb.toString();
        LogUtil.d("getFileNamefileName: " + fileName);
        SpUtils.getInstance().save("cloudCardCode", fileName);
        return fileName;
    }

    @Override
    public void setClick() {
        adapter.setOnItemClickListener(new PreChargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int amount) {
                // The selection is mirrored into the adapter and into payAmount, so the next
                // recharge tap charges the tapped amount.
                checkPosition = position;
                adapter.setCheckPosition(checkPosition);
                tv_amount.setText(String.valueOf(amount).replace("元", ""));
                payAmount = String.valueOf(amount);
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts only when the agreement checkbox is ticked; otherwise a dialog
                // asks the user to read the agreement, and its one button is given no listener.
                if (checkBox.isChecked()) {
                    surePay();
                } else {
                    new CommonDialogFragment.Builder()
                            .setTitle("温馨提示")
                            .setMessage(String.format("请查看和确认《%s》。", getResources().getString(R.string.technical_service_fee_agreement)))
                            .setPositiveButton("返回", null)
                            .build()
                            .show(PreChargeActivity.this);

                }
            }
        });
        tv_xie_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterLink.jumpByType(PreChargeActivity.this, 2, UrlSum.PRE_CHARGE_XIEYI, getResources().getString(R.string.technical_service_fee_agreement));
            }
        });
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.charge_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterLink.jumpByType(PreChargeActivity.this,2,UrlSum.PRE_CHARGE_GUIDE,getResources().getString(R.string.technical_service_fee_guide));
            }
        });
    }

    private void surePay() {
        DiscountInfoBean.ResultsBean resultsBean = new DiscountInfoBean.ResultsBean();
        // Order amount and user pay amount get the same converted value, while discount and
        // handling charge are left empty.
        resultsBean.setOrderAmount(MoneyUtil.yuanToFen(payAmount));
        resultsBean.setDiscountAmount("");
        resultsBean.setHandlindChargeAmount("");
        resultsBean.setUserPayAmount(MoneyUtil.yuanToFen(payAmount));

        // The order prefix and merchant position come from the card config, so this needs a
        // non-null cloudCardConfig; the outcome goes to payResults.
        PaymentSolutionMgr.get().handlePaymentSolution(
                this,
                false,
                this.cloudCardConfig.getOrderPrefix(),
                this.cloudCardConfig.getMerchatPos(),
                700,
                cardCityCode,
                false,
                resultsBean,
                new PaymentSolutionMgr.PaymentCallback() {
                    @Override
                    public void onPayResult(PayResultBean resultBean) {
                        payResults(resultBean);
                    }
                });
    }

    private void payResults(PayResultBean resultBean) {
        // A null result skips all routing and only closes the page.
        if (resultBean != null) {
            String payCode = resultBean.getPayCode();
            // Codes 0 and 2 both count as success and open the success page; code 1 shows the
            // result's pay message; any other code shows nothing, and the page still closes below.
            if (payCode.equals("2") || payCode.equals("0")) {  //支付成功
                Bundle bundle=new Bundle();

                // Without order info the success page gets no orderId and an empty payAmount, and
                // it turns a missing value into an empty string.
                if(resultBean.getOderInfo()!=null){
                    bundle.putString("orderId",resultBean.getOderInfo().getOderId());
                }
                bundle.putString("payAmount",resultBean.getOderInfo()!=null? MoneyUtil.fenToYuan(resultBean.getOderInfo().getPayAmount()):"");
                ARouter.getInstance().build("/pay/RechangeSuccessActvity")
                        .withBundle("data",bundle)
                        .navigation();
            } else if (payCode.equals("1")) { //交易失败
                ToastUtils.showShort(resultBean.getPayMessage());
            }

        }
        // Reached on every path, so this page is closed whenever a payment result comes back.
        finish();

    }


    @Override
    public void setAmount(List<Integer> amounList) {
        // The adapter gets the list and the current selection first; an empty list then disables
        // the recharge button, so surePay cannot run without an amount.
        adapter.setDates((ArrayList<Integer>) amounList, checkPosition);
        if (amounList.isEmpty()) {
            tv_recharge.setEnabled(false);
            return;
        }
        // Otherwise the amount at checkPosition becomes both the label and payAmount, e.g. list
        // [30, 50, 100] at position 0 shows 30.
        tv_amount.setText(String.valueOf(amounList.get(checkPosition)).replace("元", ""));
        payAmount = String.valueOf(amounList.get(checkPosition));

    }

    @Override
    public void onFailure() {
        // A failed amount load disables recharge, and nothing in this page enables it again.
        tv_recharge.setEnabled(false);
    }
}
