/*
 * Base type for each payment channel. It stores an id and a name and declares placeOnOderOver,
 * which each channel implements to start its own payment flow for an order.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.payplug.bean.DiscountCouponBean;

public abstract class PayType {

    private String payTypeId;

    private String payTypeName;

    /**
     * Returns "" instead of null, so callers can compare or display the id without a null check.
     */
    public String getPayTypeId() {
        return payTypeId == null ? "" : payTypeId;
    }

    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName == null? "" : payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    /**
     * Every subclass except BankBindPay calls datasBean.getCardId(), so datasBean must be non-null
     * for them.
     */
    public abstract void placeOnOderOver(final Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean);
}
