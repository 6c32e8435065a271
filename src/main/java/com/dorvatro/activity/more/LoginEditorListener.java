/*
 * On the keyboard's send action, reads the name and password fields, trims surrounding whitespace
 * from both, and passes them straight to the activity's loginManager.shareContent.
 */
package com.dorvatro.activity.more;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEND){
            // Trimming means input made only of spaces reaches shareContent as an empty string.
            String name = activity.nameEdit.getText().toString().trim();
            String pwd = activity.passwordEdit.getText().toString().trim();
            activity.loginManager.shareContent(name, pwd);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
