/*
 * Confirm callback that reloads the browser by loading the activity's content field as the URL of
 * its web view.
 */
package com.dorvatro.activity;

import com.dorvatro.view.PromptDialog;

class BrowserReloadListener implements PromptDialog.ConfirmCallback {

    final BrowserActivity activity;

    BrowserReloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.webView.loadUrl(this.activity.content);
    }

}
