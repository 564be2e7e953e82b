/*
 * Shows the fees for opening a transit card in one city and, once the user confirms, pays for it.
 * On creation it reads the city code, pinyin city name and card image from the launching Intent,
 * queries the discount service and fills the four amount labels. The response is kept in result,
 * and gotCardOpenInfo records whether a usable one arrived. Pressing the pay button re-queries if
 * no info is present; otherwise it asks the server whether the user already has a card and, only
 * on one specific error code, builds an order from result and hands it to the payment task. The
 * pay outcome becomes the activity result and closes the screen.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draledor.entity.ValidateUserBean;
import com.draledor.http.BusCardHttpRequest;
import com.draledor.http.HceHttpRequest;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.buscard.ActiveReturn;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.image.GlideUtil;
import com.draledor.xike.core.utils.IsNetWork;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.payplug.DraledorPayTask;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.util.List;

public class OpenCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Base amount sent to the discount query; the same string is reused for every retry started
     * from onClick.
     */
    private static final String ORGIN_CARD_OPEN_AMOUNT = "1000";
    private TextView openCardMoney;// 办卡费
    private TextView awardMoney;// 奖励金额
    private TextView rechargeMoney;// 充值金额
    private TextView payMoney;// 实付金额
    private String orderId;
    private String cityCode;
    private String cityNamePinyin;
    /**
     * Last discount response. callPaySdk builds the order from it, so it must be non-null before
     * paying. It stays null until onSuccess delivers a body.
     */
    private DiscountInfoBean.ResultsBean result;
    /**
     * Gate for the pay button: it turns true only after a non-null response has been displayed,
     * and is set false on query failure and when callPaySdk finds result null.
     */
    private boolean gotCardOpenInfo = false;
    private AdViewX adViewX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card);
        initView();

    }


    /**
     * Binds views and click listeners, reads the Intent extras, starts the fee query and requests
     * the banner ad.
     */
    private void initView() {
        openCardMoney = (TextView) findViewById(R.id.openCardMoney);
        TextView tvOpenCardFee = (TextView) findViewById(R.id.textView6);
        rechargeMoney = (TextView) findViewById(R.id.rechargeMoney);
        awardMoney = (TextView) findViewById(R.id.awardMoney);
        payMoney = (TextView) findViewById(R.id.payMoney);
        ImageView img_head = (ImageView) findViewById(R.id.imageView1);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.openCard_recharge).setOnClickListener(this);
        findViewById(R.id.tv_guide).setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra defaults to 0, which leaves the fee label unchanged; only the value 100
        // relabels it.
        int openWat = intent.getIntExtra("openWay", 0);

        if (openWat == 100) {
            tvOpenCardFee.setText("保证金金额");
        }

        // Must be assigned before the query below, because the discount request sends cityCode.
        cityCode = intent.getStringExtra("card_city_code");
        cityNamePinyin = intent.getStringExtra("card_city_name_pinyin");

        //从接口获取充值金额(原始办卡费)
        try {
            // Exceptions thrown while starting the request are only logged. The screen stays open
            // with empty labels and gotCardOpenInfo false, so the next tap on the pay button
            // retries.
            getCardOpenInfo(ORGIN_CARD_OPEN_AMOUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String cloudcardImgurl = intent.getStringExtra("cloudcardImgurl");

        if (!TextUtils.isEmpty(cloudcardImgurl)) {
            GlideUtil.loadImage(this, cloudcardImgurl, img_head);
        }
        // The ad view id comes from the pay module's resources, not from this app's R.
        adViewX = (AdViewX) findViewById(com.draledor.pay.R.id.ad_view);
        getBannerAd();
    }


    /**
     * Shows a progress dialog and asks the discount service for the fee breakdown for cityCode and
     * the given amount. On success it stores the response, copies it into CardConfig through
     * setActiveDetail and writes each amount through fenToYuan into its label. A null body gets
     * the failure toast but leaves gotCardOpenInfo at its previous value. Both callbacks hide the
     * progress dialog first.
     */
    private void getCardOpenInfo(String cardOpenAmout) {
        ProgressBarHelper.showProgress("正在查询开卡信息，请稍后...", this);
        BusCardHttpRequest.discount(cityCode, cardOpenAmout, 100, false, new JsonResponseCallback<DiscountInfoBean.ResultsBean>() {
            @Override
            public void onSuccess(DiscountInfoBean.ResultsBean response) {
                ProgressBarHelper.hideProgress();
                result = response;
                if (result == null) {
                    ToastUtils.showShort("开卡信息获取失败，请稍后重试。");
                    return;
                }
                // Stores the shared ActiveDetail before the labels are filled; payResults later
                // reads it back to attach the paid order id.
                setActiveDetail(result);
                //奖励金额
                awardMoney.setText(String.format("%s元", MoneyUtil.fenToYuan(result.getDiscountAmount())));
                //充值金额
                rechargeMoney.setText(String.format("%s元", MoneyUtil.fenToYuan(result.getOrderAmount())));
                //实付金额
                payMoney.setText(String.format("%s元", MoneyUtil.fenToYuan(result.getUserPayAmount())));
                //办卡费
                openCardMoney.setText(String.format("%s元", MoneyUtil.fenToYuan(result.getHandlindChargeAmount())));
                // Set last, so payment is allowed only after every label has been filled.
                gotCardOpenInfo = true;
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressBarHelper.hideProgress();
                ToastUtils.showShort("开卡信息获取失败，请稍后重试。");
                gotCardOpenInfo = false;
            }
        });

    }


    /**
     * Builds the shared ActiveDetail from the response. Only the first discount entry supplies the
     * id (parsed as an int), the time window and the name; with no entries these stay unset, while
     * the amounts and the merchant number are still filled. The finished detail is handed to the
     * CardConfig singleton.
     */
    private void setActiveDetail(DiscountInfoBean.ResultsBean result) {
        if (result == null) {
            return;
        }
        ActiveReturn.ActiveDetail detail = new ActiveReturn.ActiveDetail();
        List<DiscountInfoBean.ResultsBean.DiscountBean> discountInfo = result.getDiscountInfo();
        if (null != discountInfo && discountInfo.size() > 0) {
            DiscountInfoBean.ResultsBean.DiscountBean discountBean = discountInfo.get(0);
            detail.setId(Integer.parseInt(discountBean.getId()));
            detail.setStartTime(discountBean.getStartTime());
            detail.setEndTime(discountBean.getEndTime());
            detail.setDiscountName(discountBean.getDiscountName());
        }

        detail.setDiscountAmount(result.getDiscountAmount());
        detail.setHandlindAmount(result.getHandlindChargeAmount());
        detail.setPayAmount(result.getUserPayAmount());
        detail.setSellerNumber(CardConfig.getInstance().getMerchantNumber());
        detail.setTransAmount(result.getOrderAmount());

        CardConfig.getInstance().setActiveDetail(detail);
    }


    /**
     * Back closes the screen. The pay button runs in order: fetch the info if it is missing and
     * stop, drop rapid repeat taps, then check the open status, and only after that start payment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.openCard_recharge) {
            if (!gotCardOpenInfo) {
                try {
                    getCardOpenInfo(ORGIN_CARD_OPEN_AMOUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning here means a successful retry does not pay by itself; the user must
                // tap again once the labels appear.
                return;
            }
            // Placed after the info check, so retry taps are never throttled, only payment
            // attempts.
            if (ClickUtils.isFastClick()) {
                return;
            }
            checkOpenStatus(new CusAction() {
                @Override
                public void onNext(Object bean) {
                    callPaySdk();
                }
            });
        }

    }

    /**
     * Asks the server, using the city pinyin name, whether the user already has a card. A success
     * reply only shows a notice and never runs nextAction. On failure, only error code 000200001
     * together with a non-null nextAction continues to payment; any other error shows its own
     * message. silenceToast(true) is applied to the callback before it is passed in.
     */
    private void checkOpenStatus(CusAction nextAction) {
        ProgressBarHelper.showProgress("开卡中，请稍后...", this);
        HceHttpRequest.openCardValidateUser(cityNamePinyin, new JsonResponseCallback<ValidateUserBean.DataBean>() {
            @Override
            public void onSuccess(ValidateUserBean.DataBean response) {
                ProgressBarHelper.hideProgress();
                com.draledor.xike.newcore.utils.toast.ToastUtils.show("您已开卡成功，无需重复开卡，请返回至'我的云卡'页面查看云卡详情");
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressBarHelper.hideProgress();
                if (error.getErrorCode().equals("000200001") && nextAction != null) {
                    nextAction.onNext(null);
                } else {
                    ToastUtils.show(error.getMessage());
                }
            }
        }.silenceToast(true));
    }

    /**
     * Checks the network and result, creates a new order number from the configured prefix and
     * saves it under openCardFailorderId before paying. It then fills an OderInfo with the amounts
     * from result, merchant data from CardConfig and both user ids, and starts the pay task, whose
     * listener routes the outcome to payResults.
     */
    private void callPaySdk() {
        if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
            ToastUtils.showShort("没有网络连接！");
            return;
        }

        if (result == null) {
            ToastUtils.showShort("开卡信息获取失败，请稍后重试。");
            // Clearing the flag makes the next tap on the pay button re-query instead of
            // attempting payment again.
            gotCardOpenInfo = false;
            return;
        }
        // A fresh number on every call, so each payment attempt gets its own id, and the value
        // stored under the same key is overwritten each time.
        orderId = MakeOrderNum.makeOrderNum(CardConfig.getInstance().getOrderPrefix());
        SpUtils.getInstance().save("openCardFailorderId", orderId);
        //实付金额
        String payAmount = result.getUserPayAmount();
        //充值金额
        String price = result.getOrderAmount();
        //办卡费
        String activeAmount = result.getHandlindChargeAmount();
        //奖励金额
        String discountAmount = result.getDiscountAmount();

        String merchantPhone = CardConfig.getInstance().getMerchantPhone();
        String merchantNumber = CardConfig.getInstance().getMerchantNumber();
        String merchantPos = CardConfig.getInstance().getMerchatPos();
        DraledorPayTask draledorPayTask = new DraledorPayTask();
        OderInfo oderInfo = new OderInfo();
        oderInfo.setPrice(price);
        oderInfo.setOderId(orderId);
        oderInfo.setSellerNo(merchantNumber);
        oderInfo.setUserId(UserInfoUtils.getUserID());
        oderInfo.setUserIdentity(CoreUser.getUserId());
        oderInfo.setTerminalNo("android");
        oderInfo.setSellerPhone(merchantPhone);
        oderInfo.setPayAmount(payAmount);
        oderInfo.setBizType(100);
        oderInfo.setCardCityCode(cityCode);
        oderInfo.setDiscounts(true);
        // Sends only the first discount entry's id, matching setActiveDetail; with no entries the
        // id stays unset.
        if (null != result.getDiscountInfo() && result.getDiscountInfo().size() > 0) {
            oderInfo.setId(result.getDiscountInfo().get(0).getId());
        }
        oderInfo.setDiscountAmount(discountAmount);
        oderInfo.setHandlindAmount(activeAmount);
        draledorPayTask.prineNo(this, oderInfo, new DraledorPayTask.DraledorPayResultListener() {
            @Override
            public void payResult(PayResultBean resultBean) {
                payResults(resultBean.getPayCode(), resultBean);
            }
        });
    }

    /**
     * Codes "2" and "0" are treated as success: the order id from the pay result is written into
     * the ActiveDetail stored earlier, and RESULT_OK is returned to the caller. Any other code
     * returns RESULT_CANCELED and shows the pay message. A null resultBean leaves the screen open
     * with no result set.
     */
    private void payResults(String response, PayResultBean resultBean) {
        if (resultBean != null) {
            if (response.equals("2") || response.equals("0")) {
                ActiveReturn.ActiveDetail activeDetail = CardConfig.getInstance().getActiveDetail();
                if (resultBean.getOderInfo() != null) {
                    activeDetail.setOrderId(resultBean.getOderInfo().getOderId());
                }
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
                ToastUtils.showShort(resultBean.getPayMessage());
            }
            finish();
        }
    }

    /**
     * Restores the two fields written by onSaveInstanceState. The framework calls this after
     * onCreate, so these values replace the ones initView read from the Intent.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getString("orderId");
        cityCode = savedInstanceState.getString("cityCode");

    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putString("cityCode", cityCode);
    }

    /**
     * Requests banner ads for slot OC01. Only the onCecAdShow callback puts ads into adViewX; the
     * other two callbacks leave it untouched.
     */
    private void getBannerAd() {
        AdEventLogic.getBannerAd("OC01", new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onNothingShow() {

            }

            @Override
            public void onYQAdShow(List<AdBean> used) {
            }

            @Override
            public void onCecAdShow(List<AdBean> ad_list) {
                adViewX.showCecAd(ad_list);
            }
        });
    }

}
