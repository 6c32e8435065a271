/*
 * Handles marker taps: remembers the marker, animates the camera onto it at a zoom chosen by
 * marker kind, and shows its bubble.
 */
package com.dorvatro.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * marker点击事件回调对象
 */
class MarkerClickListener implements AMap.OnMarkerClickListener {
    final LbsMapFragment fragment;

    MarkerClickListener(LbsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        fragment.selectedMarker = marker;
        if (fragment.articleMarkers.containsKey(marker)) { //小坐标
            // For example, 40 article markers give zoom 9, 25 give 7 and 10 give 8; coordinate
            // markers and the own-location marker get 15.
            if (fragment.articleMarkers.size() > 35) {
                //按文章点数量选择缩放级别
                fragment.moveCamera(marker.getPosition(), 9);
            } else if (fragment.articleMarkers.size() > 20) {
                fragment.moveCamera(marker.getPosition(), 7);
            } else {
                fragment.moveCamera(marker.getPosition(), 8);
            }
        } else {
            //大坐标
            fragment.moveCamera(marker.getPosition(), 15);
        }

        marker.showInfoWindow();
        // Returning true marks the tap as handled, which is why the bubble is shown explicitly
        // above.
        return true;
    }
}
