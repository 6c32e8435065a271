/*
 * Shows the captured message as a short toast. It takes its context from activity.getContext(),
 * not from the activity object itself.
 */
package com.dorvatro.activity.more;

import android.widget.Toast;

class LoginToastRunnable implements Runnable {

    final LoginActivity activity;
    final String message;

    LoginToastRunnable(LoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public void run() {
        Toast.makeText(activity.getContext(), message, Toast.LENGTH_SHORT).show();
    }

}
