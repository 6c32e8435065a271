/*
 * Rebuilds the location map's markers from a list of Location objects. Old markers are cleared,
 * then one marker per entry is added with an icon chosen by screen size and recorded in
 * markerLocations. Finally the camera is animated to bounds covering every position.
 * markerLocations and lastMarker are the shared state that the marker and balloon click listeners
 * read.
 */
package com.dorvatro.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.bean.Location;

import java.util.List;

class LocationMarkerRunnable implements Runnable {
    final List list;
    final LocationActivity activity;

    LocationMarkerRunnable(LocationActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        this.activity.clearMarkers();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        BitmapDescriptor markerIcon = null;
        // The large icon is used only when the screen is both taller than 1280 and wider than 720;
        // a 1280 by 720 screen gets the normal icon.
        if (AppContext.screenHeight > 1280 && AppContext.screenWidth > 720) {
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_lbs_poi_big);
        } else {
            markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_lbs_poi);
        }
        // Each position is included in the bounds builder before the aMap null check, so the
        // bounds cover every entry even when no marker is added.
        for (Location location : (List<Location>) list) {
            LatLng position = new LatLng(location.latitude, location.longitude);
            builder.include(position);
            MarkerOptions options = new MarkerOptions();
            options.position(position).draggable(false).title("大钟寺").perspective(false).icon(markerIcon);
            if (this.activity.aMap != null) {
                Marker marker = this.activity.aMap.addMarker(options);
                this.activity.markerLocations.put(marker, location);
                // For a one-entry list, the selected marker's position is also included so both
                // fit in view. The new marker becomes lastMarker, so a balloon tap can navigate
                // without a marker click.
                if (this.list.size() == 1) {
                    builder.include(this.activity.selectedMarker.getPosition());
                    this.activity.lastMarker = marker;
                }
            }
        }
        // Animates to the collected bounds with zero padding over 200 ms.
        this.activity.aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0), 200L, null);
    }
}
