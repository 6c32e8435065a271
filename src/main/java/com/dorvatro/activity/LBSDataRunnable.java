/*
 * Applies loaded scenic list data to the LBS screen. It shows a one-time prompt and adds
 * coordinates to the app-wide list when earlier data exists. Then it stores and displays the new
 * data.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.AppContext;
import com.dorvatro.bean.ScenicListData;
import com.dorvatro.utils.SharedPreferencesUtil;

class LBSDataRunnable implements Runnable {
    final ScenicListData data;
    final LBSActivity activity;

    LBSDataRunnable(LBSActivity activity, ScenicListData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        // The preference is set to true on first use, so the prompt shows only once and
        // LBSHideTipRunnable hides it 2000 ms later.
        if (!SharedPreferencesUtil.getInstance().isShowLbsPrompt()) {
            SharedPreferencesUtil.getInstance().setShowLbsPrompt(true);
            activity.promptView.setVisibility(View.VISIBLE);
            activity.promptView.postDelayed(new LBSHideTipRunnable(this), 2000L);
        }
        // Coordinates are merged only when a previous list with data is present, so the very first
        // result is not added here.
        if (!(activity.scenicList == null || activity.scenicList.data == null)) {
            AppContext.lbsCoordinates.addAll(data.data.coordinates);
        }
        activity.scenicList = data;
        activity.showScenics(data);
    }
}
