/*
 * Prompt confirm callback that finishes the browser activity once the user confirms leaving.
 */
package com.dorvatro.activity;

import com.dorvatro.view.PromptDialog;

class BrowserBackListener implements PromptDialog.ConfirmCallback {

    final BrowserActivity activity;

    BrowserBackListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }

}
