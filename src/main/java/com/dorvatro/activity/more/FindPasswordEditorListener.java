/*
 * Lets the keyboard's send action on a find-password field call the activity's onSubmit directly,
 * without the one-second click check the button listener applies.
 */
package com.dorvatro.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FindPasswordEditorListener implements TextView.OnEditorActionListener {

    final FindPasswordActivity activity;

    FindPasswordEditorListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND){
            activity.onSubmit();
        }
        // Returning false leaves the action unconsumed, so the default editor handling still
        // follows.
        return false;
    }
}
