/*
 * Receives a LocationInfo result, real or default, from a location API.
 */
package com.draledor.xike.locationsdk;

import com.draledor.xike.locationsdk.bean.LocationInfo;

public interface OnLocationCallback {
    void onLocation(LocationInfo locationInfo);
}
