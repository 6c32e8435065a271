/*
 * Animator listener that slides the image description layout down by each animated value and hides
 * it when the slide is complete.
 */
package com.dorvatro.activity;

import android.view.View;

class ImageBottomHideListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleImageActivity activity;

    ImageBottomHideListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.descLayout, value);
        // The layout turns INVISIBLE only when the value exactly equals its height, for example 80
        // of 80 px, so the animation must end on that height.
        if (value == this.activity.descLayout.getHeight()) {
            this.activity.descLayout.setVisibility(View.INVISIBLE);
        }
    }

}
