/*
 * Keeps the app Context in a static field and passes a payment base URL on to UrlSwitch.
 */
package com.draledor.xike.payplug.config;

import android.content.Context;

public class PayPlugin {

    public static Context context;

    public static void init(Context context) {
        PayPlugin.context = context;
    }

    public static void payBaseUrlConfig(String payBaseUrl) {
        UrlSwitch.initPayBaseUrl(payBaseUrl);
    }
}
