/*
 * Manage button handler that toggles the adapter's edit mode and swaps the toolbar's right-hand
 * label to match. Entering edit mode shows the cancel text, and leaving it restores the manage
 * text.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.R;

class MyMagazineManageClickListener implements View.OnClickListener {
    final MyMagazineActivity activity;

    MyMagazineManageClickListener(MyMagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.getEditMode()) {
            activity.adapter.setEditMode(false);
            activity.toolbar.setRightText(R.string.str_magazine_manager);
        } else {
            activity.adapter.setEditMode(true);
            activity.toolbar.setRightText(R.string.str_magazine_manager_cancel);
        }
    }
}
