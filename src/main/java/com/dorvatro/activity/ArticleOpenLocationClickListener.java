/*
 * Click listener that forwards any tap on its view to the article activity's openLocation method,
 * whichever view was clicked.
 */
package com.dorvatro.activity;

import android.view.View;

class ArticleOpenLocationClickListener implements View.OnClickListener {
    final ArticleActivity activity;

    ArticleOpenLocationClickListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLocation();
    }
}
