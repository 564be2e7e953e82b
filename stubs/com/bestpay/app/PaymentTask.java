// Stand-in for the Bestpay SDK (com.bestpay.app): Bestpay is not installed here, so pay opens
// nothing and no result comes back; nothing is ever paid.
package com.bestpay.app;

import android.app.Activity;
import android.util.Log;

public class PaymentTask {

    public PaymentTask(Activity activity) {
    }

    public void pay(String orderInfo, String license) {
        Log.w("PaymentTask", "Bestpay not installed, order not paid: " + orderInfo);
    }
}
