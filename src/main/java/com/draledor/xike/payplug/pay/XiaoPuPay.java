/*
 * Has an empty placeOnOderOver, so choosing this handler performs no payment step and shows
 * nothing.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.payplug.bean.DiscountCouponBean;

public class XiaoPuPay extends PayType {
    @Override
    public void placeOnOderOver(Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
    }
}
