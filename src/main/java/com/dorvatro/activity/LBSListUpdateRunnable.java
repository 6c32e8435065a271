/*
 * Hands the loaded area list to the location helper and marks locating done, which stops
 * LBSFilterClickListener from requesting the list again.
 */
package com.dorvatro.activity;

import java.util.List;

class LBSListUpdateRunnable implements Runnable {
    final List list;
    final LBSActivity activity;

    LBSListUpdateRunnable(LBSActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.locateDone = true;
        activity.locationHelper.setAreas(list);
    }
}
