/*
 * Presenter for the payment screen that passes each user action to `mModel` and sends the outcome
 * back to `mView`. Most methods open a loading dialog, start one model request with an anonymous
 * callback, and in that callback close the dialog and push data or an error message to the view.
 * The view, model and context come from the contract base class, and `RepeatedPayUtils.isFirstPay`
 * is a static flag shared with the bound-card SMS step. Payment outcomes reach the view through
 * `getOderInfoState`, carrying a pay code: "2" success, "1" failure, "0" order lookup failed.
 */
package com.draledor.xike.payplug.ui.presenter;

import android.util.Log;
import android.widget.Toast;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.PayPassBean;
import com.draledor.xike.payplug.bean.PayStateReturn;
import com.draledor.xike.payplug.bean.PayWayBean;
import com.draledor.xike.payplug.bean.SendPaySMSBean;
import com.draledor.xike.payplug.bean.UserInfoBean;
import com.draledor.xike.payplug.bean.WalletMoneyBean;
import com.draledor.xike.payplug.ui.contract.PrineNoContract;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;

import java.math.BigDecimal;
import java.util.List;

public class PrineNoPresenter extends PrineNoContract.Presenter {

    //查询支付方式列表
    @Override
    public void getPayType(String sellerNo,final String version) {
        // The dialog opened here is closed in both the success and failure callbacks, so the
        // request cannot leave it showing on either outcome.
        mView.showLoading("加载中");
        mModel.getPayType(sellerNo, version,new JsonResponseCallback<List<PayWayBean.ResultsBean>>(){
            @Override
            public void onSuccess(List<PayWayBean.ResultsBean> resultsBeans) {
                mView.stopLoading();
                mView.showPayType(resultsBeans);
            }
            @Override
            public void onFailure(HttpError error, Throwable exception) {
                super.onFailure(error, exception);
                mView.stopLoading();
                mView.toastMessage(error.getMessage());
            }
        });
    }

    //查询可用优惠券列表
    @Override
    public void getDiscountCoupon(OderInfo oderInfo, String version) {
        //显示加载框
        mView.showLoading("获取优惠信息...");
        //请求数据
        mModel.getDiscountCoupon(oderInfo, version, new CusAction<List<DiscountCouponBean.DatasBean>>() {
            @Override
            public void onNext(List<DiscountCouponBean.DatasBean> datasBeans) {
                mView.stopLoading();
                mView.showDiscountCoupon(datasBeans);
                // The list is passed to the view even when it is null; this check only guards the
                // log call.
                if (datasBeans != null) {
                    Log.w("CouponBean", datasBeans.toString());
                }
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                mView.stopLoading();
                mView.toastMessage(error.getMessage());
            }
        });
    }

    //设置优惠券文案
    @Override
    public void getDiscountCouponText(OderInfo oderInfo, List<DiscountCouponBean.DatasBean> datasBeans) {
        // Only the list size is used, and `oderInfo` is ignored. For example, three coupons give
        // "3张可用优惠券", while a null or empty list gives "暂无可用优惠券".
        if (datasBeans != null && datasBeans.size() > 0) {
            // The first argument is always null here, so the view gets only the text.
            mView.showDiscountCouponText(null, datasBeans.size() + "张可用优惠券");
        } else {
            mView.showDiscountCouponText(null, "暂无可用优惠券");
        }
    }

    //绑定过的银行卡支付获取短信验证码
    @Override
    public void bankBindSMS(final OderInfo oderInfo, DiscountCouponBean.DatasBean bean, SendPaySMSBean SMS) {
        mView.showLoading("发送短信中...");
        // Unlike the other callbacks in this class, this one is built with `mContext`.
        mModel.bankBindSMS(oderInfo, bean, SMS, new JsonResponseCallback<Object>(mContext) {
            @Override
            public void onSuccess(Object o) {
                // Cleared only after the SMS request succeeds; a failed send leaves the flag as it
                // was.
                RepeatedPayUtils.isFirstPay = false;
                mView.stopLoading();
                mView.bankBindSMSSuccess(o);
            }

            @Override
            public void onFailure(HttpError error, Throwable exception) {
                super.onFailure(error, exception);
                mView.stopLoading();
                // Called with false before the error code decides which message, if any, is shown.
                error.showToast(false);
                // Error code "601" re-places the order through `RepeatedPayUtils`, "600" shows a
                // fixed failure toast, and any other code shows the server message. The code is
                // compared with `equals` on the value returned by `getErrorCode()`.
                if (error.getErrorCode().equals("601")) {
                    RepeatedPayUtils.RepeatedPay(mContext, oderInfo);
                } else if (error.getErrorCode().equals("600")) {
                    // Uses the application context, so the toast does not depend on the current
                    // screen's context.
                    Toast.makeText(mContext.getApplicationContext(),"支付失败",Toast.LENGTH_SHORT).show();
                } else{
                    mView.toastMessage(error.getMessage());
                }
            }
        });
    }

    //绑定过的银行卡支付
    @Override
    public void bankBindPay(OderInfo oderInfo, DiscountCouponBean.DatasBean bean, PayPassBean PayPassBean) {
        mView.showLoading("支付中...");
        mModel.bankBindPay(oderInfo, bean, PayPassBean, new PrineNoContract.PayResultCallback() {
            @Override
            public void paySuccess(String msg) {
                // On success only `bankBindPaySuccess` is called; `stopLoading` is not called on
                // this path.
                mView.bankBindPaySuccess();
            }

            @Override
            public void payFail(PayResultBean payResultBean) {
                LogUtil.d(payResultBean.getPayMessage());
                mView.stopLoading();
                // Every failure from this call is reported to the view with pay code "1", whatever
                // the server returned.
                payResultBean.setPayCode("1");
                mView.getOderInfoState(payResultBean);
            }
        });
    }

