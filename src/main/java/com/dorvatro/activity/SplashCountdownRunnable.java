/*
 * Runnable that writes the count captured at construction into the splash time label, and does
 * nothing if that label is null.
 */
package com.dorvatro.activity;

class SplashCountdownRunnable implements Runnable {

    final SplashActivity activity;
    final int count;

    SplashCountdownRunnable(SplashActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (this.activity.timeText != null) {
            this.activity.timeText.setText(String.valueOf(this.count));
        }
    }

}
