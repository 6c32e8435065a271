/*
 * Task that shows the my-magazine screen's loading dialog, skipping the call when the dialog is
 * missing.
 */
package com.dorvatro.activity;

class MyMagazineShowLoadingRunnable implements Runnable {
    final MyMagazineActivity activity;

    MyMagazineShowLoadingRunnable(MyMagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }
}
