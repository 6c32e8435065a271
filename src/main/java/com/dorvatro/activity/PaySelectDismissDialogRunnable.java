/*
 * Task that hides the pay selection screen's loading dialog, skipped when the dialog is missing or
 * the activity is already finishing.
 */
package com.dorvatro.activity;

class PaySelectDismissDialogRunnable implements Runnable {
    final PaySelectActivity activity;

    PaySelectDismissDialogRunnable(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
