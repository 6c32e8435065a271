/*
 * Task that shows the catalog screen's loading dialog, which must already exist when it runs.
 */
package com.dorvatro.activity;

class MagazineCatalogShowLoadingRunnable implements Runnable {
    final MagazineCatalogActivity activity;

    MagazineCatalogShowLoadingRunnable(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.show();
    }
}
