// Stand-in for the AMap 3D map SDK (not the SDK): a circle kept by the map (nothing is drawn).
package com.amap.api.maps.model;

public final class Circle {
    final CircleOptions options;

    /** Stand-in glue (not SDK API): called by AMap.addCircle. */
    public Circle(CircleOptions options) {
        this.options = options;
    }
}
