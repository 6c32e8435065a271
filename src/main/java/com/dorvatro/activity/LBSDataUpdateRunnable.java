/*
 * Records the given LBSData as the activity's current data, then hands the same object to
 * showLbsData.
 */
package com.dorvatro.activity;

import com.dorvatro.bean.LBSData;

class LBSDataUpdateRunnable implements Runnable {
    final LBSData data;
    final LBSActivity activity;

    LBSDataUpdateRunnable(LBSActivity activity, LBSData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        this.activity.lbsData = this.data;
        this.activity.showLbsData(this.data);
    }
}
