package com.dorvatro.activity;

import android.view.View;

/**
 * Hiding version of the top bar listener. It hides the bar at the end of the slide.
 */
class ArticleTopBarHideListener implements com.a.a.k.b_2 {

    final ArticleActivity activity;

    ArticleTopBarHideListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.a.a.k animation) {
        int value = (Integer) animation.f();
        com.a.c.a_2.c(this.activity.toolBar, value);
        this.activity.setTopMargin(this.activity.pageLayout, this.activity.toolBar.getHeight() + value);
        // The bar is hidden only when the value lands exactly on minus its height. INVISIBLE keeps
        // its layout space.
        if (value == -this.activity.toolBar.getHeight()) {
            this.activity.toolBar.setVisibility(View.INVISIBLE);
        }
    }

}
