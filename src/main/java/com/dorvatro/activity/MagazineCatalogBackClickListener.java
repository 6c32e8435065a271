/*
 * Back button handler for the magazine catalog screen that closes the activity with finish,
 * whatever view was tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class MagazineCatalogBackClickListener implements View.OnClickListener {
    final MagazineCatalogActivity activity;

    MagazineCatalogBackClickListener(MagazineCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
