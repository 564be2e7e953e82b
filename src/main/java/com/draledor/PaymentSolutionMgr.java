/*
 * Decides how a card order gets paid. It first asks the server for the user's service-charge
 * membership and balance. From that answer it either shows a top-up prompt or builds an order and
 * hands it to DraledorPayTask. handlePaymentSolution drives this through
 * getServiceChargeStatusAndBalance, whose callback picks memberType 1 or 0 for pay. The shared
 * instance keeps no fields of its own, but as side effects it stores the order number in
 * CloudCardRouterMgr and the membership flag in CoreUser.
 */
package com.draledor;

import android.content.Context;
import android.content.DialogInterface;

import com.draledor.pay.http.PayHttpRequest;
import com.draledor.pay.model.PrivilegeMemberInfo;
import com.draledor.pay.util.MakeOrderNum;
import com.draledor.xike.buscard.mgr.CloudCardRouterMgr;
import com.draledor.xike.core.bean.buscard.DiscountInfoBean;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.UserInfoUtils;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.constant.CardConfig;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.newcore.widgets.dialog.CommonDialogFragment;
import com.draledor.xike.payplug.DraledorPayTask;
import com.draledor.xike.utils.RouterLink;

public class PaymentSolutionMgr {

    /**
     * Marked volatile so that the double-checked locking in get() hands other threads a fully
     * constructed instance.
     */
    private static volatile PaymentSolutionMgr instance;

    /**
     * Receives the membership flag and the balance of the memberType 1 entry; a failed request, or
     * a reply with no member list, gives false and 0.
     */
    public interface getSChargeStatusCallBack {
        void statusAndBalance(boolean status, int balance);

    }


    private PaymentSolutionMgr() {
    }


    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the first check from creating two instances.
     */
    public static PaymentSolutionMgr get() {
        if (instance == null) {
            synchronized (PaymentSolutionMgr.class) {
                if (instance == null) {
                    instance = new PaymentSolutionMgr();
                }
            }
        }
        return instance;
    }


    public interface PaymentCallback {
        void onPayResult(PayResultBean result);
    }


