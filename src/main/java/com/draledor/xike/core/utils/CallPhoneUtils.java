package com.draledor.xike.core.utils;

import android.content.Context;

/**
 * Opens the dialer with the customer-service number.
 */
public class CallPhoneUtils {

    public static void cellServicePhone(Context context) {
        PhoneUtil.diallPhone(context, TongStringUtils.Tong_CUSTOM_SERVICE_PHONE);
    }
}
