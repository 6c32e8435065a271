/*
 * Resets the edit screen's input in one click: the clear button is hidden and the content field is
 * emptied.
 */
package com.dorvatro.activity.more;

import android.view.View;

class ModifyUserInfoClearListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoClearListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearButton.setVisibility(View.GONE);
        activity.contentEdit.setText("");
    }
}
