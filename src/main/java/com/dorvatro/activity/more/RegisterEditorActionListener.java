/*
 * Lets the keyboard's send action submit the registration form by calling onSubmit; every other
 * action id is ignored.
 */
package com.dorvatro.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入框事件监听
 */
class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.onSubmit();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after onSubmit.
        return false;
    }
}
