/*
 * Opens BankBindListActivity, passing only the order's user identity under
 * BaseConstant.USER_IDENTITY. No server request is made before the screen opens.
 */
package com.draledor.xike.payplug.pay;

import android.app.Activity;
import android.content.Intent;

import com.draledor.xike.core.bean.pay.OderInfo;
import com.draledor.xike.payplug.base.BaseConstant;
import com.draledor.xike.payplug.bean.DiscountCouponBean;
import com.draledor.xike.payplug.ui.activity.BankBindListActivity;

public class BankBindPay extends PayType {

    @Override
    public void placeOnOderOver(Activity activity, OderInfo oderInfo, DiscountCouponBean.DatasBean datasBean) {
        Intent intent = new Intent(activity, BankBindListActivity.class);
        intent.putExtra(BaseConstant.USER_IDENTITY, oderInfo.getUserIdentity());
        activity.startActivity(intent);
    }
}
