/*
 * Shows the stored message as a short toast using the activity's context. Posting it lets callers
 * off the UI thread report messages.
 */
package com.dorvatro.activity;

import android.widget.Toast;

class LBSToastRunnable implements Runnable {
    final String message;
    final LBSActivity activity;

    LBSToastRunnable(LBSActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
