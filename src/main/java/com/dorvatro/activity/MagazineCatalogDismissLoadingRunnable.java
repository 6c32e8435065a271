/*
 * Task that dismisses the catalog screen's loading dialog; loadingDialog must already be set when
 * it runs.
 */
package com.dorvatro.activity;

class MagazineCatalogDismissLoadingRunnable implements Runnable {
    final MagazineCatalogActivity activity;

    MagazineCatalogDismissLoadingRunnable(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
