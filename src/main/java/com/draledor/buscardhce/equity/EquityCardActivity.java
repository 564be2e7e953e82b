/*
 * Shows the equity cards fetched from the server as swipeable pages and lets the user buy the card
 * on screen. initView first checks the cloud card state, and only if that passes does it wire the
 * pager and clicks and call getData, which builds one page and one indicator dot for each week or
 * month card. Loading or swiping sets currentCard, whose type fixes bizType and whose fields fill
 * the benefit texts and the buy button. Buying runs chooseEquityCard, whose returned id becomes
 * the business order number, then pay, whose result payResults turns into a success screen, an
 * error dialog or a toast.
 */
package com.draledor.buscardhce.equity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.draledor.entity.EquityCardsBean;
import com.draledor.http.BusCardHttpRequest;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.CommonDialog;
import com.draledor.xike.cectracker.TrackRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.core.view.ViewPagerAdapter;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.utils.RouterLink;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.Fen2Yuan;

import java.util.ArrayList;
import java.util.List;

/**
 * 权益卡
 */
public class EquityCardActivity extends BaseActivty implements View.OnClickListener {
    /**
     * After getData, holds only cards of type 0 or 1, kept index-aligned with views and with the
     * indicator's child dots, so one page index selects the matching card and dot.
     */
    private List<EquityCardsBean.DataBean> cardList = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private ViewPager vpCard;
    private Button btnNowBuy;
    private CheckBox cbEquityCard;
    private TextView tvEquityAgreement;
    private TextView tvDiscount1;
    private TextView tvDiscount2;
    private TextView tvDiscount3;
    private TextView tvDiscount4;
    private LinearLayout viewpager_indicator;
    private TextView tvSelect;
    /**
     * Business type sent with the order; setBizType sets 102 for type 0 and 103 for type 1, and
     * keeps the last value for any other type.
     */
    private int bizType = 0;

    /**
     * Amount shown on the success screen; it keeps null or its previous value if formatting the
     * price throws in pay.
     */
    String payAmount = null;
    /**
     * Generated anew on each pay call and read again in payResults for the success screen.
     */
    private String orderId;
    /**
     * Card on the visible page; stays null until getData loads at least one usable card, and while
     * null the buy button does nothing.
     */
    private EquityCardsBean.DataBean currentCard;


