/*
 * Back button handler for the scenic screen that closes the activity with finish.
 */
package com.dorvatro.activity;

import android.view.View;

class ScenicBackClickListener implements View.OnClickListener {
    final ScenicActivity activity;

    ScenicBackClickListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
