/*
 * Task that dismisses the my-magazine screen's loading dialog, skipping the call when the dialog
 * is missing.
 */
package com.dorvatro.activity;

class MyMagazineDismissLoadingRunnable implements Runnable {
    final MyMagazineActivity activity;

    MyMagazineDismissLoadingRunnable(MyMagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