    //获取交易状态
    @Override
    public void getOderInfo(OderInfo oderInfo) {
        // With no model attached, no request is made and the view receives no callback.
        if (mModel != null) {
            mModel.getOderInfo(oderInfo, new PrineNoContract.GetOderInfoCallback() {
                @Override
                public void getOderInfo(PayStateReturn payState, PayResultBean mPayResultBean) {
                    mView.stopLoading();
                    LogUtil.d(mPayResultBean.getPayMessage());
                    // Only the three listed states set a pay code. Any other state leaves the
                    // bean's code unchanged, but the bean is still passed to `getOderInfoState`
                    // below.
                    if (payState == PayStateReturn.PAY_SUCCESS) {//支付成功
                        mPayResultBean.setPayCode("2");
                        mView.toastMessage("支付成功");
                    } else if (payState == PayStateReturn.PAY_FAIL) {//支付失败
                        mPayResultBean.setPayCode("1");
                        mView.toastMessage("支付失败");
                    } else if (payState == PayStateReturn.PAY_FIND_ORDER_FAIL) {
                        mPayResultBean.setPayCode("0");
                    }
                    mView.getOderInfoState(mPayResultBean);
                }

                @Override
                public void selectOder() {
                    // Passed straight through to the view without touching the loading dialog.
                    mView.selectOder();
                }
            });
        }
    }

    //银行卡支付以及聚合支付出错,调取交易状态接口
    @Override
    public void bankBindPayError(String oderId) {
        // No loading dialog is opened here; the failure path still calls `stopLoading` and shows
        // the message carried by the result bean.
        mModel.bankBindPayError(oderId, new PrineNoContract.BankBindPayFailCallback() {
            @Override
            public void payFail(PayResultBean payResultBean) {
                mView.stopLoading();
                mView.toastMessage(payResultBean.getPayMessage());
                payResultBean.setPayCode("1");
                mView.getOderInfoState(payResultBean);
            }

            @Override
            public void selectOder() {
                mView.selectOder();
            }
        });
    }

    //优惠券状态变更
    @Override
    public void discountCouponState(OderInfo oderInfo, DiscountCouponBean.DatasBean bean) {
        mView.showLoading("加载中");
        mModel.discountCouponState(oderInfo, bean, new CusAction<Object>() {
            @Override
            public void onNext(Object o) {
                mView.stopLoading();
                // The view gets only a signal, not the server response.
                mView.discountCouponState();
            }

            @Override
            public void onError(HttpError error) {
                super.onError(error);
                mView.stopLoading();
                mView.toastMessage(error.getMessage());
            }
        });
    }

    //钱包查询余额
    @Override
    public void getWalletMoney(OderInfo oderInfo) {
        // No dialog is opened here, yet both callbacks call `stopLoading`.
        mModel.getWalletMoney(oderInfo, new JsonResponseCallback<WalletMoneyBean.ResultsBean>() {

            @Override
            public void onSuccess(WalletMoneyBean.ResultsBean resultsBean) {
                mView.stopLoading();
                // A null result or an empty account list returns without calling `walletMoney`, so
                // the view gets no answer.
                if (resultsBean == null || resultsBean.getAcctinfo_list() == null || resultsBean.getAcctinfo_list().size() == 0) {
                    return;
                }
                List<WalletMoneyBean.ResultsBean.AcctinfoListBean> acctinfo_list = resultsBean.getAcctinfo_list();
                BigDecimal totalMoney = new BigDecimal(0);
                for (int i = 0; i < acctinfo_list.size(); i++) {
                    String amt_balaval = acctinfo_list.get(i).getAmt_balaval();

                    // Each balance string is parsed with the BigDecimal constructor, so a null or
                    // non-numeric balance throws here.
                    totalMoney = totalMoney.add(new BigDecimal(amt_balaval));
                    LogUtil.e("amt_balaval = " + amt_balaval + "/n totalMoney = " + totalMoney);

                }
                // The sum is scaled by 100 before comparing with the order price, which puts the
                // price in hundredths of the balance unit. Example: balances "10.50" and "2" sum
                // to 12.50, which scales to 1250.00. A price of "1300" then gives false with the
                // text "12.50".
                BigDecimal multiplyValue = totalMoney.multiply(new BigDecimal("100"));
                BigDecimal price = new BigDecimal(oderInfo.getPrice());
                if (multiplyValue.doubleValue() >= price.doubleValue()) {
                    // Dividing by 100 undoes the scaling, so both branches report the unscaled
                    // total; only the boolean differs.
                    BigDecimal divideValue = multiplyValue.divide(new BigDecimal("100"));
                    mView.walletMoney(true, divideValue.toString());
                } else {
                    BigDecimal divideValue = multiplyValue.divide(new BigDecimal("100"));
                    mView.walletMoney(false, divideValue.toString());
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable exception) {
                super.onFailure(error, exception);
                mView.stopLoading();
            }
        });
    }

    //获取用户卡片信息
    @Override
    public void userWalletInfo(OderInfo oderInfo) {
        mModel.getUserWalletInfo(oderInfo, new JsonResponseCallback<UserInfoBean.ResultsBean>() {
            @Override
            public void onSuccess(UserInfoBean.ResultsBean resultsBean) {
                mView.stopLoading();
                // Only state 2 counts as true; a null result or any other state reports false.
                if (resultsBean != null && resultsBean.getState() == 2) {
                    mView.userWalletInfo(true);
                } else {
                    mView.userWalletInfo(false);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable exception) {
                super.onFailure(error, exception);
                mView.stopLoading();
            }
        });
    }
}
