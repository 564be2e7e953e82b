/*
 * Implements the location SDK's ILocationApi by forwarding each call to the shared LocationManager
 * instance. init does nothing, so starting, stopping and listener changes depend only on
 * LocationManager.get().
 */
package com.draledor.xike.core.impl;

import android.content.Context;

import com.draledor.xike.core.LocationManager;
import com.draledor.xike.locationsdk.ILocationApi;
import com.draledor.xike.locationsdk.OnLocationCallback;

public class LocationRouterImpl implements ILocationApi {

    @Override
    public void init(Context context) {

    }

    @Override
    public void startLocation() {
        LocationManager.get().startLocation();
    }

    @Override
    public void stopLocation() {
        LocationManager.get().stopLocation();
    }

    @Override
    public void addOnLocationListener(OnLocationCallback onLocationCallback) {
        LocationManager.get().addOnLocationListener(onLocationCallback);
    }

    @Override
    public void removeOnLocationListener(OnLocationCallback onLocationCallback) {
        LocationManager.get().removeOnLocationListener(onLocationCallback);
    }
}
