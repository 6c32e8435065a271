/*
 * Handles map marker clicks. It looks up the marker's Location, asks the presenter to show its
 * distance and remembers the marker as lastMarker for the balloon listener.
 */
package com.dorvatro.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dorvatro.bean.Location;

class LocationMarkerClickListener implements AMap.OnMarkerClickListener {
    final LocationActivity activity;

    LocationMarkerClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Location location = (Location) this.activity.markerLocations.get(marker);
        // Markers with no mapped Location are ignored. Returning false in every case leaves the
        // click unconsumed, so the map's default behaviour still runs.
        if (location == null) {
            return false;
        }
        this.activity.locationPresenter.showDistance(location);
        this.activity.lastMarker = marker;
        return false;
    }
}
