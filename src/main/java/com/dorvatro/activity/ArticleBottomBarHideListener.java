/*
 * Animator listener that slides the bottom menu layout down by each animated value and hides it
 * once the slide is complete.
 */
package com.dorvatro.activity;

import android.view.View;

class ArticleBottomBarHideListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleActivity activity;

    ArticleBottomBarHideListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.menuLayout, value);
        // The menu becomes INVISIBLE only on an exact match with the layout height, for example
        // 120 of 120 px, so the animation's end value must equal that height.
        if (value == this.activity.menuLayout.getHeight()) {
            this.activity.menuLayout.setVisibility(View.INVISIBLE);
        }
    }

}
