/*
 * Catalog button handler that opens the catalog screen for the cover's magazine, then closes the
 * cover by calling finishMaybeAnimated with false; the tap is ignored when no magazine is loaded.
 */
package com.dorvatro.activity;

import android.view.View;

class MagazineCoverCatalogClickListener implements View.OnClickListener {
    final MagazineCoverActivity activity;

    MagazineCoverCatalogClickListener(MagazineCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.magazine != null) {
            MagazineCatalogActivity.start(activity, activity.magazine);
            activity.finishMaybeAnimated(false);
        }
    }
}
