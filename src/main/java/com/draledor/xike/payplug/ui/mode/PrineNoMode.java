/*
 * Implements the payment screen's Model by building pay-center requests and relaying their
 * results. Some methods fill RequestParams and run them through StringFetch straight into the
 * caller's BaseApi. Others go through PayPlugRequestUtils and adapt its JsonResponseCallback to a
 * CusAction or contract callback. Order queries and confirmPay share the retry counter, so after
 * more than three queries an in-progress or business-failed order is reported as
 * PAY_FIND_ORDER_FAIL instead of asking for another query.
 */
package com.draledor.xike.payplug.ui.mode;

import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.core.utils.DataSecurityUtil;
import com.draledor.xike.core.utils.LogUtil;
import com.draledor.xike.core.utils.TimeUtil;
import com.draledor.xike.network.BaseApi;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.callback.base.CusAction;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.network.params.RequestParams;
import com.draledor.xike.network.request.StringFetch;
import com.draledor.xike.newcore.config.CoreApp;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.PayPassBean;
import com.draledor.xike.payplug.bean.PayStateReturn;
import com.draledor.xike.payplug.bean.PayWayBean;
import com.draledor.xike.payplug.bean.SendPaySMSBean;
import com.draledor.xike.payplug.bean.UserInfoBean;
import com.draledor.xike.payplug.bean.WalletMoneyBean;
import com.draledor.xike.payplug.bean.WxOrderQueryBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.ui.contract.PrineNoContract;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Model for the pay screen. One PayResultBean is reused across all calls, and queryCount counts
 * order queries for the retry limit.
 */
public class PrineNoMode implements PrineNoContract.Model {
    /**
     * Never replaced, so fields set by an earlier call persist. For example, a failure message
     * stays until a later result overwrites it.
     */
    private PayResultBean payResultBean = new PayResultBean();
    /**
     * Starts at 0 and is reset only when confirmPay succeeds.
     */
    private int queryCount;

    @Override
    public void getPayType(String sellerNo, String version, BaseApi<List<PayWayBean.ResultsBean>> payWayBeanBaseApi) {
        // Turns off the handler's loading indicator for this request.
        payWayBeanBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/external/queryPayList");
        requestParams.put("sellerNo", sellerNo);
        // Joined with underscores: for version "v2" and app id "A" this gives "v2_A_1_" followed
        // by the current date from TimeUtil.
        requestParams.put("supportVersion", version + "_" + CoreApp.appId + "_" + 1 + "_" + TimeUtil.getCurrentDate());
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(payWayBeanBaseApi);

    }

    @Override
    public void getDiscountCoupon(OderInfo oderInfo, String version, CusAction<List<DiscountCouponBean.DatasBean>> listCusAction) {
        PayPlugRequestUtils.getDiscountCoupon(oderInfo, version, new JsonResponseCallback<List<DiscountCouponBean.DatasBean>>() {
            @Override
            public void onSuccess(List<DiscountCouponBean.DatasBean> datasBeans) {
                // Forwards the list as received, without filtering.
                listCusAction.onNext(datasBeans);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                listCusAction.onError(httpError);
            }
        });
    }

