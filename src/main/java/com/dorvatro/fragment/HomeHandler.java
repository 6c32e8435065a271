/*
 * Drives the activity-entry blink. Each message flips moreImage's selected state and posts the
 * next message 200 ms later, for as long as the fragment's activityShowing flag stays true.
 */
package com.dorvatro.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 定时任务处理
 */
class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what is never checked, so any message sent here acts as a tick.
        if (fragment.activityShowing) {
            if (fragment.moreImage.isSelected()) {
                fragment.moreImage.setSelected(false);
            } else {
                fragment.moreImage.setSelected(true);
            }

            fragment.blinkHandler.sendEmptyMessageDelayed(0, 200);
        } else {
            fragment.blinkHandler.removeCallbacksAndMessages(0);
        }
        super.handleMessage(msg);
    }
}
