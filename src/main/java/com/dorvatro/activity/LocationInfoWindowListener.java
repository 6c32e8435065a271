/*
 * Info-window tap handler for the location map. It hides the marker info, then starts route
 * navigation from the presenter's current location to the location stored for the last tapped
 * marker.
 */
package com.dorvatro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorvatro.bean.Location;
import com.dorvatro.utils.NavigationUtils;

// 信息窗口点击监听器
class LocationInfoWindowListener implements AMap.OnInfoWindowClickListener {
    final LocationActivity activity;

    LocationInfoWindowListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        activity.hideMarkerInfo();
        // The destination is looked up by activity.lastMarker rather than by the marker passed in,
        // so lastMarker must be the key for the tapped window in markerLocations.
        NavigationUtils.startRouteNavigation(
                activity.getContext(),
                (Location) activity.markerLocations.get(activity.lastMarker),
                activity.locationPresenter.getCurrentLocation());
    }
}
