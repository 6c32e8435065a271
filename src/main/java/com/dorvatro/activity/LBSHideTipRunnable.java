/*
 * Hides the activity's prompt view, reaching the activity through the LBSDataRunnable that posts
 * it after 2000 ms.
 */
package com.dorvatro.activity;

import android.view.View;

class LBSHideTipRunnable implements Runnable {
    final LBSDataRunnable parent;

    LBSHideTipRunnable(LBSDataRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.promptView.setVisibility(View.GONE);
    }
}
