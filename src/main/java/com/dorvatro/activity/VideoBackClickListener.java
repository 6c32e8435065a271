/*
 * Click listener that finishes the video article activity when the back view is tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class VideoBackClickListener implements View.OnClickListener {

    final ArticleVideoActivity activity;

    VideoBackClickListener(ArticleVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
