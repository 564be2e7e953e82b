package com.draledor.xike.core.bean;

/**
 * Map point sent by an H5 page (openMap) as JSON with lat and lon.
 */
public class LatLonBean {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
