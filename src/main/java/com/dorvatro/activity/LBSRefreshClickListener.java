/*
 * On click, registers the activity as a LocationManager listener and asks for a new location with
 * the activity as callback. Because of the cast, the activity must implement LocationCallback.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.location.LocationCallback;
import com.dorvatro.location.LocationManager;

class LBSRefreshClickListener implements View.OnClickListener {
    final LBSActivity activity;

    LBSRefreshClickListener(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocationManager.getInstance().addListener(activity);
        LocationManager.getInstance().requestLocation((LocationCallback) activity);
    }
}
