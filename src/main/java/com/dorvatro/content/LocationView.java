/*
 * Contract for the location presenter: scenic-area and area-name queries, nearby lookups from a
 * Baidu location, location reports with a radius, and access to the stored location and the upload
 * flag.
 */
package com.dorvatro.content;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;

public interface LocationView {
    void loadScenicArea();

    void reportLocation(int radius);

    void updateLocation(BDLocation location, int radius);

    void queryAreaName(String areaName);

    AMapLocation getLocation();

    boolean isUploading();
}
