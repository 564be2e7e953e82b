// Stand-in for the CCB risk-probe library (com.ccb.riskstublib): there is no risk engine, so
// opening it always fails (returns false).
package com.ccb.riskstublib;

import android.content.Context;
import android.util.Log;

public class EsafeProbeOffline {

    private static final EsafeProbeOffline INSTANCE = new EsafeProbeOffline();

    public static EsafeProbeOffline getInstance() {
        return INSTANCE;
    }

    public boolean openRiskManger(Context context) {
        Log.w("EsafeProbeOffline", "risk manager not available");
        return false;
    }
}
