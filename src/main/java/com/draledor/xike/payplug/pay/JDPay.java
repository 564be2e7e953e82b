/*
 * Pays through the JD SDK. It sends the order id, card id and a signature from
 * WeiXinUtils.serviceSign to the server. On success it passes the returned order id, merchant id,
 * app id and sign to JDPayAuthor.author. On failure it branches on the server error code.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.widget.Toast;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.bean.JDResultBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.utils.WeiXinUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;
import com.jdpaysdk.author.JDPayAuthor;

public class JDPay extends PayType {

    @Override
    public void placeOnOderOver(final Activity activity, final OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        ProgressDialogView.showProgressDialog(activity, "请稍等...");
        // The signature is computed from the whole OderInfo, which is why oderInfo is final and is
        // used again in onFailure.
        PayPlugRequestUtils.addOrderJD(oderInfo.getOderId(), datasBean.getCardId(), WeiXinUtils.serviceSign(oderInfo), new JsonResponseCallback<JDResultBean.ResultsBean>() {
            @Override
            public void onSuccess(JDResultBean.ResultsBean resultsBean) {
                ProgressDialogView.hideProgress();
                RepeatedPayUtils.isFirstPay = false;
                // If the activity is finishing, the SDK launch is skipped, though the dialog is
                // already hidden and the flag already cleared.
                if (activity != null && !activity.isFinishing()) {
                    JDPayAuthor payAuthor = new JDPayAuthor();
                    payAuthor.author(activity, resultsBean.getOrderid(), resultsBean.getMerchantid(), resultsBean.getAppid(), resultsBean.getSign(), null);

                }
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);

                ProgressDialogView.hideProgress();
                // Error "601" suppresses nothing extra: it shows the error toast and hands the
                // order to RepeatedPayUtils.RepeatedPay.
                if (error.getErrorCode().equals("601")) {
                    error.showToast(false);
                    RepeatedPayUtils.RepeatedPay(activity, oderInfo);

                } else if (error.getErrorCode().equals("600")) {
                    // Error "600" shows the error toast and then a generic failure toast; any
                    // other code only gets the default handling and a hidden dialog.
                    error.showToast(false);
                    Toast.makeText(activity.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
