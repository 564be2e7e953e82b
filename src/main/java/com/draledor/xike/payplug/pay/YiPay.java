/*
 * Starts a BestPay payment: addOrderYiPay sends the order id and coupon card id to the backend,
 * whose reply arrives as a raw JSON string. A non-empty reply is parsed with GsonUtil into
 * YiBean.ResultsBean. Its fields are then joined into a key=value query string, and
 * PaymentTask.pay hands that string and the GZT_LISENCE constant to the BestPay SDK. Failures
 * follow the same 601/600 split as in WXPay. getLisence maps an app package name to a license
 * constant.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bestpay.app.PaymentTask;
import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.YiBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;

public class YiPay extends PayType {

    @Override
    public void placeOnOderOver(final Activity activity, final OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        // datasBean.getCardId() is called at once, so a null coupon object throws before any
        // request is sent.
        PayPlugRequestUtils.addOrderYiPay(oderInfo.getOderId(), datasBean.getCardId(), new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String string) {
                // An empty reply, or one Gson parses to null, makes the callback return without
                // any message.
                if (!TextUtils.isEmpty(string)) {
                    YiBean.ResultsBean yiBean = GsonUtil.getInstance().fromJson(string,
                            YiBean.ResultsBean.class);
                    if (yiBean != null) {
                        // Sets the same repeated-pay flag that WXPay clears after its order
                        // request succeeds.
                        RepeatedPayUtils.isFirstPay = false;
                        ProgressDialogView.hideProgress();
                        if (yiBean != null) {
                            // Fields are appended unencoded in this fixed order and separated by
                            // &, e.g. merchantNo=M1&institutionCode=C2&...&tradeDesc=D.
                            final String payInfo = "merchantNo=" + yiBean.getMerchantNo() + "&"
                                    + "institutionCode=" + yiBean.getInstitutionCode() + "&"
                                    + "institutionType=" + yiBean.getInstitutionType() + "&"
                                    + "signType=" + yiBean.getSignType() + "&"
                                    + "sign=" + yiBean.getSign() + "&"
                                    + "platform=" + yiBean.getPlatform() + "&"
                                    + "tradeType=" + yiBean.getTradeType() + "&"
                                    + "tradeNo=" + yiBean.getTradeNo() + "&"
                                    + "outTradeNo=" + yiBean.getOutTradeNo() + "&"
                                    + "tradeAmt=" + yiBean.getTradeAmt() + "&"
                                    + "tradeDesc=" + yiBean.getTradeDesc();
                            PaymentTask paymentTask = new PaymentTask(activity);
                            // The license passed here is always GZT_LISENCE, not a value chosen by
                            // getLisence.
                            paymentTask.pay(payInfo, BaseConstant.GZT_LISENCE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressDialogView.hideProgress();
                if (error.getErrorCode().equals("601")) {
                    error.showToast(false);
                    RepeatedPayUtils.RepeatedPay(activity, oderInfo);
                } else if (error.getErrorCode().equals("600")) {
                    error.showToast(false);
                    Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the license constant for one of five known package names, and an empty string for
     * any other name.
     */
    private String getLisence(String pagname) {

        if (pagname.equals("com.dalsanex.baoditong")) {
            return BaseConstant.BDT_LISENCE;
        } else if (pagname.equals("com.draledor.yctong")) {
            return BaseConstant.YCT_LISENCE;
        } else if (pagname.equals("com.draledor.xike")) {
            return BaseConstant.XK_LISENCE;
        } else if (pagname.equals("com.draledor.mongolia")) {
            return BaseConstant.MONGOLIA_LISENCE;
        } else if (pagname.equals("com.draledor.dazhou")) {
            return BaseConstant.DZT_LISENCE;
        } else {
            return "";
        }
    }
}
