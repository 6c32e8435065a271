/*
 * Finishes the login screen whenever the attached view is clicked, with no further checks.
 */
package com.dorvatro.activity.more;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginCloseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
