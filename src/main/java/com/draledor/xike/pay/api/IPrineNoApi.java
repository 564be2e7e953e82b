/*
 * Declares an ARouter provider contract for starting a payment. The caller passes order, price,
 * merchant, user, terminal, bank-binding and discount fields, mostly as strings, and gets the
 * outcome through a generic callback whose result type it picks.
 */
package com.draledor.xike.pay.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 接城通支付能力Api
 */
public interface IPrineNoApi extends IProvider {

    <T> void prineNo(Context context, String oderId, String price, String sellerNo,
                    String userIdentity, String payAmount, String terminalNo,
                    boolean isNewBindBank, String discountCoupon,
                    int discountType, String yktDiscountMoney, String yktFilterType,
                    String yktTerminalNo, String yktLineId, String yktRemark,
                    PrineNoCallBack<T> callBack);

    /**
     * Receives the payment outcome. The result type T is fixed by whoever calls prineNo.
     */
    public interface PrineNoCallBack<T> {
        /**
         * The interface fixes neither the thread this runs on nor how many times it is called.
         */
        void payResult(T result);
    }
}
