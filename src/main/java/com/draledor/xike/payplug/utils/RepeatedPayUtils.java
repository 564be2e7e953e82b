/*
 * Re-places an order after a repeated payment. On success it copies the new order number into the
 * given order and posts it on the default EventBus.
 */
package com.draledor.xike.payplug.utils;

import android.content.Context;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.network.callback.JsonResponseCallback;
import com.draledor.xike.payplug.bean.OrderInfoResult;
import com.draledor.xike.payplug.bean.PlaceOnOderResponse;
import com.draledor.xike.payplug.http.PayPlugRequestUtils;

import org.greenrobot.eventbus.EventBus;

public class RepeatedPayUtils {

    /**
     * PrineNoPresenter sets this to false after a bound-card SMS has been sent.
     */
    public static boolean isFirstPay = true;

    public static void RepeatedPay(Context context, OderInfo oderInfo) {
        PayPlugRequestUtils.addOrder(oderInfo, new JsonResponseCallback<PlaceOnOderResponse.ResultsBean>() {
            @Override
            public void onSuccess(PlaceOnOderResponse.ResultsBean orderInfo) {
                // Changes the caller's `OderInfo` in place, so anyone holding that object sees the
                // new order id.
                oderInfo.setOderId(orderInfo.getOrderNo());
                OrderInfoResult orderInfoResult = new OrderInfoResult();
                orderInfoResult.setOderInfo(oderInfo);
                // Subscribers of `OrderInfoResult` on the default bus receive the updated order.
                // Only `onSuccess` is overridden here.
                EventBus.getDefault().post(orderInfoResult);
            }
        });
    }
}
