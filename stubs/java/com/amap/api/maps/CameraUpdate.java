// Stand-in for the AMap 3D map SDK (not the SDK): a camera move, either to a position or to fit a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this move, for a view of the given size in pixels. */
    CameraPosition applyTo(CameraPosition current, int width, int height) {
        if (position != null) {
            LatLng target = position.target != null ? position.target : current.target;
            return CameraPosition.builder().target(target).zoom(MapView.clampZoom(position.zoom)).build();
        }
        if (bounds == null || bounds.southwest == null) return current;
        double x1 = MapView.worldX(bounds.southwest.longitude), x2 = MapView.worldX(bounds.northeast.longitude);
        double y1 = MapView.worldY(bounds.northeast.latitude), y2 = MapView.worldY(bounds.southwest.latitude);
        double availW = Math.max(1, width - 2 * padding), availH = Math.max(1, height - 2 * padding);
        double zoom = MapView.MAX_ZOOM;
        if (x2 > x1) zoom = Math.min(zoom, log2(availW / (MapView.TILE * (x2 - x1))));
        if (y2 > y1) zoom = Math.min(zoom, log2(availH / (MapView.TILE * (y2 - y1))));
        LatLng center = new LatLng(MapView.latitudeOf((y1 + y2) / 2), MapView.longitudeOf((x1 + x2) / 2));
        return CameraPosition.builder().target(center).zoom(MapView.clampZoom((float) zoom)).build();
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
