/*
 * Task that shows the catalog screen's pay dialog, doing nothing when that dialog has not been
 * created.
 */
package com.dorvatro.activity;

class MagazineCatalogShowDialogRunnable implements Runnable {
    final MagazineCatalogActivity activity;

    MagazineCatalogShowDialogRunnable(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.payDialog != null) {
            activity.payDialog.show();
        }
    }
}
