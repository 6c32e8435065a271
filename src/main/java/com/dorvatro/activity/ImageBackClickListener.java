/*
 * Click listener that closes the image viewer activity when the back view is tapped.
 */
package com.dorvatro.activity;

import android.view.View;

class ImageBackClickListener implements View.OnClickListener {

    final ArticleImageActivity activity;

    ImageBackClickListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