    @Override
    public void bankBindPay(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, PayPassBean passBean, final PrineNoContract.PayResultCallback callback) {

        // Only the password, order id and seller phone are sent; couponBean is not read here.
        PayPlugRequestUtils.confirmPay(passBean.getPass(), oderInfo.getOderId(), oderInfo.getSellerPhone(), new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.paySuccess("");
                // Resetting after success means the next order query counts from 1 again.
                queryCount = 0;
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                // The error message is written into the shared bean before it is handed to
                // payFail.
                payResultBean.setPayMessage(httpError.getMessage());
                callback.payFail(payResultBean);
            }
        });
    }

    @Override
    public void getOderInfo(OderInfo oderInfo, final PrineNoContract.GetOderInfoCallback callBack) {
        // The serial number is filled from the seller number, not from the order id.
        payResultBean.setOderId(oderInfo.getOderId());
        payResultBean.setSerialNo(oderInfo.getSellerNo());
        // Incremented before the request, so the count includes this query. After a reset, queries
        // 1 to 3 that find the order in progress call selectOder, and the fourth (4 > 3) reports
        // PAY_FIND_ORDER_FAIL.
        queryCount++;
        PayPlugRequestUtils.queryOrder(oderInfo.getOderId(), new JsonResponseCallback<WxOrderQueryBean.ResultsBean>() {
            @Override
            public void onSuccess(WxOrderQueryBean.ResultsBean resultsBean) {
                if (resultsBean != null) {
                    int payState = resultsBean.getOrderStatus();
                    // Set for every non-null response, including failed and refunded states.
                    payResultBean.setDealInfoString("true");
                    // 1 交易中
                    // 2 交易成功
                    // 3 交易成功
                    // 4 失败
                    // 5 已退款
                    switch (payState) {
                        case 2:
                        // Status 2 and status 3 are both treated as success.
                        case 3:
                            payResultBean.setPayMessage("订单查询成功");
                            callBack.getOderInfo(PayStateReturn.PAY_SUCCESS, payResultBean);
                            LogUtil.d("订单查询成功");
                            break;
                        case 1:
                            if (queryCount > 3) {
                                payResultBean.setPayMessage("订单状态为交易中");
                                callBack.getOderInfo(PayStateReturn.PAY_FIND_ORDER_FAIL, payResultBean);
                                LogUtil.d("3次返查完成，订单交易中");
                            } else {
                                callBack.selectOder();
                                LogUtil.d("返查完，订单交易中");
                            }
                            break;
                        // Status 4, status 5 and any unlisted status all report PAY_FAIL; only the
                        // stored message differs.
                        case 4: {
                            payResultBean.setPayMessage("订单状态为失败");
                            callBack.getOderInfo(PayStateReturn.PAY_FAIL, payResultBean);
                        }
                        break;
                        case 5:
                            payResultBean.setPayMessage("已退款");
                            callBack.getOderInfo(PayStateReturn.PAY_FAIL, payResultBean);
                            break;
                        default: {
                            payResultBean.setPayMessage("订单状态为失败");
                            callBack.getOderInfo(PayStateReturn.PAY_FAIL, payResultBean);
                        }
                        break;
                    }

                } else {
                    // A null result ends querying at once with PAY_FIND_ORDER_FAIL, whatever the
                    // count.
                    payResultBean.setPayMessage("订单状态为交易中");
                    callBack.getOderInfo(PayStateReturn.PAY_FIND_ORDER_FAIL, payResultBean);
                }

            }

            @Override
            public void onBusinessFailure(HttpError httpError, Throwable throwable) {
                super.onBusinessFailure(httpError, throwable);
                // A business failure follows the same retry limit as an in-progress order.
                if (queryCount > 3) {
                    payResultBean.setPayMessage("订单状态为交易中");
                    callBack.getOderInfo(PayStateReturn.PAY_FIND_ORDER_FAIL, payResultBean);
                } else {
                    callBack.selectOder();
                }
            }

            @Override
            public void onNetError(HttpError httpError, Throwable throwable) {
                super.onNetError(httpError, throwable);
                // A network error is reported at once with the error text; no further query is
                // requested.
                payResultBean.setPayMessage(httpError.getMessage());
                callBack.getOderInfo(PayStateReturn.PAY_FIND_ORDER_FAIL, payResultBean);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);

            }
        });
    }

    @Override
    public void bankBindPayError(String oderId, PrineNoContract.BankBindPayFailCallback callback) {
        String mapString = "{\"orderNo\":\"" + oderId + "\"}";
        Base64.encode(mapString.getBytes());
    }

    @Override
    public void discountCouponState(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, CusAction<Object> listCusAction) {
        // couponBean must be non-null, since its card id names the coupon to change.
        PayPlugRequestUtils.changeDiscountCouponState(oderInfo, couponBean.getCardId(), new JsonResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Passes the raw response object through to the CusAction.
                listCusAction.onNext(o);
            }

            @Override
            public void onFailure(HttpError httpError, Throwable throwable) {
                super.onFailure(httpError, throwable);
                listCusAction.onError(httpError);
            }
        });
    }

    @Override
    public void getWalletMoney(OderInfo oderInfo, BaseApi<WalletMoneyBean.ResultsBean> resultsBeanBaseApi) {
        // No loading indicator and no toast for business errors, so the caller's handler alone
        // decides what the user sees.
        resultsBeanBaseApi.setLoading(false);
        resultsBeanBaseApi.showBusinessErrToast(false);
        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryAcctinfo");
        requestParams.put("userIdentity", oderInfo.getUserIdentity());
        // The user type is always sent as the fixed value "INNERUSER".
        requestParams.put("userType", "INNERUSER");
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(resultsBeanBaseApi);
    }

    @Override
    public void getUserWalletInfo(OderInfo oderInfo, BaseApi<UserInfoBean.ResultsBean> resultsBeanBaseApi) {
        resultsBeanBaseApi.setLoading(false);
        resultsBeanBaseApi.showBusinessErrToast(false);

        RequestParams requestParams = new RequestParams();
        requestParams.setPath("/pay-center/lianlian/queryUserInfo");
        // Sends only the user identity; unlike the balance query there is no user type.
        requestParams.put("userIdentity", oderInfo.getUserIdentity());
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(resultsBeanBaseApi);
    }

    @Override
    public void bankBindSMS(OderInfo oderInfo, DiscountCouponBean.DatasBean couponBean, SendPaySMSBean sendPayMsgBean, BaseApi<Object> objectBaseApi) {
        objectBaseApi.setLoading(false);
        RequestParams requestParams = new RequestParams();
        // The body is built as JSON, Base64-encoded, then passed through
        // DataSecurityUtil.encryption. GsonUtil turns the result into a map that is merged into
        // the params, so the plain JSON is never sent as-is.
        JsonObject jsonObject = new JsonObject();
        requestParams.setPath("/pay-center/cpcn/sendMsgForPay");
        // The bank code from SendPaySMSBean is sent under the name accountNumber.
        jsonObject.addProperty("accountNumber", sendPayMsgBean.getBankCode());
        jsonObject.addProperty("orderNo", oderInfo.getOderId());
        // couponBean must be non-null, since its card id is read for couponId.
        jsonObject.addProperty("couponId", couponBean.getCardId());
        String reqMassage = DataSecurityUtil.encryption(Base64.encode(jsonObject.toString().getBytes()));
        requestParams.putAll(GsonUtil.getInstance().toHashMap(reqMassage));
        StringFetch stringFetch = new StringFetch();
        stringFetch.post(requestParams).execute(objectBaseApi);
    }

}
