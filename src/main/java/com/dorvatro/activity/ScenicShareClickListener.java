/*
 * Share button handler that opens the share screen with the current article's share text, URL and
 * image; it reads activity.article, so an article must be set first.
 */
package com.dorvatro.activity;

import android.view.View;

class ScenicShareClickListener implements View.OnClickListener {
    final ScenicActivity activity;

    ScenicShareClickListener(ScenicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.start(activity, activity.article.shareContent, activity.article.url, activity.article.shareImg);
    }
}
