/*
 * Opens the feedback screen from MoreFragment's toolbar. Taps for which
 * TimeUtils.isWithinOneSecond reports the last opening as recent are ignored. The time of that
 * opening is kept in the fragment's lastFeedbackTime.
 */
package com.dorvatro.fragment;

import android.view.View;

import com.dorvatro.activity.more.FeedBackActivity;
import com.dorvatro.utils.TimeUtils;

class FeedBackClickListener implements View.OnClickListener {
    final MoreFragment fragment;

    FeedBackClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean isWithin = TimeUtils.isWithinOneSecond(fragment.lastFeedbackTime);
        if (!isWithin) {
            FeedBackActivity.start(fragment.getActivity());
            // Recorded only when the screen actually opens, so ignored taps do not extend the
            // window.
            fragment.lastFeedbackTime = System.currentTimeMillis();
        }
    }
}
