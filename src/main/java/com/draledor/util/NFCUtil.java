/*
 * Checks whether BusNFCService is the default card-emulation service for the payment category. If
 * it is not, the code opens the system screen that asks the user to make it the default.
 */
package com.draledor.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.util.Log;

import com.draledor.buscardhce.BusNFCService;

public class NFCUtil {
    public static void checkIsDefaultNFCPay(Activity activity) {
        NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mAdapter != null) {
            // The CardEmulation API needs KITKAT or later, so older systems do nothing, just as
            // devices with no NFC adapter do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                CardEmulation mCardEmulation = CardEmulation.getInstance(mAdapter);
                ComponentName componentName = new ComponentName(activity, BusNFCService.class.getCanonicalName());
                // The service is identified by this app's package plus the service's full class
                // name.
                boolean isDefaultService = mCardEmulation.isDefaultServiceForCategory(componentName, CardEmulation.CATEGORY_PAYMENT);
                if (!isDefaultService) {
                    // 请求用户将本应用设为默认支付应用
                    Intent nfcIntent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
                    nfcIntent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
                    nfcIntent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, componentName);
                    // The request code is 0, so the user's choice comes back to the activity's
                    // onActivityResult under that code.
                    activity.startActivityForResult(nfcIntent, 0x000);
                } else {
                    Log.v("NFCUtil", "current app is default nfc pay app");
                }
            }
        }
    }
}
