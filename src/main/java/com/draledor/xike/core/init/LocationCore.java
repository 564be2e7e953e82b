package com.draledor.xike.core.init;

import android.content.Context;

/**
 * Startup provider of the location module (/locationsdk/init): keeps the application context
 * that LocationManager builds its location client with.
 */
public class LocationCore implements LocationProvider {

    public static Context context;

    @Override
    public void init(Context context) {
        LocationCore.context = context.getApplicationContext();
    }

    @Override
    public void initAsync(Context context) {
    }

    @Override
    public void initDelay(Context context) {
    }
}
