/*
 * Closes the open marker bubble when the map itself, rather than a marker, is tapped.
 */
package com.dorvatro.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

/**
 * 地图点击事件回调对象
 */
class MapClickListener implements AMap.OnMapClickListener {
    final LbsMapFragment fragment;

    MapClickListener(LbsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //点击地图空白处，让气泡消失
        fragment.hideInfoWindow();
    }
}
