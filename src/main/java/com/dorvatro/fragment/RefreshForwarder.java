/*
 * Turns a pull-to-refresh gesture into a call to MagazineFragment.loadMagazines.
 */
package com.dorvatro.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {
    final MagazineFragment owner;

    RefreshForwarder(MagazineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadMagazines();
    }
}
