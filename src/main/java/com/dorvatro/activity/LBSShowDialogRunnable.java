package com.dorvatro.activity;

/**
 * Shows the loading dialog only if it exists, is not already showing and the activity is not
 * finishing; otherwise does nothing.
 */
class LBSShowDialogRunnable implements Runnable {
    final LBSActivity activity;

    LBSShowDialogRunnable(LBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing() && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
    }
}
