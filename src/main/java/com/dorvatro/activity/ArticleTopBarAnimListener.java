/*
 * Animator listener that moves the toolbar by each animated value and keeps the page layout
 * directly beneath it.
 */
package com.dorvatro.activity;

class ArticleTopBarAnimListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleActivity activity;

    ArticleTopBarAnimListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        final int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.toolBar, value);
        // The top margin is the bar height plus the offset, for example 100 + (-40) = 60 px.
        this.activity.setTopMargin(this.activity.pageLayout, value + this.activity.toolBar.getHeight());
    }

}
