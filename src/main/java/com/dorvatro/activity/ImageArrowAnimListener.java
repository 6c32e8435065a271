package com.dorvatro.activity;

/**
 * Moves the image screen's toolbar by each animated Integer value.
 */
class ImageArrowAnimListener implements com.a.a.k.b_2 {

    final ArticleImageActivity activity;

    ImageArrowAnimListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        final int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.toolBar, value);
    }

}
