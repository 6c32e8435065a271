/*
 * Holds the title and content captured when the confirmation prompt was built, and passes them to
 * the activity's submitFeedback once the user confirms.
 */
package com.dorvatro.activity.more;

import com.dorvatro.view.PromptDialog;

class FeedBackPromptListener implements PromptDialog.ConfirmCallback {

    final FeedBackActivity activity;
    final String title;
    final String content;

    FeedBackPromptListener(FeedBackActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onConfirm() {
        activity.submitFeedback(title, content);
    }

}
