package com.draledor.xike.core.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the system location service is switched on.
 */
public class LocationUtils {

    /**
     * true when the GPS or the network location provider is enabled.
     */
    public static boolean isLocationAccessable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
