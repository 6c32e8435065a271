/*
 * Switches the LBS screen between two view states on click and swaps the right toolbar icon.
 * Clicks are throttled by TimeUtils.isWithinOneSecond against the activity's lastVibrateTime,
 * which each accepted click restamps.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.R;
import com.dorvatro.utils.TimeUtils;

class LBSViewModeClickListener implements View.OnClickListener {
    final LBSActivity activity;

    LBSViewModeClickListener(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TimeUtils.isWithinOneSecond(activity.lastVibrateTime)) {
            activity.lastVibrateTime = System.currentTimeMillis();
            // State 22 becomes 25 with the map icon, and 25 becomes 22 with the list icon. Any
            // other value stays unchanged, but the fragments still switch.
            switch (activity.currentState) {
                case 22:
                    activity.toolbar.setRightButton(R.mipmap.ic_lbs_map);
                    activity.currentState = 25;
                    break;
                case 25:
                    activity.toolbar.setRightButton(R.mipmap.ic_lbs_list);
                    activity.currentState = 22;
                    break;
            }
            // pendingAnimation is set before switchFragments, and both run for every accepted
            // click.
            activity.pendingAnimation = true;
            activity.switchFragments();
        }
    }
}
