/*
 * Handles a tap on the marker info balloon. It hides the balloon, then starts route navigation
 * from the presenter's current location to the Location mapped to the last clicked marker.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.R;
import com.dorvatro.bean.Location;
import com.dorvatro.utils.NavigationUtils;

class LocationBalloonClickListener implements View.OnClickListener {
    final LocationActivity activity;

    LocationBalloonClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideMarkerInfo();
        // With exactly one marker, navigation starts without checking lastMarker;
        // LocationMarkerRunnable sets lastMarker in that case. With several markers and none
        // clicked yet, a prompt is shown instead.
        if (this.activity.markerLocations.size() == 1) {
            NavigationUtils.startRouteNavigation(this.activity.getContext(), (Location) this.activity.markerLocations.get(this.activity.lastMarker), this.activity.locationPresenter.getCurrentLocation());
        } else if (this.activity.lastMarker == null) {
            this.activity.showMessage(this.activity.getString(R.string.str_location_prompt));
        } else {
            NavigationUtils.startRouteNavigation(this.activity.getContext(), (Location) this.activity.markerLocations.get(this.activity.lastMarker), this.activity.locationPresenter.getCurrentLocation());
        }
    }
}
