// Stand-in for the old AMap 2D map SDK (not the SDK): moves the MapView's centre and zoom at once (no animation).
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public final class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Picks the closest zoom level at which the given spans (micro-degrees) fit in the view. */
    public void zoomToSpan(int latSpanE6, int lngSpanE6) {
        mapView.zoomToSpan(Math.abs(latSpanE6) / 1E6, Math.abs(lngSpanE6) / 1E6);
    }

    public void animateTo(GeoPoint point) {
        mapView.setCenter(point);
    }
}