    /**
     * @param considerPreCharge 是否考虑技术服务费预充值前提
     * @param orderPrefix       订单号前缀
     * @param terminalNo        终端编码
     * @param bizType           业务类型（301、700 使用固定商户编号，其余使用配置的商户编号）
     * @param cardCityCode      卡城市编码
     * @param isDiscount        是否使用优惠，用户实际支付见 DiscountInfoBean.ResultsBean.userPayAmount 字段
     * @param paymentCallback   支付回调
     */
    public void handlePaymentSolution(final Context context,
                                      final boolean considerPreCharge,
                                      final String orderPrefix,
                                      final String terminalNo,
                                      final int bizType,
                                      final String cardCityCode,
                                      boolean isDiscount,
                                      DiscountInfoBean.ResultsBean resultsBean,
                                      PaymentCallback paymentCallback) {
        // The status query runs with a loading indicator, and everything after it happens inside
        // the callback, so this method returns before any payment starts.
        getServiceChargeStatusAndBalance(new getSChargeStatusCallBack() {
            @Override
            public void statusAndBalance(boolean status, int balance) {
                int serviceCharge = 0;
                try {
                    // The fee arrives as a string; a non-numeric value leaves serviceCharge at 0,
                    // so the balance check below then passes for any balance of 0 or more.
                    serviceCharge = Integer.parseInt(resultsBean.getHandlindChargeAmount());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (status) {
                    // Example: a fee of 200 and a balance of 150 show the top-up dialog and make
                    // no payment. With considerPreCharge false, a member pays directly whatever
                    // the balance.
                    if (considerPreCharge && balance < serviceCharge) {
                        new CommonDialogFragment.Builder()
                                .setTitle("温馨提示")
                                .setMessage("您的技术服务费余额不足，请先进行技术服务费充值")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("立即充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This only opens the pre-charge screen; the payment is
                                        // not resumed afterwards and paymentCallback is not called
                                        // on this path.
                                        RouterLink.jumpTo(context, "/pay/PreChargeActivity");
                                    }
                                }).build().show(context);
                    } else {
                        // Members pay with memberType 1; non-members, including those whose status
                        // request failed, pay with 0 below.
                        pay(context, orderPrefix, terminalNo, bizType, cardCityCode, 1, isDiscount, resultsBean, paymentCallback);
                    }
                } else {
                    pay(context, orderPrefix, terminalNo, bizType, cardCityCode, 0, isDiscount, resultsBean, paymentCallback);
                }
            }
        }, true);
    }

    /**
     * operation is the order prefix and memberType is the 1 or 0 chosen by handlePaymentSolution.
     * Any exception while building the order is printed and swallowed, and in that case
     * paymentCallback is never called.
     */
    private void pay(Context context, String operation, String terminalCode, int busType, String cardCityCode, int memberType, boolean isDiscount, DiscountInfoBean.ResultsBean resultsBean, PaymentCallback paymentCallback) {
        try {
            String orderNum = MakeOrderNum.makeOrderNum(operation);
            // The order number is recorded in CloudCardRouterMgr before paying, so that other card
            // code can refer to the same order.
            CloudCardRouterMgr.get().setOrderId(orderNum);
            String orderAmount = resultsBean.getOrderAmount();
            String handlindChargeAmount = resultsBean.getHandlindChargeAmount();
            String discountAmount = resultsBean.getDiscountAmount();
            String payAmount = resultsBean.getUserPayAmount();
            String discountCouponInfo = "";
            // 只取第一张优惠券
            if (resultsBean.getDiscountInfo() != null && resultsBean.getDiscountInfo().size() > 0) {
                discountCouponInfo = resultsBean.getDiscountInfo().get(0).getId();
            }
            DraledorPayTask draledorPayTask = new DraledorPayTask();
            OderInfo oderInfo = new OderInfo();
            oderInfo.setPrice(orderAmount);//订单总金额
            oderInfo.setOderId(orderNum);//订单编号，每次唯一
            oderInfo.setMemberType(memberType);
            if (busType == 301) {
                oderInfo.setSellerNo("123456150001");
            } else if (busType == 700) {
                oderInfo.setSellerNo("123456120001");
            } else {
                oderInfo.setSellerNo(CardConfig.getInstance().getMerchantNumber());//商户编号
            }
            oderInfo.setTerminalNo(terminalCode);//终端号
            oderInfo.setUserId(UserInfoUtils.getUserID());
            oderInfo.setUserIdentity(CoreUser.getUserId());//用户id
            oderInfo.setPayAmount(payAmount);//用户付款金额
            oderInfo.setBizType(busType);
            oderInfo.setCardCityCode(cardCityCode);
            oderInfo.setHandlindAmount(handlindChargeAmount);//手续费金额
            // 优惠券信息
            if (isDiscount) {
                oderInfo.setDiscounts(true);
                oderInfo.setId(discountCouponInfo);
                oderInfo.setDiscountAmount(discountAmount);//优惠金额
            }
            // The listener forwards each result unchanged; a null paymentCallback simply drops it.
            draledorPayTask.prineNo(context, oderInfo, new DraledorPayTask.DraledorPayResultListener() {
                @Override
                public void payResult(PayResultBean payResultBean) {
                    if (paymentCallback != null)
                        paymentCallback.onPayResult(payResultBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取服务费会员状态及余额
     */
    public void getServiceChargeStatusAndBalance(final getSChargeStatusCallBack chargeStatusCallBack, boolean isLoading) {
        JsonResponseCallback<PrivilegeMemberInfo> callback = new JsonResponseCallback<PrivilegeMemberInfo>() {
            @Override
            public void onSuccess(PrivilegeMemberInfo privilegeMemberInfo) {
                boolean isMember = false;
                int balance = 0;
                // A null reply or an empty member list keeps isMember false and balance 0.
                if (privilegeMemberInfo != null && privilegeMemberInfo.getMemberInfoList() != null && privilegeMemberInfo.getMemberInfoList().size() > 0) {
                    boolean flag = false;
                    // Only memberType 1 entries count; if there are several, the balance of the
                    // last one is kept.
                    for (PrivilegeMemberInfo.MemberInfo mem : privilegeMemberInfo.getMemberInfoList()) {
                        if (mem.getMemberType() == 1) {
                            flag = true;
                            balance = mem.getAccountBalance();
                        }
                    }
                    // Membership needs both status 1 and a memberType 1 entry. For example, status
                    // 1 with only type 2 entries gives false.
                    isMember = privilegeMemberInfo.getStatus() == 1 && flag;
                }
                // The flag is cached in CoreUser on every successful reply, before the caller is
                // notified.
                CoreUser.setMemberStatus(isMember);
                if (chargeStatusCallBack != null)
                    chargeStatusCallBack.statusAndBalance(isMember, balance);
            }

            @Override
            public void onFailure(HttpError error, Throwable throwable) {
                // On failure the CoreUser flag is left as it was, and the caller is told the user
                // is a non-member with zero balance.
                super.onFailure(error, throwable);
                if (chargeStatusCallBack != null) {
                    chargeStatusCallBack.statusAndBalance(false, 0);
                }
            }
        };
        PayHttpRequest.getUserMemberInfo(callback.setLoading(isLoading));

    }


}
