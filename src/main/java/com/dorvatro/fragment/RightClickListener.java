/*
 * Handles the toolbar's right button by reaching into the held fragment's presenter field and
 * asking it to show loading.
 */
package com.dorvatro.fragment;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final MagazineFragment magazineFragment;

    RightClickListener(MagazineFragment magazineFragment) {
        this.magazineFragment = magazineFragment;
    }

    @Override
    public void onClick(View v) {
        magazineFragment.presenter.showLoading();
    }
}
