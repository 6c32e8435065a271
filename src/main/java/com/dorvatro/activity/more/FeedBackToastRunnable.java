/*
 * Shows the captured message as a short toast with the feedback activity as context. The message
 * is fixed at construction, so the runnable can run later.
 */
package com.dorvatro.activity.more;

import android.widget.Toast;

class FeedBackToastRunnable implements Runnable {

    final FeedBackActivity activity;
    final String message;

    FeedBackToastRunnable(FeedBackActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

}
