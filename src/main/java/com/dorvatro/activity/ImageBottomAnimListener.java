/*
 * Animator listener that moves the image description layout vertically, using each animated
 * integer directly as its Y translation in pixels.
 */
package com.dorvatro.activity;

class ImageBottomAnimListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {

    final ArticleImageActivity activity;

    ImageBottomAnimListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        final int value = (Integer) animation.getAnimatedValue();
        com.nineoldandroids.view.ViewHelper.setTranslationY(this.activity.descLayout, value);
    }

}
