/*
 * Sends clicks on the attached view to the activity's save method, with no click throttling.
 */
package com.dorvatro.activity.more;

import android.view.View;

class ModifyUserInfoSaveListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoSaveListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
    }
}
