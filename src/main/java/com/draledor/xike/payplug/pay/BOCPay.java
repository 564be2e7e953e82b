/*
 * Requests a payment URL for the order from the server while a progress dialog shows. It then
 * opens the "/pay/ZhPayActivity" route with that URL for a result.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.network.httperror.HttpError;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;
import com.draledor.xike.payplug.utils.RepeatedPayUtils;
import com.draledor.xike.payplug.view.ProgressDialogView;
import com.draledor.xike.utils.RouterLink;

public class BOCPay extends PayType {

    @Override
    public void placeOnOderOver(final Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        // The dialog is hidden on both the success and failure paths below.
        ProgressDialogView.showProgressDialog(activity, "请稍等...");
        PayPlugRequestUtils.addOrderCOB(oderInfo.getOderId(), datasBean.getCardId(), new JsonResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ProgressDialogView.hideProgress();
                RepeatedPayUtils.isFirstPay = false;

                // On a null response the dialog still closes and the flag is still cleared, but no
                // screen opens.
                if (s != null) {
                    // The page comes back under request code 55555, with the server URL passed as
                    // "url".
                    RouterLink.jumpTo(activity, "/pay/ZhPayActivity")
                            .requestCode(55555)
                            .put("url", s);
                }
            }

            @Override
            public void onFailure(HttpError error, Throwable e) {
                super.onFailure(error, e);
                ProgressDialogView.hideProgress();
            }
        });
    }
}
