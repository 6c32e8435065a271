/*
 * Hides the find-password screen's loading dialog when run. It only acts if the dialog exists, is
 * showing, and the activity is not already finishing.
 */
package com.dorvatro.activity.more;

class FindPasswordDismissRunnable implements Runnable {

    final FindPasswordActivity activity;

    FindPasswordDismissRunnable(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing() && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
