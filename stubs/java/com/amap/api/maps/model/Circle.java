// Stand-in for the AMap 3D map SDK (not the SDK): a circle kept by the map (nothing is drawn).
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {
    final CircleOptions options;
    private final List<Circle> map;

    /** Stand-in glue (not SDK API): called by AMap.addCircle with the map's circle list. */
    public Circle(CircleOptions options, List<Circle> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
