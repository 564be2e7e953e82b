package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.draledor.xike.newcore.app.coreinit.CoreApplication;

import java.util.UUID;

/**
 * Device facts the requests carry (device identifier, SIM serial, NFC), the dialer and the
 * screen brightness.
 */
public class PhoneUtil {
    private static final String KEY_IDENTIFIER = "device_identifier";

    /**
     * A random id made on first use and kept in AppSpUtils, so it stays the same for this
     * installation (the IMEI is not readable without a privileged permission).
     */
    public static synchronized String getIdentifier() {
        Context context = CoreApplication.context;
        String id = AppSpUtils.getInstance().getString(context, KEY_IDENTIFIER, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            AppSpUtils.getInstance().save(context, KEY_IDENTIFIER, id);
        }
        return id;
    }

    /**
     * The SIM serial number; "" without a SIM or without the phone-state permission.
     */
    public static String getIccid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            return iccid == null ? "" : iccid;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean hasNfc() {
        return NfcAdapter.getDefaultAdapter(CoreApplication.context) != null;
    }

    public static String getVersionName() {
        return AppUtils.getVersionName();
    }

    /**
     * Opens the dialer with the number filled in (the user places the call).
     */
    public static void diallPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sets this window's brightness, 0 to 255.
     */
    public static void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
