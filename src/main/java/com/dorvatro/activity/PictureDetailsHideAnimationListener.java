/*
 * One-shot end listener for the hide animation. When the set finishes, it removes the description
 * text from layout and unregisters itself, so later runs of the same animator set do not repeat
 * this step.
 */
package com.dorvatro.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

class PictureDetailsHideAnimationListener extends AnimatorListenerAdapter {
    final PictureDetailsActivity activity;
    private final AnimatorSet animatorSet;

    PictureDetailsHideAnimationListener(PictureDetailsActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        activity.descriptionText.setVisibility(View.GONE);
        animatorSet.removeListener(this);
    }
}
