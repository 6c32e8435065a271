// Stand-in for the old AMap 2D map SDK (not the SDK): a point stored in micro-degrees.
package com.amap.mapapi.core;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    /** Latitude and longitude in degrees; the flag is accepted and ignored. */
    public GeoPoint(double latitude, double longitude, boolean flag) {
        this.latitudeE6 = (int) Math.round(latitude * 1E6);
        this.longitudeE6 = (int) Math.round(longitude * 1E6);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
