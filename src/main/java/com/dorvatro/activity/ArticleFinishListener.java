/*
 * Click listener that closes its ArticleActivity by calling finish, whatever view was tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class ArticleFinishListener implements View.OnClickListener {
    final ArticleActivity activity;

    ArticleFinishListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
