/*
 * Presenter for location-based content on an LBSView. It starts scenic-area, scenic-list and
 * nearby-location requests through BaseApi, and each request's callback writes back to this
 * presenter's view and fields. The latest known AMap location and the uploading flag are shared
 * state: updateLocation sets the location, and LbsUploadCallback toggles the flag that
 * reportLocation checks.
 */
package com.dorvatro.content;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.dorvatro.contract.LBSView;
import com.dorvatro.api.BaseApi;
import com.dorvatro.utils.LocationConverter;

public class LocationPresenter implements LocationView {
    /**
     * Latest AMap location, converted from Baidu input in updateLocation. It is also passed with
     * results by LbsCallback.
     */
    AMapLocation location;
    LBSView view;
    /**
     * True while a LbsUploadCallback request is in flight.
     */
    boolean uploading = false;

    public LocationPresenter(LBSView view) {
        this.view = view;
    }

    @Override
    public void loadScenicArea() {
        BaseApi.getScenicArea("scenic_area", new ScenicAreaCallback(this));
    }

    @Override
    public void queryAreaName(String areaName) {
        BaseApi.getScenicList(areaName, "areaname", new ScenicListCallback(this));
    }

    @Override
    public void updateLocation(BDLocation location, int radius) {
        if (location != null) {
            // A null Baidu location keeps the previous value. The nearby request below then still
            // runs if an earlier location exists.
            this.location = LocationConverter.toAMapLocation(location);
        }

        if (this.location != null) {
            BaseApi.getNearbyLbs(this.location.getLongitude(), this
                    .location.getLatitude(), radius, "lbs", new LbsCallback(this));
        }
    }

    @Override
    public void reportLocation(int radius) {
        // Skipped while an upload is running or before any location is known.
        if (!uploading && location != null) {
            BaseApi.getNearbyLbs(
                    location.getLongitude(),
                    location.getLatitude(), radius, "lbs", new LbsUploadCallback(this));
        }
    }

    @Override
    public AMapLocation getLocation() {
        return location;
    }

    @Override
    public boolean isUploading() {
        return uploading;
    }
}
