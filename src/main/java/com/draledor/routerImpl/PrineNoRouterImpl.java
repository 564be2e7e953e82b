/*
 * Implements IPrineNoApi by copying the payment arguments into an OderInfo and starting the pay
 * task's prineNo on the main thread. The PayResultBean it returns is forwarded to the caller's
 * callback, cast to the caller's type.
 */
package com.draledor.routerImpl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.core.bean.pay.PayResultBean;
import com.draledor.xike.newcore.datapersist.CoreUser;
import com.draledor.xike.pay.api.IPrineNoApi;
import com.draledor.xike.payplug.DraledorPayTask;

public class  PrineNoRouterImpl implements IPrineNoApi {
    @Override
    public void init(Context context) {

    }

    /**
     * Arguments map onto OderInfo under different names: isDeductionPayment becomes discounts,
     * bonding the seller phone, operators the terminal number, areaCode the card city code and
     * reqNo the business order number. The user identity comes from CoreUser rather than from the
     * arguments.
     */
    @Override
    public <T> void prineNo( final Context context, String userId, String oderId, String price, String payAmount, String discountAmount, String handlindAmount, boolean isDeductionPayment, String id, int biz, String sellerNo, String bonding, String operators, String areaCode, String reqNo, final PrineNoCallBack<T> prineNoCallBack) {
        final DraledorPayTask draledorPayTask = new DraledorPayTask();
        OderInfo oderInfo = new OderInfo();
        oderInfo.setUserId(userId);
        oderInfo.setUserIdentity(CoreUser.getUserId());
        oderInfo.setOderId(oderId);
        oderInfo.setPrice(price);
        oderInfo.setPayAmount(payAmount);
        oderInfo.setDiscountAmount(discountAmount);
        oderInfo.setHandlindAmount(handlindAmount);
        oderInfo.setDiscounts(isDeductionPayment);
        oderInfo.setId(id);
        oderInfo.setBizType(biz);
        oderInfo.setSellerNo(sellerNo);
        oderInfo.setSellerPhone(bonding);
        oderInfo.setTerminalNo(operators);
        oderInfo.setCardCityCode(areaCode);
        oderInfo.setBizOrderNo(reqNo);
        //延时10毫秒后在主线程发起支付
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper after the 10 ms delay, using the context and callback
                // captured as final.
                draledorPayTask.prineNo(context, oderInfo, new DraledorPayTask.DraledorPayResultListener() {
                    @Override
                    public void payResult(PayResultBean result) {
                        // An unchecked cast: T must be a type that PayResultBean can be assigned
                        // to, or the caller gets a ClassCastException when it uses the result as
                        // T.
                        prineNoCallBack.payResult((T) result);

                    }
                });
            }
        }, 10);

    }
}
