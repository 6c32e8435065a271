/*
 * Task that moves the user's own marker on the location map to a new fix, creating the marker on
 * first use. It then asks the presenter to reload the locations.
 */
package com.dorvatro.activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvatro.R;

// 如果当前选择Marker为空，添加Marker
class LocationUpdateMarkerRunnable implements Runnable {
    final LocationActivity activity;
    private final AMapLocation location;

    LocationUpdateMarkerRunnable(LocationActivity activity, AMapLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (activity.aMap != null) {
            // The marker is built only once and then reused, so later runs just reposition it;
            // anchor 0.5, 0.5 centres the icon on the point and setFlat lays it on the map.
            if (activity.selectedMarker == null) {
                MarkerOptions selectedMarkerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_myself))
                        .anchor(0.5f, 0.5f).setFlat(true);
                activity.selectedMarker = activity.aMap.addMarker(selectedMarkerOptions);
            }
            activity.selectedMarker.setPosition(point);
            // A z-index of 100 draws this marker above markers with a lower index.
            activity.selectedMarker.setZIndex(100);
        }
        // This call runs even when the map is null, so loading locations does not wait for the
        // map.
        activity.locationPresenter.loadLocations();
    }
}
