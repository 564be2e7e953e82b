/*
 * Lets the user pick a preset top-up amount from a three-column grid, fetches a discount and
 * service-charge quote for it, then passes the order to PaymentSolutionMgr and reacts to the
 * result. initData picks one of two modes from the "metro_card_recharge" extra. Metro mode shows
 * the metro card number and uses fixed payment parameters. Cloud-card mode loads a CloudCardConfig
 * (from the Intent or the stored default card), shows the service-fee balance and requests custom
 * item text. Picking an amount starts getActive, and its result in discountInfoBeanResult decides
 * whether the recharge button pays or queries again. Payment results and other status codes go
 * through the handler, which shows dialogs, clears retry data on the card config and finishes the
 * activity.
 */
package com.draledor.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.PaymentSolutionMgr;
import com.draledor.pay.R;
import com.draledor.pay.adapter.OnlineAmountAdapter;
import com.draledor.pay.model.OnlineAmount;
import com.draledor.xike.buscard.api.ICCardUtilApi;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.buscard.mgr.HceRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.AdBean;
import com.draledor.xike.core.bean.buscard.CloudCardConfig;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.config.CoreBuildConfig;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.RetryPopUtils;
import com.draledor.xike.core.utils.SpUtils;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.ad.AdEventLogic;
import com.draledor.xike.newcore.ad.AdViewX;
import com.draledor.xike.newcore.datapersist.CoreCity;
import com.draledor.xike.newcore.http.AdRequestApi;
import com.draledor.xike.newcore.model.CustomTextAd;
import com.draledor.xike.newcore.utils.ClickUtils;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.newcore.widgets.dialog.DialogFragment;
import com.draledor.xike.payplug.bean.PushStateBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlineAmountActivity extends BaseActivty implements View.OnClickListener {
    /**
     * Static, so the value is shared by every instance. It is either taken from the Intent (a
     * missing extra becomes "") or rebuilt from the default card's type and code. It is then
     * passed to the trade-record screen.
     */
    private static String fileName;
    /**
     * Preset amounts in yuan, one grid item each; six items fill two rows of the three-column
     * grid.
     */
    private static int[] amounts = new int[]{10, 20, 30, 50, 100, 200};
    private RecyclerView amountListView;
    private OnlineAmountAdapter myAdapter;
    private List<OnlineAmount> datas;
    private TextView tv_amount, tv_dm, tv_cardNumber, tvServiceCharge, tvServiceBalance;
    /**
     * Selected amount in yuan as a string; the initial "0" means nothing is selected yet, which
     * handleRecharge rejects.
     */
    private String amount = "0";
    /**
     * Order id that last triggered message 2050 from message 2060, so a repeated push for the same
     * order does not finish the activity twice.
     */
    private String oldOrdId = "";
    /**
     * Default colour of every item, replaced by the colour from the custom text response when one
     * is given.
     */
    private String content_color = "#CCCCCC";
    /**
     * "metro" and "metro_pay_code" select metro mode; "metro_pay_code" also decides where the
     * completion dialog leads.
     */
    private String rechargeType;
    private boolean isMetro;
    private String metroCardNo;
    /**
     * Handling charge in fen taken from the latest quote.
     */
    private int serviceChargeAmount;//服务费
    private String cardCityCode;
    private int serviceChargeBalance;//服务费余额
    private CloudCardConfig cloudCardConfig;
    private AdViewX adViewX;
    private LinearLayout ll_service;
    /**
     * Latest quote for the selected amount: null until getActive succeeds, set back to null when
     * it fails, and handed to the payment call.
     */
    private DiscountInfoBean.ResultsBean discountInfoBeanResult;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_amount;
    }

    @Override
    public void initView() {
        init();
    }


    /**
     * Binds the views and builds a first item list; initAmountList rebuilds datas before the
     * adapter is created, so this list is replaced.
     */
    private void init() {
        ll_service = findViewById(R.id.ll_service);
        tv_dm = (TextView) findViewById(R.id.tv_dm);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
        amountListView = (RecyclerView) findViewById(R.id.rv_amount_list);
        tvServiceCharge = (TextView) findViewById(R.id.tv_servicecharge);
        tvServiceBalance = (TextView) findViewById(R.id.tv_servicebalance);
        adViewX = (AdViewX) findViewById(R.id.ad_view);
        setAmounts();
    }


    @Override
    public void setClick() {
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        mTopText.setText("在线充值");
        // The trade-record button appears only in cloud-card mode, because its click handler reads
        // cloudCardConfig, which metro mode never loads.
        if (isMetro) {
            mTopRightText.setVisibility(View.GONE);
        } else {
            mTopRightText.setVisibility(View.VISIBLE);
            mTopRightText.setText("交易记录");
            mTopRightText.setTextColor(ContextCompat.getColor(this, R.color.def_color));
            mTopRightText.setOnClickListener(this);
        }
        mTopLeftImage.setOnClickListener(this);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
        // Any value other than the two metro values, including a missing extra, selects cloud-card
        // mode.
        rechargeType = getIntent().getStringExtra("metro_card_recharge");
        if (!"metro".equals(rechargeType) && !"metro_pay_code".equals(rechargeType)) {
            isMetro = false;
            fileName = getIntent().getStringExtra("fileName");
            if ((fileName) == null) {
                fileName = "";
            }
            //先从Intent获取云卡信息，没有再取默认云卡
            cloudCardConfig = (CloudCardConfig) getIntent().getSerializableExtra("defaultCardMsg");
            if (cloudCardConfig == null) {
                getDefaultMsg();
            }
            // City code used both for the quote request and for the cloud-card payment.
            cardCityCode = getIntent().getStringExtra("card_city_code");
            tv_cardNumber.setText(getCardNo());
            initAmountList();
            // Only cloud-card mode queries the fee balance; metro mode hides the service section
            // instead.
            getServiceChargeBalance();
        } else {
            isMetro = true;
            metroCardNo = getIntent().getStringExtra("metro_card_no");
            tv_cardNumber.setText(metroCardNo);
            ll_service.setVisibility(View.GONE);
            initAmountList();
        }
        // The banner is requested in both modes.
        getBannerAd();
    }

    /**
     * Requests banners for slot "YR03". The listener shows the whole list on one path, only the
     * first entry (with a build-config id) on the other, or nothing.
     */
    private void getBannerAd() {
        AdEventLogic.getBannerAd("YR03", new AdEventLogic.OnBannerAdShowListener() {
            @Override
            public void onCecAdShow(List<AdBean> beans) {
                adViewX.showCecAd(beans);
            }

            @Override
            public void onYQAdShow(List<AdBean> beans) {
                if (beans != null && beans.size() > 0) {
                    adViewX.showYQ(beans.get(0), CoreBuildConfig.YQ_RECHARGE_ID);
                }
            }

            @Override
            public void onNothingShow() {
            }
        });
    }

    /**
     * The callback reports the balance in fen, which is converted to yuan for the label; the
     * open-status flag is not used here.
     */
    private void getServiceChargeBalance() {
        PaymentSolutionMgr.get().getServiceChargeStatusAndBalance(new PaymentSolutionMgr.getSChargeStatusCallBack() {
            @Override
            public void statusAndBalance(boolean isOpenServiceCharge, int serviceBalance) {
                tvServiceBalance.setText(String.format("技术服务费余额：%s元", MoneyUtil.fenToYuan(String.valueOf(serviceBalance))));
            }
        }, true);


    }


    /**
     * Looks up cards flagged isDefault = "1". A null list is treated as broken card state: the
     * user is told to log in again and the activity finishes. An empty list leaves cloudCardConfig
     * null. Otherwise the first card is used, its server URL becomes the router's base URL, and
     * fileName is rebuilt.
     */
    private void getDefaultMsg() {
        List<CloudCardConfig> cloudCardConfigs = CloudCardRouterMgr.get().searCards("isDefault", "1");
        if (cloudCardConfigs == null) {
            toastMsg("您的云卡出现异常，请尝试重新登录应用。");
            finish();
            return;
        }
        if (cloudCardConfigs.size() > 0) {
            cloudCardConfig = cloudCardConfigs.get(0);
            CloudCardRouterMgr.get().setBaseUrl(cloudCardConfig.getCloudcardServerurl());
            fileName = getFileName();
        }
        LogUtil.d("OnlineAmountActivity::getDefaultMsgcloudCardConfig: " + cloudCardConfig);
    }

    /**
     * Joins the card type and code, e.g. type 3 and code "A100" give "3A100". The result is also
     * saved under "cloudCardCode" in SpUtils before being returned.
     */
    private String getFileName() {
        String cardType = String.valueOf(cloudCardConfig.getCloudcardType());
        String carNumber = cloudCardConfig.getCloudcardCode();
        String fileName1 = cardType + carNumber;
        LogUtil.d("getFileNamefileName: " + fileName1);
        SpUtils.getInstance().save("cloudCardCode", fileName1);
        return fileName1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The record screen gets fileName and the card's area code, which needs cloudCardConfig to
        // be loaded.
        if (id == R.id.base_toolbar_right_tv) {
            ARouter.getInstance().build("/buscard/TradeRecordActivity")
                    .withString("fileName", fileName)
                    .withString("cardArea", cloudCardConfig.getCloudcardAreacode())
                    .navigation(OnlineAmountActivity.this);
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.tv_recharge) {
            // Ignores rapid repeated taps so a double tap cannot start two recharge flows.
            if (ClickUtils.isFastClick()) return;
            handleRecharge();
        }

    }

    /**
     * Recharge gate with three outcomes. The initial "0" amount is rejected. Without a quote, the
     * quote is requested again and the user must tap once more after it arrives. With a quote, the
     * city check decides whether the server limit check runs before pay.
     */
    private void handleRecharge() {
        if (amount.equals("0")) {
            toastMsg("金额不能为空");
            return;
        }
        if (discountInfoBeanResult == null) {
            getActive(MoneyUtil.yuanToFen(amount));
        } else {
            if (isCurrentDuyun()) {
                checkRechargeable(MoneyUtil.yuanToFen(amount));
            } else {
                pay();
            }
        }
    }

    /**
     * Both branches call the same payment entry. They differ in order prefix and merchant values,
     * in the numeric type (301 for metro, 101 for cloud card) and in the city code source: the
     * current city for metro, the Intent extra for cloud card.
     */
    private void pay() {
        if (isMetro) {
            PaymentSolutionMgr.get()
                    .handlePaymentSolution(this,
                            true,
                            "GySubw",
                            "android",
                            301,
                            CoreCity.getCityCode(),
                            true, discountInfoBeanResult,
                            new PaymentSolutionMgr.PaymentCallback() {
                                @Override
                                public void onPayResult(final PayResultBean payResultBean) {
                                    if (payResultBean != null) {
                                        // Pay codes "2" and "0" both count as success and raise
                                        // the completion dialog through message 2072. Code "1"
                                        // shows the returned message, and any other code is
                                        // ignored.
                                        if (payResultBean.getPayCode().equals("2") || payResultBean.getPayCode().equals("0")) {
                                            Log.i("支付成功后的支付方式", payResultBean.getPayType());
                                            handler.sendEmptyMessage(2072);
                                        } else if (payResultBean.getPayCode().equals("1")) {
                                            ToastUtils.showShort(payResultBean.getPayMessage());
                                        }
                                    }
                                }
                            });

        } else {
            PaymentSolutionMgr.get()
                    .handlePaymentSolution(this,
                            true, cloudCardConfig.getOrderPrefix(), cloudCardConfig.getMerchatPos()
                            ,
                            101,
                            cardCityCode,
                            true, discountInfoBeanResult,
                            new PaymentSolutionMgr.PaymentCallback() {
                                @Override
                                public void onPayResult(final PayResultBean payResultBean) {
                                    payResults(payResultBean);
                                }
                            });
        }
    }

    /**
     * Shows progress and requests the quote with the same 301/101 type used by pay. Both callbacks
     * hide the progress again. A successful quote fills the discount and service-fee labels.
     */
    private void getActive(String amount) {

        ProgressBarHelper.showProgress("正在查询，请稍后......", OnlineAmountActivity.this);
        CloudCardRouterMgr.get().getActive(amount, isMetro
                        ? 301 : 101, isMetro, cardCityCode,
                new ICCardUtilApi.RequestCallBack() {
                    @Override
                    public void success(Object o) {
                        discountInfoBeanResult = (DiscountInfoBean.ResultsBean) o;
                        if (discountInfoBeanResult != null) {
                            // The discount arrives as a fen string and is parsed to a double, so
                            // "150" becomes 150.0 and String.valueOf gives "150.0" for fenToYuan.
                            // A zero or negative discount shows 0.
                            double disAmount = Double.parseDouble(discountInfoBeanResult.getDiscountAmount());
                            String disAmounts = MoneyUtil.fenToYuan(String.valueOf(disAmount));
                            tv_dm.setText(String.format("优惠金额：%s元", disAmount > 0 ? disAmounts : 0));
                            // The handling charge must be an integer string; anything else makes
                            // parseInt throw NumberFormatException.
                            serviceChargeAmount = Integer.parseInt(discountInfoBeanResult.getHandlindChargeAmount());
                            tvServiceCharge.setText(String.format("技术服务费：%s元", MoneyUtil.fenToYuan(String.valueOf(serviceChargeAmount))));
                        }

                        // On failure the stored discount result is cleared.
                        ProgressBarHelper.hideProgress();

                    }

                    @Override
                    public void fail(String msg) {
                        LogUtil.d("OnlineAmountActivity::failfail msg: " + msg);
                        // Clearing the quote means the next recharge tap queries again instead of
                        // paying.
                        discountInfoBeanResult = null;
                        toastMsg("活动信息获取失败,请重试");
                        ProgressBarHelper.hideProgress();
                    }
                });

    }

    /**
     * Codes "2" and "0" post message 2050, which clears retry data, sets RESULT_OK and finishes.
     * The code then opens the success screen with a bundle holding orderId and payAmount in yuan.
     * payAmount is "" and orderId is absent when the result has no order info.
     */
    public void payResults(final PayResultBean payResultBean) {
        Log.e(TAG, Thread.currentThread().getName());
        if (payResultBean != null) {
            String rCode = payResultBean.getPayCode();
            if (rCode.equals("2") || rCode.equals("0")) {
                Log.i("支付成功后的支付方式", payResultBean.getPayType());
                handler.sendEmptyMessage(2050);
                Bundle bundle = new Bundle();
                if (payResultBean.getOderInfo() != null) {
                    bundle.putString("orderId", payResultBean.getOderInfo().getOderId());
                }
                bundle.putString("payAmount",
                        payResultBean.getOderInfo() != null ? MoneyUtil.fenToYuan(payResultBean.getOderInfo().getPayAmount()) : "");
                ARouter.getInstance().build("/pay/RechangeSuccessActvity").withBundle("data",
                                bundle)
                        .navigation();
            } else if (rCode.equals("1")) {
                ToastUtils.showShort(payResultBean.getPayMessage());
            }
            Log.i("TAG", "rcode" + rCode);
        }
    }

    /**
     * Card number shown in cloud-card mode, read from the router rather than from cloudCardConfig.
     */
    protected String getCardNo() {
        return CloudCardRouterMgr.get().getCloudCardNo();
    }


    /**
     * Created without an explicit Looper, so it uses the thread that builds the activity. Every
     * message first hides the progress indicator, then its code picks the action.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressBarHelper.hideProgress();
            switch (msg.what) {


                // Codes 2051, 2053, 2054, 2042, 2043, 2049, 2037 and 2030 all go through
                // remindRetryResult, so each clears retry data and finishes the activity once the
                // dialog is confirmed.
                case 2051:
                    String content = getString(R.string.recharge_fail);
                    remindRetryResult("温馨提示", content);
                    break;

                case 2053:
                    String content5 = getString(R.string.net_exception);
                    remindRetryResult("温馨提示", content5);
                    break;

                case 2054:
                    remindRetryResult("温馨提示", "网络异常，请稍后再试！");
                    break;

                // Runs the recharge gate again with the current amount and quote.
                case 2032:
                    handleRecharge();
                    break;
                case 2042:
                    String content2 = getString(R.string.refund_explain);
                    remindRetryResult("已申请退款", content2);
                    break;

                case 2043:
                    String content3 = getString(R.string.refund_fail_explain);
                    remindRetryResult("已申请退款", content3);
                    break;
                case 2049:
                    String content4 = getString(R.string.refund_deal_explain);
                    remindRetryResult("温馨提示", content4);
                    break;
                // Success path: clears the card's retry data, returns RESULT_OK with an empty
                // Intent and closes the screen.
                case 2050:
                    deleteRefundTry();
                    Log.i("success", "成功");
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    OnlineAmountActivity.this.finish();
                    break;
                // Not cancelable, so the user must press the button. Pressing it either opens the
                // metro pay code (when rechargeType is "metro_pay_code") or sets RESULT_OK, then
                // finishes.
                case 2072:
                    DialogFragment dialogFragment = new CommonDialogFragment.Builder()
                            .setTitle("温馨提示")
                            .setMessage("您的充值已经完成")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i("success", "成功");
                                    if (rechargeType.equals("metro_pay_code")) {
                                        HceRouterMgr.get().jumpToMetroPayCode();
                                    } else {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                    }
                                    OnlineAmountActivity.this.finish();
                                }
                            }).build();
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(OnlineAmountActivity.this);

                    break;
                // msg.obj must carry the order id. A PushStateBean is posted on EventBus for every
                // such message, but 2050 is sent only once per distinct id: "A1" twice gives one
                // 2050, and a later "B2" gives another.
                case 2060:
                    String orderId = msg.obj.toString();
                    LogUtil.d("OnlineAmountActivity::FINISH_RECHARGEorderId: " + orderId);
                    PushStateBean stateBean = new PushStateBean();
                    stateBean.setPushState(true);
                    stateBean.setOderId(orderId);
                    EventBus.getDefault().post(stateBean);
                    if (!oldOrdId.equals(orderId)) {
                        handler.sendEmptyMessage(2050);
                        oldOrdId = orderId;
                    }

                    break;
                case 2037:
                    remindRetryResult("温馨提示",
                            "您的账号已经在其他终端使用，如需切换到此终端，请前往云卡挂失！");
                    break;

                case 2047:
                    toastMsg("保存交易信息出错，请检查您的手机文件权限设置！");
                    break;

                // Network error here only shows a toast and keeps the screen open so the user can
                // retry.
                case 2055:
                    ProgressBarHelper.hideProgress();
                    toastMsg("网络错误，请重试");

                    break;
                case 2030:
                    remindRetryResult("温馨提示", "您的帐户异常，请稍后再试！");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Retry data is cleared before the dialog, so it is cleared even when the activity is already
     * finishing and no dialog is shown. Confirming closes the RetryPopUtils pop and then the
     * activity.
     */
    private void remindRetryResult(String title, String content) {

        deleteRefundTry();
        if (!isFinishing()) {
            ProgressBarHelper.showDialog(this, title, content, "确定", new ProgressBarHelper.OnClickListener() {
                @Override
                public void onClick() {
                    RetryPopUtils.finishPop();
                    OnlineAmountActivity.this.finish();
                }
            });
        }
    }

    /**
     * Sets the four retry fields to null and stores the card through updateMsg, so the persisted
     * copy loses them too.
     */
    private void deleteRefundTry() {
        cloudCardConfig.setRechargeTryMsg(null);
        cloudCardConfig.setRechargeTry(null);
        cloudCardConfig.setRetryList(null);
        cloudCardConfig.setRechargeFailTime(null);
        CloudCardRouterMgr.get().updateMsg(cloudCardConfig);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Hides any open progress indicator before the activity is torn down so it does not
        // outlive the screen.
        ProgressBarHelper.hideProgress();
        super.onDestroy();
    }

    //获取优惠活动信息
    private void getDiscountInfo() {
        // Fetches the "rechargePage" custom text for the current city. A non-empty colour is
        // applied to every item. The content is parsed as a JSON list of OnlineAmount entries,
        // each merged into the grid item with the same money. It runs at the end of
        // initAmountList, after datas and myAdapter exist.
        AdRequestApi.getCustomText("rechargePage", CoreCity.getCityCode(), new
                JsonResponseCallback<CustomTextAd>() {
                    @Override
                    public void onSuccess(CustomTextAd responseObj) {
                        if (responseObj == null) return;
                        String color = responseObj.getColor();
                        if (!TextUtils.isEmpty(color)) {//赋予每个模块色彩
                            for (OnlineAmount datum : datas) {
                                datum.setColor(color);
                            }
                        }
                        List<OnlineAmount> discounts = GsonTransUtils.fromJsonList(responseObj.getContent(), OnlineAmount.class);
                        if (discounts == null || discounts.size() == 0) return;
                        for (OnlineAmount discount : discounts) {
                            String money = discount.getMoney();
                            String content = discount.getContent();
                            for (OnlineAmount dataItem : datas) {
                                // Money is compared as a string, so "50" matches the item "50" but
                                // "50.0" matches nothing. Only the first match is updated, and an
                                // empty content never overwrites existing text.
                                if (money.equals(dataItem.getMoney())) {
                                    if (!TextUtils.isEmpty(content)) dataItem.setContent(content);
                                    break;
                                }
                            }
                        }
                        // The adapter is refreshed only when the parsed list is non-empty; a
                        // colour-only response returns earlier without a refresh.
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Rebuilds datas from the presets, so every custom text and selection starts fresh. The
     * adapter and its click listener are then attached to the new list.
     */
    private void initAmountList() {
        setAmounts();
        myAdapter = new OnlineAmountAdapter(this, datas);
        myAdapter.setOnlineAmountItemListener(new OnlineAmountAdapter.OnlineAmountItemListener() {
            @Override
            public void onItemClick(String amount1, int position) {
                // Single selection: every item is unchecked, then only the clicked position is
                // checked. A new quote is requested for the amount in fen, so each pick replaces
                // discountInfoBeanResult when the quote returns.
                amount = amount1;
                for (OnlineAmount datum : datas) {
                    datum.setChecked(false);
                }
                datas.get(position).setChecked(true);
                myAdapter.notifyDataSetChanged();
                tv_amount.setText(amount);
                getActive(MoneyUtil.yuanToFen(amount));
            }
        });
        // Three columns laid out vertically; nested scrolling is disabled so the grid scrolls with
        // its parent.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        amountListView.setLayoutManager(gridLayoutManager);
        amountListView.setNestedScrollingEnabled(false);
        amountListView.setHasFixedSize(true);
        amountListView.setFocusable(false);
        amountListView.setAdapter(myAdapter);
        //获取优惠消息
        if (!isMetro) getDiscountInfo();
    }


    private boolean isCurrentDuyun() {
        // TextUtils.equals is null-safe, so a missing current city code simply yields false.
        return TextUtils.equals("522701", CoreCity.getCityCode());
    }

    /**
     * Asks the server whether the amount in fen is over the recharge limit. Success continues to
     * pay. A business failure shows the server's message in a dialog whose button has no listener,
     * so the screen stays open and nothing is paid.
     */
    private void checkRechargeable(String money) {
        PayPlugRequestUtils.queryRechargeMoneyOverLimit(money, new JsonResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                pay();
            }

            @Override
            public void onBusinessFailure(HttpError error, Throwable throwable) {
                super.onBusinessFailure(error, throwable);
                CommonDialogFragment.Builder builder = new CommonDialogFragment.Builder();
                builder.setTitle("提示");
                builder.setMessage(error.getMessage());
                builder.setPositiveButton("返回", null);
                builder.build().show(OnlineAmountActivity.this);
            }
        });
    }

    /**
     * Each call makes a new list, one item per preset with money as a string such as "10", empty
     * content and the default colour.
     */
    private void setAmounts() {
        datas = new ArrayList<>();
        for (int i = 0; i < amounts.length; i++) {
            OnlineAmount onlineAmount = new OnlineAmount();
            onlineAmount.setMoney(amounts[i] + "");
            onlineAmount.setContent("");
            onlineAmount.setColor(content_color);
            datas.add(onlineAmount);
        }

    }


}
