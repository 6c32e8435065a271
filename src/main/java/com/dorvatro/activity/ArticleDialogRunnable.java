/*
 * Runnable that shows the activity's pay dialog if one exists; when the dialog is null it does
 * nothing.
 */
package com.dorvatro.activity;

class ArticleDialogRunnable implements Runnable {

    final ArticleActivity activity;

    ArticleDialogRunnable(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.needPayDialog != null) {
            this.activity.needPayDialog.show();
        }
    }

}
