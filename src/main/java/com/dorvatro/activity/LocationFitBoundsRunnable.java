/*
 * Task that animates the location map's camera so that every stored marker location and the
 * selected marker all fit on screen. It does nothing when the map is not ready or no locations are
 * stored.
 */
package com.dorvatro.activity;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.dorvatro.bean.Location;

class LocationFitBoundsRunnable implements Runnable {
    final LocationActivity activity;

    LocationFitBoundsRunnable(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.aMap != null) {
            if (activity.markerLocations != null && activity.markerLocations.size() > 0) {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (Location location : activity.markerLocations.values()) {
                    boundsBuilder.include(new LatLng(location.latitude, location.longitude));
                }
                // The selected marker's position is added after the loop so the frame covers it
                // too; this task relies on selectedMarker being set whenever it runs with stored
                // locations present.
                boundsBuilder.include(activity.selectedMarker.getPosition());
                // A padding of 0 lets the bounds reach the map edges; the camera move then
                // animates over 200 milliseconds with no completion callback.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0);
                activity.aMap.animateCamera(cameraUpdate, 200, null);
            }
        }
    }
}
