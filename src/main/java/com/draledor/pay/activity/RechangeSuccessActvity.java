/*
 * Shows the result of a successful payment: the amount and order id from the data bundle, a
 * message chosen by the order id, an image banner ad, and a main button whose role depends on a
 * second ad slot. If that slot returns an own ad, the button reports the click and opens the ad's
 * link. If nothing shows, the button returns to the cloud card screen. AdTrackHelper starts
 * tracking once the button ad is chosen, and is resumed and stopped with the activity lifecycle.
 */
package com.draledor.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.draledor.pay.R;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.utils.AdTrackHelper;
import com.draledor.xike.utils.RouterLink;

import java.util.List;

/**
 * 充值成功
 */

public class RechangeSuccessActvity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_pay_money;
    private TextView tv_pay_ordid;
    private Button btn_back_yun_card;
    private String orderId; //从bundle获取
    private String payAmount;//金额也从bundle获取
    private AdViewX adViewX;
    private TextView mSuccessType;
    /**
     * Ad bound to the button; it is set only when the button slot returns ads and
     * selectBannerAdToShow picks one.
     */
    private AdBean mCurrentAdBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechange_success_actvity);

        // initData runs first so that orderId and payAmount are non-null strings before initView
        // formats them; it also starts the button-ad request, whose callbacks use the button found
        // in initView.
        initData();
        initView();

    }

    /**
     * 按钮广告位置
     */
    private static final String SUCCESS_AD_KEY = "YR01";

    /**
     * 图片广告位置
     * */
    private static final String IMAGE_AD_KEY = "YR02";

    private AdTrackHelper mAdTrackHelper = new AdTrackHelper();

    private void initData() {
        // The bundle comes from PreChargeActivity, which may omit orderId and send an empty
        // payAmount; a missing key reads as null and is replaced by an empty string.
        Bundle data = getIntent().getBundleExtra("data");
        orderId = data.getString("orderId");
        if (orderId == null) {
            orderId = "";
        }
        payAmount = data.getString("payAmount");
        if (payAmount == null) {
            payAmount = "";
        }


        AdEventLogic.getBannerAd(SUCCESS_AD_KEY, new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> adBeans) {

                // The label changes as soon as own ads arrive, even if none is selected below; in
                // that case the click handler set in initView, which returns to the cloud card,
                // stays in place.
                btn_back_yun_card.setText("参与抽奖");

                final AdBean currentAdBean = AdEventLogic.selectBannerAdToShow(adBeans);
                if (currentAdBean != null) {
                    AdEventLogic.onBannerAdShow(currentAdBean.getAdPositName(), currentAdBean.getAdId());
                    mCurrentAdBean = currentAdBean;
                    mAdTrackHelper.trackStart(mCurrentAdBean);
                    // Replaces the activity-wide handler for this button, so onClick's button
                    // branch no longer runs for it.
                    btn_back_yun_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //有广告， 点击跳转到广告页
                            TrackRouterMgr.get().postAdClickEvent("" + currentAdBean.getAdPositName(), "" + currentAdBean.getBusinessId());
                            StatService.onEvent( RechangeSuccessActvity.this, "recharge_success_lottery","充值成功页面参与抽奖按钮"  );
                            RouterLink.jumpByType(RechangeSuccessActvity.this, currentAdBean.getRefType(), currentAdBean.getRefUrl(), currentAdBean.getAdName());
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onYQAdShow(List<AdBean> adBeans) {

            }

            @Override
            public void onNothingShow() {

                btn_back_yun_card.setText("返回云卡");
                btn_back_yun_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudCardRouterMgr.get().startHCEActivity(RechangeSuccessActvity.this, CoreCity.getLocationCity(), false);
                        finish();
                    }
                });

            }
        });

    }

    private void initView() {

        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_pay_ordid = (TextView) findViewById(R.id.tv_pay_ordid);
        btn_back_yun_card = (Button) findViewById(R.id.btn_back_yun_card);
        mSuccessType = findViewById(R.id.success_type_tv);
        TextView tv_title = findViewById(R.id.title_text);
        tv_title.setText("支付成功");
        findViewById(R.id.close).setOnClickListener(this);
        btn_back_yun_card.setOnClickListener(this);
        // Shows the amount followed by a currency label; with an empty payAmount only the label
        // remains.
        tv_pay_money.setText(payAmount + "  " + "元");
        tv_pay_ordid.setText(orderId);
        adViewX = (AdViewX) findViewById(R.id.adViewx);

        showAd();

        // Order ids containing the qykHCE marker get the purchased-benefit message; all others, an
        // empty id included, get the check-balance message.
        if (orderId.contains("qykHCE")) {
            mSuccessType.setText("您的权益已经购买成功，请到我的云卡中权益信息里面查看具体情况。");
        } else {
            mSuccessType.setText("您可以返回到云卡查看余额变化");
        }


    }

    /**
     * 获取banner广告
     */
    private void showAd() {
        AdEventLogic.getBannerAd(IMAGE_AD_KEY, new AdEventLogic.OnBannerAdShowListener() {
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

    @Override
    public void onClick(View v) {

        // Default action of the main button until an ad callback replaces its listener: open the
        // cloud card screen for the location city, then close this page.
        if (v.getId() == R.id.btn_back_yun_card) {

            CloudCardRouterMgr.get().startHCEActivity(RechangeSuccessActvity.this, CoreCity.getLocationCity(), false);
            finish();



        } else if (v.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // trackStop here and trackResume in onResume follow the page's visibility, while
        // trackStart runs only once a button ad has been chosen.
        mAdTrackHelper.trackStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        mAdTrackHelper.trackResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
