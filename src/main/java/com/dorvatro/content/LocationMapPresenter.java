/*
 * Drives a map screen. loadLocations reads a list of Location extras from the hosting activity's
 * intent and shows them. showCurrentLocation records the device's AMap location, and
 * moveToCurrentLocation and showDistance use that stored position. Those two do nothing until a
 * non-null current location has been recorded, so call order decides whether a distance or
 * re-centre happens.
 */
package com.dorvatro.content;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dorvatro.bean.Location;
import com.dorvatro.contract.LocationView;

import java.util.List;

public class LocationMapPresenter implements LocationMapView {
    private LocationView view;
    private List<Location> locations;
    /**
     * The last non-null device location; null values passed in never replace it.
     */
    private AMapLocation currentLocation;

    public LocationMapPresenter(LocationView view) {
        this.view = view;
    }

    @Override
    public void showCurrentLocation(AMapLocation location) {
        if (location != null) {
            currentLocation = location;
            view.onLocationUpdated(location);
        }
    }

    @Override
    public void moveToCurrentLocation() {
        if (currentLocation != null) {
            LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            view.onMapCenterChanged(latLng);
        }
    }

    @Override
    public void loadLocations() {
        // The view's context must be an Activity. The list comes from the parcelable-array-list
        // extra named "location" and may be null.
        locations = ((Activity)view.getContext()).getIntent().getParcelableArrayListExtra("location");
        if (locations != null && locations.size() > 0) {
            view.showLocations(locations);

            // A single location shows its distance from the device. Several locations re-centre
            // the map on the device instead.
            if (locations.size() == 1) {
                showDistance(locations.get(0));
            } else {
                moveToCurrentLocation();
            }
        }
    }

    @Override
    public void showDistance(Location location) {
        if (location != null) {
            if (currentLocation != null) {
                // Straight-line distance from AMapUtils between the stored device position and the
                // target's latitude/longitude.
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()),
                        new LatLng(location.latitude, location.longitude));
                view.showDistance(distance);
            }
        }
    }

    @Override
    public AMapLocation getCurrentLocation() {
        return currentLocation;
    }
}
