/*
 * Animator listener that slides the image screen's toolbar up by each animated value and hides the
 * bar when it is fully off screen.
 */
package com.dorvatro.activity;

import android.view.View;

class ImageTopHideListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleImageActivity activity;

    ImageTopHideListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.toolBar, value);
        // The bar is hidden only on an exact match with minus its height, for example -56 for a 56
        // px bar.
        if (value == -this.activity.toolBar.getHeight()) {
            this.activity.toolBar.setVisibility(View.INVISIBLE);
        }
    }

}
