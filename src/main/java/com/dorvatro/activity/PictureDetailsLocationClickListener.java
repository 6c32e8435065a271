/*
 * Location button handler that opens the map screen for the location of the image at the current
 * pager position; nothing happens when the adapter has no image there.
 */
package com.dorvatro.activity;

import android.view.View;

class PictureDetailsLocationClickListener implements View.OnClickListener {
    final PictureDetailsActivity activity;

    PictureDetailsLocationClickListener(PictureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.picAdapter.getImage(activity.position) != null) {
            LocationActivity.start(activity.getContext(), activity.picAdapter.getImage(activity.position).location);
        }
    }
}
