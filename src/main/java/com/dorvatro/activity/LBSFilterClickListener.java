/*
 * Opens the area picker under the tapped view with the title arrow pointing up.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.R;

class LBSFilterClickListener implements View.OnClickListener {
    final LBSActivity activity;

    LBSFilterClickListener(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setTitleArrow(R.mipmap.ic_arrow_up);
        activity.locationHelper.showAt(v);
        // locateDone becomes true once LBSListUpdateRunnable delivers the areas, so only clicks
        // before that request the scenic area list.
        if (!activity.locateDone) {
            activity.lbsPresenter.loadScenicArea();
        }
    }
}
