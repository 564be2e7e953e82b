// Stand-in for the UnionPay payment plug-in (com.unionpay): the plug-in is never installed here,
// so startPay opens nothing and answers PLUGIN_NOT_FOUND; nothing is ever paid.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        Log.w("UPPayAssistEx", "UnionPay plug-in not installed, order " + orderInfo + " not paid");
        return PLUGIN_NOT_FOUND;
    }
}
