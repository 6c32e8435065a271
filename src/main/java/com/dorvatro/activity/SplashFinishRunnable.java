/*
 * Runnable that moves on from the splash screen by calling the activity's skipToMain.
 */
package com.dorvatro.activity;

class SplashFinishRunnable implements Runnable {

    final SplashActivity activity;

    SplashFinishRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.skipToMain();
    }

}
