package com.dorvatro.activity;

/**
 * Moves the description layout by each animated Integer value.
 */
class ImageBottomAnimListener implements com.a.a.k.b_2 {

    final ArticleImageActivity activity;

    ImageBottomAnimListener(ArticleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        final int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.descLayout, value);
    }

}
