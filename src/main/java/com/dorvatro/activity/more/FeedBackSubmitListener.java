/*
 * Passes submit-button clicks to the activity's onSubmit, dropping any click that TimeUtils places
 * within one second of the last accepted one.
 */
package com.dorvatro.activity.more;

import android.view.View;

import com.dorvatro.utils.TimeUtils;

class FeedBackSubmitListener implements View.OnClickListener {

    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TimeUtils.isWithinOneSecond(activity.lastClickTime)) {
            activity.onSubmit();
            // Only accepted clicks update the timestamp, so ignored taps do not extend the
            // one-second window.
            activity.lastClickTime = System.currentTimeMillis();
        }
    }

}
