/*
 * Back button handler for the picture details screen that closes the activity with finish.
 */
package com.dorvatro.activity;

import android.view.View;

class PictureDetailsBackClickListener implements View.OnClickListener {
    final PictureDetailsActivity activity;

    PictureDetailsBackClickListener(PictureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
