package com.dorvatro.activity;

import android.view.View;

/**
 * Hides the description layout once the value exactly equals its height.
 */
class ImageBottomHideListener implements com.a.a.k.b_2 {

    final ArticleImageActivity activity;

    ImageBottomHideListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.descLayout, value);
        if (value == this.activity.descLayout.getHeight()) {
            this.activity.descLayout.setVisibility(View.INVISIBLE);
        }
    }

}
