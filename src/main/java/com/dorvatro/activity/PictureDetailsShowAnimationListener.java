/*
 * One-shot start listener for the show animation. As the set begins, it hides the info layout but
 * keeps its space, makes the description text visible, and then unregisters itself so later runs
 * of the set skip this step.
 */
package com.dorvatro.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

class PictureDetailsShowAnimationListener extends AnimatorListenerAdapter {
    final PictureDetailsActivity activity;
    private final AnimatorSet animatorSet;

    PictureDetailsShowAnimationListener(PictureDetailsActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.infoLayout.setVisibility(View.INVISIBLE);
        activity.descriptionText.setVisibility(View.VISIBLE);
        animatorSet.removeListener(this);
    }
}
