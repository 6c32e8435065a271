/*
 * Confirm action of the sign-out prompt: it only hands off to the presenter's logout, and closing
 * the screen is left to onLogout.
 */
package com.dorvatro.activity.more;

import com.dorvatro.view.PromptDialog;

class ExitAccountCallback implements PromptDialog.ConfirmCallback {

    final UseInfoEditActivity activity;

    ExitAccountCallback(UseInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.presenter.logout();
    }
}
