/*
 * Reacts to the scenic area menu. A chosen name becomes the activity's current city and starts
 * either a location update or an area lookup. Closing the menu turns the title arrow back down.
 */
package com.dorvatro.activity;

import android.text.TextUtils;

import com.dorvatro.R;
import com.dorvatro.fragment.ScenicAreaMenu;

class LBSCitySelectListener implements ScenicAreaMenu.AreaMenuListener {
    final LBSActivity activity;

    LBSCitySelectListener(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAreaSelected(String name) {
        activity.currentCity = name;
        // Only the exact current_city label is resolved by position, with a null first argument
        // and the search radius; any other name is looked up by area name.
        if (TextUtils.equals(name, activity.getString(R.string.current_city))) {
            activity.lbsPresenter.updateLocation(null, activity.searchRadius);
        } else {
            activity.lbsPresenter.queryAreaName(name);
        }
    }

    @Override
    public void onDismissed() {
        activity.setTitleArrow(R.mipmap.ic_arrow_down);
    }
}
