/*
 * Finishes the news-introduce screen whenever the attached view is clicked, with no further
 * checks.
 */
package com.dorvatro.activity.more;

import android.view.View;

class NewsIntroduceCloseListener implements View.OnClickListener {

    final NewsIntroduceActivity activity;

    NewsIntroduceCloseListener(NewsIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
