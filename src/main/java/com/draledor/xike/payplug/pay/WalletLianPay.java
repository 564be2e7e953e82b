/*
 * Hands the wallet payment to WalletPayActivity by starting it with the order in the "oderinfo"
 * extra; the coupon argument is ignored and nothing waits for a result.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.content.Intent;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.ui.activity.WalletPayActivity;

public class WalletLianPay extends PayType {
    @Override
    public void placeOnOderOver(Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        Intent intent = new Intent(activity, WalletPayActivity.class);
        intent.putExtra("oderinfo", oderInfo);
        activity.startActivity(intent);
    }
}
