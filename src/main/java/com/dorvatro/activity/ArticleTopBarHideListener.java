/*
 * Animator listener that slides the toolbar up by each animated value, keeps the page layout's top
 * margin just under the bar, and hides the bar at the end.
 */
package com.dorvatro.activity;

import android.view.View;

class ArticleTopBarHideListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleActivity activity;

    ArticleTopBarHideListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.toolBar, value);
        this.activity.setTopMargin(this.activity.pageLayout, this.activity.toolBar.getHeight() + value);
        // The bar hides only when the offset is exactly minus the toolbar height, which is the
        // point where the page margin has shrunk to 0.
        if (value == -this.activity.toolBar.getHeight()) {
            this.activity.toolBar.setVisibility(View.INVISIBLE);
        }
    }

}
