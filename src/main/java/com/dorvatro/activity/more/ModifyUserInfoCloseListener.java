/*
 * Finishes the user-info edit screen whenever the attached view is clicked, without saving or
 * asking first.
 */
package com.dorvatro.activity.more;

import android.view.View;

class ModifyUserInfoCloseListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoCloseListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
