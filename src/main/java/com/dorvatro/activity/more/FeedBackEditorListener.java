/*
 * Lets the keyboard's send action on a feedback field call the activity's onSubmit, the same
 * method the submit button calls, but without its one-second click check.
 */
package com.dorvatro.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FeedBackEditorListener implements TextView.OnEditorActionListener {

    final FeedBackActivity activity;

    FeedBackEditorListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND){
            activity.onSubmit();
        }
        // Returning false leaves the action unconsumed, so the framework still runs its default
        // handling after onSubmit.
        return false;
    }
}
