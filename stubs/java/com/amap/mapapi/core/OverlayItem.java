// Stand-in for the old AMap 2D map SDK (not the SDK): one point of an ItemizedOverlay, with its marker.
package com.amap.mapapi.core;

import android.graphics.drawable.Drawable;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    /** The marker set with setMarker, whatever the state; null when none was set. */
    public Drawable getMarker(int stateBitset) {
        return marker;
    }
}
