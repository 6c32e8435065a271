/*
 * Task that replaces the catalog adapter's entries with the list it was given, passing that list
 * through unchanged, even when it is null.
 */
package com.dorvatro.activity;

import java.util.List;

class MagazineCatalogSetListRunnable implements Runnable {
    final MagazineCatalogActivity activity;
    private final List list;

    MagazineCatalogSetListRunnable(MagazineCatalogActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.catalogAdapter.setCatalogs(list);
    }
}
