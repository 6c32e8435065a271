/*
 * Lets the keyboard's send action trigger the activity's save, the same method the save button
 * calls.
 */
package com.dorvatro.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ModifyUserInfoEditorListener implements TextView.OnEditorActionListener {

    final ModifyUserInfoActivity activity;

    ModifyUserInfoEditorListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEND == actionId ) {
            activity.save();
        }
        // Returning false leaves the action unconsumed, so the default editor handling still
        // follows save.
        return false;
    }
}
