/*
 * Back button handler for the magazine cover screen that closes the activity with finish, whatever
 * view was tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class MagazineCoverBackClickListener implements View.OnClickListener {
    final MagazineCoverActivity activity;

    MagazineCoverBackClickListener(MagazineCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
