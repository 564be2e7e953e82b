/*
 * Shows the state of the user's card refund application and lets them cancel it, confirm the
 * refund, top up, or leave. initData fetches the application, and showUI maps its status code to
 * the visible rows, the state text and the main button's label. onClick chooses the main button's
 * action by reading that label back, so every label written by showUI, goRefundMoney or
 * dealCancelResult decides what the next click does. refund_id and onlineMoney come from the
 * fetched data: refund_id keys the cancel and refund requests, and onlineMoney controls which
 * dialog showRemind shows. The bottom cancel/confirm pair goes through refundMoney and
 * goRefundMoney, while the main button's cancel goes through showRemind and applyCancel.
 */
package com.draledor.pay.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draledor.pay.R;
import com.draledor.pay.model.QuiteCardResponse;
import com.draledor.pay.model.RefundMsg;
import com.draledor.xike.buscard.api.ICCardRequestApi;
import com.draledor.xike.buscard.mgr.CCardRequestRouterMgr;
import com.draledor.xike.core.base.BaseActivty;
import com.draledor.xike.core.utils.GsonTransUtils;
import com.draledor.xike.core.utils.MoneyUtil;
import com.draledor.xike.core.utils.ProgressBarHelper;
import com.draledor.xike.core.utils.ToastUtils;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.user.UserRouterMgr;
import com.draledor.xike.utils.RouterLink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款明细：展示退卡申请的状态，
 * 并可取消申请或确认退款。
 */
public class RefundActivity extends BaseActivty implements View.OnClickListener{

    /**
     * The main button's text acts as its state. onClick switches on the label.
     */
    private Button mBtn;
    private Button btnCancel;
    private Button btnConfirm;
    /**
     * This row holds btnCancel and btnConfirm. showUI makes it visible only for status "3" with
     * approveResultStatus "9".
     */
    private LinearLayout llBottom;

    private TextView tvCardNum,tvCardMoney,tvRefundMoney,tvDiscount,tvCardState,mApplyTime;
    private TextView tvServiceFee;
    private RelativeLayout qc_rl_apply_time;
    private RelativeLayout rl_refund_service_fee;
    /**
     * refund_id is the key of the refund record and is needed by applyCancel and goRefundMoney.
     * onlineMoney is parsed as an int in showRemind.
     */
    private String isRefund, refund_id,onlineMoney;
    private String ifExitRefundcard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initView() {
        mBtn = (Button) findViewById(R.id.qc_sure_qc);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);

