/*
 * Handler that drives the splash countdown: message 1 ticks once a second and message 2 leaves for
 * the main screen.
 */
package com.dorvatro.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            this.activity.countdown--;
            this.activity.showCountdown(this.activity.countdown);
            // Example: a countdown of 3 ticks down to 2, 1 and 0 on successive messages, and at 0
            // message 2 is sent at once.
            if (this.activity.countdown <= 0) {
                sendEmptyMessage(2);
            } else {
                sendEmptyMessageDelayed(1, 1000);
            }
        } else if (msg.what == 2) {
            this.activity.skipToMain();
        }
    }

}