    /**
     * 选择权益卡后返回的id，作为业务订单号
     */
    private int equityCardUserId;

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_equity_card;
    }

    @Override
    public void setClick() {

    }

    @Override
    public void initView() {
        mTopText.setText("权益卡");
        // When the check fails, a dialog that will close this activity is already showing, so no
        // views are bound and no data is fetched.
        if (!checkCloudCardState()) {
            return;
        }

        mTopRightText.setText("权益查询");
        mTopRightText.setVisibility(View.VISIBLE);

        vpCard = (ViewPager) findViewById(R.id.vpCard);
        btnNowBuy = (Button) findViewById(R.id.btnNowBuy);

        cbEquityCard = (CheckBox) findViewById(R.id.cbEquityCard);
        tvSelect = (TextView) findViewById(R.id.tvSelect);
        tvEquityAgreement = (TextView) findViewById(R.id.tvEquityAgreement);

        tvDiscount1 = (TextView) findViewById(R.id.tvDiscount1);
        tvDiscount2 = (TextView) findViewById(R.id.tvDiscount2);
        tvDiscount3 = (TextView) findViewById(R.id.tvDiscount3);
        tvDiscount4 = (TextView) findViewById(R.id.tvDiscount4);

        viewpager_indicator = (LinearLayout) findViewById(R.id.viewpager_indicator);
        vpCard.setCurrentItem(0);
        vpCard.setPageMargin(15);
        vpCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int fromIndex, float positionOffset, int positionOffsetPixels) {

            }

            // toIndex is a position in cardList, so this loop depends on the indicator holding
            // exactly one ImageView per remaining card.
            @Override
            public void onPageSelected(int toIndex) {
                //底部指示点
                for (int i = 0; i < cardList.size(); i++) {
                    ImageView iv = (ImageView) viewpager_indicator.getChildAt(i);
                    if (i == toIndex) {
                        iv.setBackgroundResource(R.drawable.dot_selected);
                    } else {
                        iv.setBackgroundResource(R.drawable.dot_normal);
                    }
                }
                // Changing page changes the card that will be bought, so the texts and bizType are
                // refreshed together here.
                currentCard = cardList.get(toIndex);
                setDiscount(currentCard);
                setBizType(currentCard);
                TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.equityCard_cardBanner) + toIndex);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must come after the findViewById calls, because it registers listeners on those fields.
        bindClick();

        getData();

    }

    /**
     * 检查云卡的状态
     *
     * @return true => 可以购买权益卡
     */
    private boolean checkCloudCardState() {
        // When there is no cloud card, returns false after showing the dialog; every button
        // dismisses it, the confirm button first opens the cloud card route, and the dismiss
        // listener then finishes this activity.
        boolean hasCloudCard = CloudCardUtils.cloudCardState();
        if (!hasCloudCard) {
            CommonDialog dialog = new CommonDialog(EquityCardActivity.this, R.style.equity_card_dialog, "请先开通公交云卡，才能购买相应的权益卡", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirmed, boolean isCancel) {
                    dialog.dismiss();
                    if (confirmed) {
                        RouterLink.jumpTo(EquityCardActivity.this, "/buscard/CloudCardDispatcherActivity");
                    }
                }
            });
            dialog.setNegativeButton("知道了").setPositiveButton("去开卡").setTitle("提示");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on any dismissal, including the dismiss in the button handler, so this
                    // screen closes whichever button is pressed.
                    finish();
                }
            });
            dialog.show();
            return false;
        }

        return true;
    }


    /**
     * 设置购买参数
     *
     * @param dataBean
     */
    private void setBizType(EquityCardsBean.DataBean dataBean) {
        // Types other than 0 and 1 leave bizType unchanged; getData drops such cards, so the pager
        // never passes them here.
        if (dataBean.getEquityCardType() == 0) {
            //周卡
            bizType = 102;
        } else if (dataBean.getEquityCardType() == 1) {
            //月卡
            bizType = 103;
        }

    }

    /**
     * Loads the cards asynchronously; a null or empty response leaves the pager without an adapter
     * and currentCard null.
     */
    public void getData() {
        BusCardHttpRequest.getEquityCards(new JsonResponseCallback<List<EquityCardsBean.DataBean>>() {

            @Override
            public void onSuccess(List<EquityCardsBean.DataBean> dataBeans) {
//              数据更新
                if (dataBeans == null || dataBeans.isEmpty()) {
                    return;
                }
                // A fresh copy, so unsupported cards can be removed in place below.
                cardList = new ArrayList<>(dataBeans);

                for (int i = 0; i < cardList.size(); i++) {

                    if (cardList.get(i).getEquityCardType() == 0) {
                        View weekLayout = LayoutInflater.from(EquityCardActivity.this).inflate(R.layout.item_equity_week_card, null);
                        views.add(weekLayout);
                    } else if (cardList.get(i).getEquityCardType() == 1) {
                        View monthLayout = LayoutInflater.from(EquityCardActivity.this).inflate(R.layout.item_equity_month_card, null);
                        views.add(monthLayout);
                    } else {
                        // remove(i--) steps back so the card shifted into slot i is checked next
                        // and keeps its index equal to its view's. Example: types [2, 0, 1] drop
                        // the first card, leaving the week card at index 0 with the selected dot
                        // and the month card at index 1.
                        cardList.remove(i--);
                        continue;
                    }
                    //加入底部指示点
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                    ImageView iv = new ImageView(EquityCardActivity.this);
                    if (i == 0) {
                        iv.setBackgroundResource(R.drawable.dot_selected);
                    } else {
                        iv.setBackgroundResource(R.drawable.dot_normal);
                        layoutParams.leftMargin = 10;
                    }
                    viewpager_indicator.addView(iv, layoutParams);
                }
                LogUtil.d("views.size = " + views.size());
                LogUtil.d("cardList.size = " + cardList.size());
                // Every card had an unsupported type, so nothing is shown.
                if (cardList.isEmpty()) {
                    return;
                }
                // The first page does not go through onPageSelected here, so its card, bizType and
                // texts are set directly.
                currentCard = cardList.get(0);
                setBizType(currentCard);
                setDiscount(currentCard);
                vpCard.setAdapter(new ViewPagerAdapter(views));

            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                // Shows the server's error message.
                ToastUtils.showShort(error.getMessage());
            }
        });
    }


    /**
     * Fills the benefit lines and the buy button from one card. Way 0 shows the discount value per
     * ride; any other way shows the per-transaction cap as an amount through Fen2Yuan.ToMoney.
     */
    private void setDiscount(EquityCardsBean.DataBean dataBean) {
        if (dataBean.getPreferentialWay() == 0) {
            tvDiscount1.setText("乘车优惠" + dataBean.getPerferntDiscountMoney() + "折");
        } else {
            // If converting or formatting throws, the exception is printed and tvDiscount1 keeps
            // its earlier text.
            try {
                tvDiscount1.setText("优惠金额" + Fen2Yuan.ToMoney(Integer.valueOf(dataBean.getMaxPreferentAmountPerTrans())) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvDiscount3.setText("优惠周期" + dataBean.getEquityCardValidTime() + "*24小时");
        tvDiscount4.setText("每日优惠" + dataBean.getPreferentNumPerDay() + "次");

        // Both texts share one try, so if the cap fails to convert, the button price is not
        // updated either.
        try {
            tvDiscount2.setText("最高优惠"
                    + Fen2Yuan.ToMoney(Integer.valueOf(dataBean.getMaxPreferentAmountPerTrans())) + "元");

            btnNowBuy.setText(
                    Fen2Yuan.ToMoney(Integer.valueOf(dataBean.getPrice())) + "元"
                            + "立即购买"
            );
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void bindClick() {
        mTopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the purchase records screen and logs a click event.
        mTopRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EquityCardActivity.this, EquityRecordsActivity.class);
                startActivity(intent);
                TrackRouterMgr.get().postClickEvent(
                        getResources().getString(R.string.equityCard_equityQuery));
            }
        });

        // These views are handled by onClick below.
        tvSelect.setOnClickListener(this);
        tvEquityAgreement.setOnClickListener(this);
        tvDiscount1.setOnClickListener(this);
        tvDiscount2.setOnClickListener(this);
        tvDiscount3.setOnClickListener(this);
        btnNowBuy.setOnClickListener(this);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Routes clicks by id: tvSelect toggles the agreement box, the buy button needs a loaded card
     * and a ticked box, and opening the agreement ticks the box.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelect) {
            cbEquityCard.setChecked(!cbEquityCard.isChecked());
        } else if (id == R.id.btnNowBuy) {
            if (currentCard == null) {
                return;
            }
            if (!cbEquityCard.isChecked()) {
                ToastUtils.showShort("请阅读权益卡用户协议");
                return;
            } else {
//                    先进行权益卡的选择
                chooseEquityCard(currentCard.getEquityCardId());
            }
        } else if (id == R.id.tvEquityAgreement) {
            if (!cbEquityCard.isChecked()) {
                // Opening the agreement counts as reading it, so the box is ticked.
                cbEquityCard.setChecked(true);
            }
            Intent intent = new Intent(EquityCardActivity.this, EquityCardAgreementActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 权益卡的选择
     *
     * @param equityCardId
     */
    private void chooseEquityCard(long equityCardId) {
        // On success, stores the returned id and goes on to pay; on failure, shows the server
        // message in a one-button dialog that logs an event when closed.
        BusCardHttpRequest.chooseEquityCard(equityCardId, new JsonResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer userId) {
                equityCardUserId = userId;
//                进行购买
                pay();
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                super.onFailure(error, throwable);
                new CommonDialog(EquityCardActivity.this, R.style.equity_card_dialog, error.getMessage(), new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed, boolean isCancel) {
                        dialog.dismiss();
                        TrackRouterMgr.get().postClickEvent(getResources().getString(R.string.equityCard_known));

                    }
                }).setTitle("提示").setPositiveButton("知道了").showOneButton(true).show();
            }
        });

    }


    /**
     * 购买
     */
    private void pay() {
        // Depends on currentCard being set and on equityCardUserId from a successful
        // chooseEquityCard.
        try {
            /**金额*/
            payAmount = Fen2Yuan.ToMoney(currentCard.getPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new order number for each attempt, built with a fixed prefix.
        orderId = MakeOrderNum.makeOrderNum("qykHCE");
        OderInfo oderInfo = new OderInfo();
        oderInfo.setBizType(bizType);
        oderInfo.setOderId(orderId);
        oderInfo.setSellerNo("123456789001");
        oderInfo.setSellerPhone("13000000000");
        oderInfo.setUserId(CoreUser.getUserName());
        oderInfo.setUserIdentity(CoreUser.getUserId());
        oderInfo.setTerminalNo("123456");
        // Links this payment to the choice the server recorded in chooseEquityCard.
        oderInfo.setBizOrderNo("" + equityCardUserId);
        // Price and pay amount are both the card's raw price, with discounts turned off.
        oderInfo.setPrice(currentCard.getPrice() + "");
        oderInfo.setPayAmount(currentCard.getPrice() + "");
        oderInfo.setDiscounts(false);
        oderInfo.setCardCityCode("");

        LogUtil.d("权益卡oderInfo => " + "orderId:" + oderInfo.getOderId() +
                        ",payAmount:" + oderInfo.getPayAmount() +
                        ",sellerNo:" + oderInfo.getSellerNo() +
                        ",sellerPhone:" + oderInfo.getSellerPhone() +
                        ",terminalNo:" + oderInfo.getTerminalNo() +
                        ",bizOrderNo:" + oderInfo.getBizOrderNo() +
                        ",bizType:" + oderInfo.getBizType() +
                        ",price:" + oderInfo.getPrice() +
                        ",handlindAmount:" + oderInfo.getHandlindAmount() +
                        ",discountAmount:" + oderInfo.getDiscountAmount() +
                        ",id:" + oderInfo.getId() +
                        ",discounts:" + oderInfo.isDiscounts()
        );


        // The payment result is passed back through the listener to payResults.
        new DraledorPayTask().prineNo(this, oderInfo, new DraledorPayTask.DraledorPayResultListener() {
            @Override
            public void payResult(PayResultBean resultBean) {
                payResults(resultBean.getPayCode(), resultBean);
            }
        });
    }


    /**
     * Code "2" opens the success route with orderId and payAmount in a bundle, "0" shows the
     * abnormal-payment dialog, "1" shows a failure toast, and any other code is only logged.
     */
    private void payResults(String payCode, PayResultBean resultBean) {
        if (resultBean != null) {
            if (payCode.equals("2")) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("payAmount", payAmount);

                ARouter.getInstance()
                        .build("/pay/RechangeSuccessActvity")
                        .withBundle("data", bundle)
                        .navigation();
            } else if (payCode.equals("0")) {
                payUnusualRemind();
            } else if (payCode.equals("1")) {
                ToastUtils.show("支付失败,稍后再试");
            }
            Log.i("TAG", "rcode" + payCode);
        }

    }

    /**
     * 支付异常提示
     */
    private void payUnusualRemind() {
        // The positive button opens the dialer with the service number filled in through
        // ACTION_DIAL; the negative button only closes the dialog.
        ProgressBarHelper.chosseDialog(this,
                "很抱歉您的支付出现异常，请联系客服。客服电话4000000000。",
                "联系客服",
                "取消",
                new ProgressBarHelper.OnDialogClick() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

}
