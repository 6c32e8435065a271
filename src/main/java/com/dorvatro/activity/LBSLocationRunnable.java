/*
 * Stores the given LBSData on the activity and then passes both it and the AMap location to
 * updateMapLocation. The data is assigned before the map call.
 */
package com.dorvatro.activity;

import com.amap.api.location.AMapLocation;
import com.dorvatro.bean.LBSData;

class LBSLocationRunnable implements Runnable {
    final AMapLocation location;
    final LBSData data;
    final LBSActivity activity;

    LBSLocationRunnable(LBSActivity activity, LBSData data, AMapLocation location) {
        this.activity = activity;
        this.data = data;
        this.location = location;
    }

    @Override
    public void run() {
        this.activity.lbsData = this.data;
        this.activity.updateMapLocation(this.data, this.location);
    }
}
