/*
 * Contract for the map presenter: re-centre on and record the device location, load the locations
 * to show, report the distance to one location, and expose the stored device location.
 */
package com.dorvatro.content;

import com.amap.api.location.AMapLocation;
import com.dorvatro.bean.Location;

public interface LocationMapView {

    void moveToCurrentLocation();

    void showCurrentLocation(AMapLocation location);

    void showDistance(Location location);

    void loadLocations();

    AMapLocation getCurrentLocation();
}
