/*
 * Single-method callback that hands one coupon entry, a DatasBean, to its implementer.
 */
package com.draledor.xike.payplug.bean;

public interface DisCountCouponCallback {
    void result(DiscountCouponBean.DatasBean result);
}
