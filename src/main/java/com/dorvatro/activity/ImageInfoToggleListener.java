/*
 * Click listener that expands or collapses the image description text and flips the arrow icon to
 * match.
 */
package com.dorvatro.activity;

import android.view.View;

import com.dorvatro.R;

class ImageInfoToggleListener implements View.OnClickListener {

    final ArticleImageActivity activity;

    ImageInfoToggleListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as collapsed; text that is VISIBLE or INVISIBLE gets hidden and the
        // arrow points up.
        if (this.activity.descText.getVisibility() == View.GONE) {
            this.activity.descText.setVisibility(View.VISIBLE);
            this.activity.arrowImage.setImageResource(R.drawable.arrow_down);
        } else {
            this.activity.descText.setVisibility(View.GONE);
            this.activity.arrowImage.setImageResource(R.drawable.arrow_up);
        }
    }

}
