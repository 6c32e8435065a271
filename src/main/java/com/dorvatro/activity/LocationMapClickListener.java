/*
 * Map tap handler that hides any open marker info when the user taps the map; the tapped
 * coordinates are ignored.
 */
package com.dorvatro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

// 地图点击事件监听器
class LocationMapClickListener implements AMap.OnMapClickListener {
    final LocationActivity activity;

    LocationMapClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.hideMarkerInfo();
    }
}
