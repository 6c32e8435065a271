/*
 * Task that shows the pay selection screen's loading dialog, skipped when the dialog is missing or
 * the activity is already finishing.
 */
package com.dorvatro.activity;

class PaySelectShowDialogRunnable implements Runnable {
    final PaySelectActivity activity;

    PaySelectShowDialogRunnable(PaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing()) {
            activity.loadingDialog.show();
        }
    }
}
