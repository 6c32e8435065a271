package com.dorvatro.activity;

/**
 * Dismisses the loading dialog only when it exists, is showing and the activity is not finishing;
 * otherwise a late post does nothing.
 */
class LBSDismissDialogRunnable implements Runnable {
    final LBSActivity activity;

    LBSDismissDialogRunnable(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
