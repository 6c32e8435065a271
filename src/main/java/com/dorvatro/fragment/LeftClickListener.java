/*
 * Opens MyMagazineActivity from the activity hosting the held MagazineFragment when the toolbar's
 * left button is clicked.
 */
package com.dorvatro.fragment;

import android.view.View;

import com.dorvatro.activity.MyMagazineActivity;

class LeftClickListener implements View.OnClickListener {
    final MagazineFragment magazineFragment;

    LeftClickListener(MagazineFragment magazineFragment) {
        this.magazineFragment = magazineFragment;
    }

    @Override
    public void onClick(View v) {
        MyMagazineActivity.start(magazineFragment.getActivity());
    }
}
