/*
 * Click listener that closes the LBS activity through finish, ignoring which view was clicked.
 */
package com.dorvatro.activity;

import android.view.View;

class LBSFinishListener implements View.OnClickListener {
    final LBSActivity activity;

    LBSFinishListener(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
