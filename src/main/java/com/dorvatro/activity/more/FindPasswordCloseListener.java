/*
 * Closes the find-password screen as soon as the attached view is clicked, with no check or
 * confirmation first.
 */
package com.dorvatro.activity.more;

import android.view.View;

class FindPasswordCloseListener implements View.OnClickListener {

    final FindPasswordActivity activity;

    FindPasswordCloseListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
