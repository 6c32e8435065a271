/*
 * Click listener that finishes the location activity regardless of the clicked view.
 */
package com.dorvatro.activity;

import android.view.View;

class LocationFinishListener implements View.OnClickListener {
    final LocationActivity activity;

    LocationFinishListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
