package com.dorvatro.activity;

import android.view.View;

/**
 * Hiding version of the bottom menu listener.
 */
class ArticleBottomBarHideListener implements com.a.a.k.b_2 {

    final ArticleActivity activity;

    ArticleBottomBarHideListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.menuLayout, value);
        // The menu is hidden only when the value exactly equals its height. INVISIBLE keeps its
        // space.
        if (value == this.activity.menuLayout.getHeight()) {
            this.activity.menuLayout.setVisibility(View.INVISIBLE);
        }
    }

}
