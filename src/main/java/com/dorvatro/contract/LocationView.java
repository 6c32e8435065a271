/*
 * Callbacks for the place map: the presenter reports the device location and map-center moves,
 * lists places, and shows or hides a distance value.
 */
package com.dorvatro.contract;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dorvatro.bean.Location;

import java.util.List;

/**
 * 地点地图界面。
 */
public interface LocationView {

    Context getContext();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void onLocationUpdated(AMapLocation location);

    void onMapCenterChanged(LatLng location);

    void showLocations(List<Location> list);

    void showDistance(float distance);

    void hideDistance();
}
