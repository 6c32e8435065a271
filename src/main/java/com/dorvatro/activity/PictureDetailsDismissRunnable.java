/*
 * Task that hides the picture details loading dialog, skipped when the dialog is missing or the
 * activity is already finishing.
 */
package com.dorvatro.activity;

class PictureDetailsDismissRunnable implements Runnable {
    final PictureDetailsActivity activity;

    PictureDetailsDismissRunnable(PictureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