        tvCardNum = (TextView) findViewById(R.id.qc_card_num);
        tvCardMoney = (TextView) findViewById(R.id.qc_card_money);
        tvRefundMoney = (TextView) findViewById(R.id.qc_refund_money);
        tvDiscount = (TextView) findViewById(R.id.qc_discount);
        tvCardState = (TextView) findViewById(R.id.qc_card_state);
        mApplyTime = (TextView) findViewById(R.id.qc_apply_time);
        qc_rl_apply_time = (RelativeLayout) findViewById(R.id.qc_rl_apply_time);
        tvServiceFee = (TextView) findViewById(R.id.refund_service_fee);
        rl_refund_service_fee = (RelativeLayout) findViewById(R.id.rl_refund_service_fee);
    }

    @Override
    public void initData() {
        mTopText.setText("退款明细");
        // The request starts before the extras below are read. showUI reads isRefund when the
        // response arrives.
        getQuiteCardMsg();
        isRefund = getIntent().getStringExtra("ISREFUND");
        ifExitRefundcard = getIntent().getStringExtra("ifExitRefundcard");
    }
    @Override
    public void initPresenter() {
    }

    @Override
    public boolean isToolbar() {
        return true;
    }

    @Override
    public void setClick() {
        mBtn.setOnClickListener(this);
        mTopLeftImage.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qc_sure_qc) {
            // The cases must match the labels set elsewhere exactly. Any other label, such as
            // "不可取消" after a confirmed refund, makes the click do nothing.
            switch (mBtn.getText().toString()){
                case "申请取消退款"://未审核成功
                    // Type 0 leads to applyCancel only if showRemind finds a positive onlineMoney.
                    showRemind("您当前可以进行取消申请，是否进行取消?",0);
                    break;
                case "确认并认证"://点击取消退卡审核成功
                    AutonymVerifyActivity.startAutonymVerifyActivity(this,ifExitRefundcard);
                    finish();
                    break;
                case "返回云卡"://已取消退款申请/点击审核失败
                    finish();
                    break;
            }
        } else if (id == R.id.base_toolbar_left_icon) {
            finish();
        } else if (id == R.id.btn_cancel) {
            // Type 5 cancels after a confirmation prompt. Type 10 confirms the refund without one.
            refundMoney(5);
        } else if (id == R.id.btn_confirm) {
            refundMoney(10);
        }
    }
    /*
    获取退卡申请情况
     */
    private void getQuiteCardMsg() {
        // If a put fails, the exception is only printed and the body is sent without that key.
        JSONObject o = new JSONObject();
        try {
            o.put("phoneNo", CoreUser.getUserName());
            o.put("userNo", CoreUser.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure only a toast appears, and the layout keeps its defaults.
        CCardRequestRouterMgr.get().getQuiteCardMsg(o.toString(), new ICCardRequestApi.CloudCardCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean dataBean) {
                showUI(dataBean);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }
    /*
    0为用户成功退卡申请。
    2为用户已经取消申请。
    3为用户未审核成功。
    4为用户余额不足。
     */
    private void showUI(QuiteCardResponse.DataBean data) {
        if (data == null)
            return;

        // The status is a string code. The codes are listed in the comment above this method.
        String status = data.getStatus();
        // Stored before the status checks, so the cancel and refund calls have it for every
        // non-empty status.
        refund_id = data.getRefund_id();
        String approveResultStr = data.getApproveResultStr();
        if (TextUtils.isEmpty(status)) {
            ToastUtils.showShort("获取数据异常，请您稍后重试！");
            return;
        }
        switch (status) {
            case "0":
                mBtn.setVisibility(View.VISIBLE);
                tvCardState.setText(approveResultStr);
                mBtn.setText("确认并认证");
                mBtn.setClickable(true);
                qc_rl_apply_time.setVisibility(View.GONE);
                break;
            case "2":
                mBtn.setVisibility(View.VISIBLE);
                qc_rl_apply_time.setVisibility(View.VISIBLE);
                tvCardState.setText(approveResultStr);
                mBtn.setText("返回云卡");
                mApplyTime.setText(data.getApplyTime());
                break;
            case "3":
                qc_rl_apply_time.setVisibility(View.VISIBLE);
                // Calls equals on getApproveResultStatus(), so a null value throws here. The code
                // marks "9" as awaiting customer-service review, which shows the bottom pair
                // instead of the main button.
                if(data.getApproveResultStatus().equals("9")){//待客服审核
                    llBottom.setVisibility(View.VISIBLE);
                }else{
                    mBtn.setVisibility(View.VISIBLE);
                    mBtn.setClickable(true);
                    // Any non-empty ISREFUND extra turns the button into a plain exit. Otherwise
                    // it offers to cancel the application.
                    if(!TextUtils.isEmpty(isRefund)){
                        mBtn.setText("返回云卡");
                    } else {
                        mBtn.setText("申请取消退款");
                    }
                }
                mApplyTime.setText(data.getApplyTime());
                tvCardState.setText(approveResultStr);
                break;
            case "4":
                mBtn.setVisibility(View.VISIBLE);
                // onlineMoney is only assigned after this switch, so on the first response it is
                // still null, and showRemind takes its insufficient-balance path.
                showRemind("您的云卡余额不足，无法退款，请先充值。", 1);
                break;
            default:
                ToastUtils.showShort("获取数据异常，请您稍后重试！");
                break;
        }
        // The amounts and card number are filled in for every status that gets past the empty
        // check, including unknown ones.
        String refundMoney = data.getRefundMoney();
        onlineMoney = data.getOnlineMoney();
        String discountMoney = data.getDiscountMoney();
        tvRefundMoney.setText(MoneyUtil.fenToYuan(refundMoney));
        tvCardNum.setText(data.getCardNo());
        tvCardMoney.setText(MoneyUtil.fenToYuan(onlineMoney));
        // The service-fee row is shown only when the response carries a fee.
        if(!TextUtils.isEmpty(data.getRefundServiceFee())){
            rl_refund_service_fee.setVisibility(View.VISIBLE);
            tvServiceFee.setText(MoneyUtil.fenToYuan(data.getRefundServiceFee()));
        } else {
            rl_refund_service_fee.setVisibility(View.GONE);
        }
        // For these two result texts, "待审核" replaces the discount amount. When approveResultStr is
        // empty, tvDiscount keeps its previous text.
        if (!TextUtils.isEmpty(approveResultStr)) {
            switch (approveResultStr) {
                case "可申请退款":
                case "待客服审核":
                    tvDiscount.setText("待审核");
                    break;
                default:
                    tvDiscount.setText(MoneyUtil.fenToYuan(discountMoney));
                    break;
            }
        }
    }

    /**
     * @param type :0 要取消退款 1 没有金额展示补充金额按钮
     */
    private void showRemind(String title, int type) {
        // parseInt throws on non-integer text such as "12.5". With null, "0" or a negative amount,
        // both types get the one-button notice, which closes this screen.
        if(onlineMoney != null && Integer.parseInt(onlineMoney) > 0) {
            ProgressBarHelper.chosseDialog(this, title, "确定", "取消", new ProgressBarHelper.OnDialogClick() {
                @Override
                public void onPositiveClick() {
                    switch (type) {
                        case 0:
                            applyCancel();
                            break;
                        case 1:
                            // Type 1 opens the top-up screen with an empty defaultCardMsg and
                            // fileName under request code 2036, then finishes this screen.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("defaultCardMsg", null);
                            bundle.putString("fileName", "");
                            RouterLink.jumpTo(RefundActivity.this, "/pay/OnlineAmountActivity", bundle).requestCode(2036);
                            RefundActivity.this.finish();
                            break;
                    }
                }

                @Override
                public void onNegativeClick() {
                    // Declining the top-up also leaves the screen. Declining a cancel keeps it
                    // open.
                    if (type == 1) {
                        RefundActivity.this.finish();
                    }
                }
            });
           return;
        }
        ProgressBarHelper.showDialog(this,  "温馨提示", "您的余额不足，无法退款", "返回云卡", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                RefundActivity.this.finish();
            }
        });
    }

    /**
     * 调取取消退款
     */
    private void applyCancel() {
        RefundMsg msg = new RefundMsg();
        //退款表主键
        msg.setRefundId(refund_id);
        msg.setPhoneNo(CoreUser.getUserName());
        // Status "5" marks a cancellation, the same value goRefundMoney sends for type 5, but this
        // one goes through cancleRefundApply.
        msg.setRefundApproveResultStatus("5");
        String json = GsonTransUtils.transToJsonStr(msg);
        CCardRequestRouterMgr.get().cancleRefundApply(json, new ICCardRequestApi.CloudCardCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean dataBean) {
                dealCancelResult(dataBean);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtils.showShort(message);
            }

        });
    }

    /*
    type：5 取消退卡申请（先弹框确认），10 确认退款
     */
    private void refundMoney(final int type) {
        // Type values other than 5 and 10 do nothing.
        if (type == 5) {
            ProgressBarHelper.chosseDialog(this, "您当前可以进行取消申请，是否进行取消?", "确定", "取消", new ProgressBarHelper.OnDialogClick() {
                @Override
                public void onPositiveClick() {
                    goRefundMoney(type);
                }
                @Override
                public void onNegativeClick() {

                }
            });
        } else if (type == 10) {
            goRefundMoney(type);
        }

    }

    private void goRefundMoney(final int type) {
        // checkToken runs before the request is built.
        UserRouterMgr.get().checkToken();
        RefundMsg msg = new RefundMsg();
        msg.setRefundId(refund_id);// 不可缺失，对应表主键
        msg.setPhoneNo(CoreUser.getUserName());
        // The type becomes the approve-result status, so the server receives "5" or "10".
        msg.setRefundApproveResultStatus(String.valueOf(type));

        String json = GsonTransUtils.transToJsonStr(msg);
        CCardRequestRouterMgr.get().refundApply(json, new ICCardRequestApi.CloudCardCallback<QuiteCardResponse.DataBean>() {
            @Override
            public void onSuccess(QuiteCardResponse.DataBean dataBean) {
                if (type == 10) {
                    llBottom.setVisibility(View.GONE);
                    mBtn.setVisibility(View.VISIBLE);
                    // After confirmation the button is disabled and relabelled "不可取消", which
                    // onClick's switch does not handle.
                    mBtn.setClickable(false);
                    // View.setBackground needs API 16. Older devices keep the previous background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mBtn.setBackground(getResources().getDrawable(R.drawable.gray_click));
                    }
                    tvCardState.setText("待公交审核");

                    mBtn.setText("不可取消");
                    toastMsg("成功,待公交审核");
                } else if (type == 5) {
                    llBottom.setVisibility(View.GONE);
                    mBtn.setVisibility(View.VISIBLE);
                    mBtn.setText("返回云卡");
                    tvCardState.setText("已取消退卡申请");
                    toastMsg("成功,已取消退卡申请");
                }
            }

            @Override
            public void onFail(String code, String message) {
                // The bottom pair stays visible, so the user can retry.
                toastMsg(message);
            }
        });
    }

    /**
     * dataBean is not read. The "返回云卡" label makes the next main-button click finish the screen.
     */
    private void dealCancelResult(QuiteCardResponse.DataBean dataBean) {
        ToastUtils.showShort("成功取消退款");
        mBtn.setText("返回云卡");
        tvCardState.setText("已取消退卡申请");
    }


}
