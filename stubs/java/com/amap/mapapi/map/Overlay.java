// Stand-in for the old AMap 2D map SDK (not the SDK): something drawn over the map that may take taps.
package com.amap.mapapi.map;

import android.graphics.Canvas;
import com.amap.mapapi.core.GeoPoint;

public abstract class Overlay {
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
