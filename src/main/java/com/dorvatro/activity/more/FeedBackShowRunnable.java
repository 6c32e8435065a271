/*
 * Shows the feedback screen's loading dialog when run. It skips this if there is no dialog, the
 * dialog is already visible, or the activity is finishing.
 */
package com.dorvatro.activity.more;

class FeedBackShowRunnable implements Runnable {

    final FeedBackActivity activity;

    FeedBackShowRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.show();
        }
    }

}
