/*
 * Per-frame animator listener that slides the article screen's bottom menu layout vertically,
 * using each animated integer value directly as its Y translation in pixels.
 */
package com.dorvatro.activity;

class ArticleBottomBarAnimListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleActivity activity;

    ArticleBottomBarAnimListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        final int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.menuLayout, value);
    }

}
