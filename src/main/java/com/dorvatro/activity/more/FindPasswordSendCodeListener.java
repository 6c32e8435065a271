/*
 * Sends clicks to the activity's onSubmit, ignoring any click that TimeUtils judges to be within
 * one second of the last accepted one.
 */
package com.dorvatro.activity.more;

import android.view.View;

import com.dorvatro.utils.TimeUtils;

class FindPasswordSendCodeListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordSendCodeListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TimeUtils.isWithinOneSecond(activity.lastClickTime)) {
            // The timestamp is set before onSubmit runs, so the window starts even if onSubmit
            // throws.
            activity.lastClickTime = System.currentTimeMillis();
            activity.onSubmit();
        }
    }

}
