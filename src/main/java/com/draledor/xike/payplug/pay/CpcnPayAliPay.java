/*
 * Pays with Alipay through the CPCN SDK. It requests an auth code using the order id, card id and
 * the device's IPv4 address, then checks it. It sets cpcnAliPayNeedQueryResult on the hosting
 * PrineNoActivity and hands the auth code to CPCNPay.zhifubaoPay as JSON. The SDK callback body is
 * empty, so this class never reads the payment outcome.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.newcore.app.coreinit.CoreApplication;
import com.draledor.xike.newcore.utils.gson.GsonUtil;
import com.draledor.xike.newcore.utils.toast.ToastUtils;
import com.draledor.xike.payplug.PrineNoActivity;
import com.draledor.xike.payplug.bean.CpcnAlipayAddorderBean;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.IPUtil;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;

public class CpcnPayAliPay extends PayType {

    @Override
    public void placeOnOderOver(final Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        ProgressDialogView.showProgressDialog(activity, "请稍等...");
        // The device IPv4 address, read from the application context, is sent along with the
        // order.
        PayPlugRequestUtils.addOrderCpcnAliPay(oderInfo.getOderId(), datasBean.getCardId(), IPUtil.getIpAddressV4(CoreApplication.context), new JsonResponseCallback<CpcnAlipayAddorderBean>() {
            @Override
            public void onSuccess(CpcnAlipayAddorderBean authBean) {
                ProgressDialogView.hideProgress();
                // A missing bean or auth code ends the attempt with a toast, leaving the
                // repeat-pay flag and the host activity untouched.
                if (authBean == null || authBean.getAuthCode() == null) {
                    ToastUtils.show("支付信息获取失败，请稍后重试");
                    return;
                }

                // The shared flag is cleared only once a usable auth code has arrived.
                RepeatedPayUtils.isFirstPay = false;

                ((PrineNoActivity)activity).cpcnAliPayNeedQueryResult = true;

                // The activity passed in must be a PrineNoActivity, because the line above casts
                // it. The auth code is serialized with Gson rather than passed raw.
                CPCNPay.zhifubaoPay(activity,
                        GsonUtil.getInstance().toJson(authBean.getAuthCode()),
                        new ZhifubaoCallback() {
                            // Intentionally empty; any result handling happens outside this class.
                            @Override
                            public void onResult(PayResult result) {}
                        });
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressDialogView.hideProgress();
            }
        });
    }
}
