/*
 * Hides the feedback screen's loading dialog when run. It only acts if a dialog exists, is
 * currently showing, and the activity is not finishing.
 */
package com.dorvatro.activity.more;

class FeedBackDismissRunnable implements Runnable {

    final FeedBackActivity activity;

    FeedBackDismissRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
