package com.dorvatro.activity;

/**
 * Moves the bottom menu layout by each animated Integer value.
 */
class ArticleBottomBarAnimListener implements com.a.a.k.b_2 {

    final ArticleActivity activity;

    ArticleBottomBarAnimListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        final int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.menuLayout, value);
    }

}
