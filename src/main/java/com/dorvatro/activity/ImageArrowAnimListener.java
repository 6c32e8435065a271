/*
 * Animator listener that moves the image screen's toolbar vertically, applying each animated
 * integer value directly as its Y translation in pixels.
 */
package com.dorvatro.activity;

class ImageArrowAnimListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleImageActivity activity;

    ImageArrowAnimListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        final int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.toolBar, value);
    }

}
